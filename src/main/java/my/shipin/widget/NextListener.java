package my.shipin.widget;

/**
 * Callback for moving to the next item.
 */
public interface NextListener {
    public void onNext();
}
