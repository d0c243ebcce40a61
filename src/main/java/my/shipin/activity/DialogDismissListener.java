/*
 * Click listener that only dismisses the dialog passed to its constructor; MainActivity uses it
 * for the update dialog's cancel button.
 */
package my.shipin.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener{

	final Dialog dialog;
	final MainActivity activity;
	
	DialogDismissListener(MainActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
