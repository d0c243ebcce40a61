/*
 * MediaController keeps one, set through setFullScreenListener, beside its full-screen button.
 */
package my.shipin.widget;

/**
 * Callback for the full-screen button.
 */
public interface FullScreenListener {
    public void onFullScreen();
}
