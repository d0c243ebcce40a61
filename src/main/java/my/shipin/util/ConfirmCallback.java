/*
 * Receives which button the user pressed in a DialogUtil confirm dialog.
 */
package my.shipin.util;

public interface ConfirmCallback {
	public void onConfirm();
	public void onCancel();
}
