package my.shipin.widget;

/**
 * Callback fired once the component reports it is ready.
 */
public interface ReadyListener {
    public void onReady();
}
