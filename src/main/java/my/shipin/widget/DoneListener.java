/*
 * Declares one no-argument callback, onDone, for implementers to be notified through.
 */
package my.shipin.widget;

public interface DoneListener {
    public void onDone();
}
