/*
 * Runs five seconds after ShowPlayerViewTask puts the placeholder view into infoLayout. It always
 * sets the activity's noAd flag, and it shows the controller and hides infoLayout only when
 * prepared is already true.
 */
package my.shipin.activity;

import android.view.View;

/**
 * Runs after the placeholder view has been shown; hides the overlay once the player is prepared.
 */
class DelayedHidePlayerTask implements Runnable {
    final ShowPlayerViewTask showTask;

    DelayedHidePlayerTask(ShowPlayerViewTask showPlayerViewTask) {
        this.showTask = showPlayerViewTask;
    }

    @Override
    public void run() {
        this.showTask.loadTask.activity.noAd = true;
        if (this.showTask.loadTask.activity.prepared) {
            this.showTask.loadTask.activity.mediaController.show();
            this.showTask.loadTask.activity.infoLayout.setVisibility(View.GONE);
        }
    }
}
