/*
 * Declares one no-argument callback, onDismiss, for implementers to receive a dismissal notice.
 */
package my.shipin.widget;

public interface DismissListener {
    public void onDismiss();
}
