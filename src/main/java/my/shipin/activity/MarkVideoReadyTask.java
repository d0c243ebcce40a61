/*
 * Runs on the UI thread when PlayerLoadTask got no placeholder view, and only sets the activity's
 * noAd flag.
 */
package my.shipin.activity;

class MarkVideoReadyTask implements Runnable {
    final PlayerLoadTask loadTask;

    MarkVideoReadyTask(PlayerLoadTask playerLoadTask) {
        this.loadTask = playerLoadTask;
    }

    @Override
    public void run() {
        this.loadTask.activity.noAd = true;
    }
}
