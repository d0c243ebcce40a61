/*
 * Dialog button listener that calls onConfirm when the callback is not null and dismisses the
 * dialog in either case.
 */
package my.shipin.util;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	
	final ConfirmCallback callback;
	
	PositiveClickListener(ConfirmCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null)
		callback.onConfirm();
		dialog.dismiss();
	}

}
