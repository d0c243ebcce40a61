/*
 * Shows a two-button dialog whose positive and negative buttons call onConfirm or onCancel on the
 * given callback, which may be null, and then close the dialog.
 */
package my.shipin.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {
	
	public static void showConfirmDialog(Context context, String titleStr, ConfirmCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(titleStr);
		builder.setPositiveButton("确定", new PositiveClickListener(callback));
		builder.setNegativeButton("取消", new NegativeClickListener(callback));
		builder.create();
		builder.show();
	}
}
