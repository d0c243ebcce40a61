/*
 * Dialog button listener that calls onCancel when the callback is not null and dismisses the
 * dialog in either case.
 */
package my.shipin.util;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
	
	final ConfirmCallback callback;
	
	NegativeClickListener(ConfirmCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null)
		callback.onCancel();
		dialog.dismiss();
	}

}
