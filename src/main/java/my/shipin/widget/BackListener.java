/*
 * MediaController keeps one, set through setBackListener, for its back button.
 */
package my.shipin.widget;

/**
 * Callback for the back button.
 */
public interface BackListener {
    public void onBack();
}
