package my.shipin.widget;

/**
 * Callback for when the playback controls are hidden.
 */
public interface PlaybackHideListener {
    public void onHide();
}
