package my.shipin.widget;

/**
 * Callback for a controller action.
 */
public interface ActionListener {
    public void onAction();
}
