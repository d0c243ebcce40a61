/*
 * Puts the placeholder view into infoLayout, filling it and centred, in place of its former
 * children. It then schedules DelayedHidePlayerTask for five seconds later.
 */
package my.shipin.activity;

import android.os.Handler;
import android.widget.RelativeLayout;

class ShowPlayerViewTask implements Runnable {
    final PlayerLoadTask loadTask;

    ShowPlayerViewTask(PlayerLoadTask playerLoadTask) {
        this.loadTask = playerLoadTask;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        if (this.loadTask.activity.infoLayout != null) {
            this.loadTask.activity.infoLayout.removeAllViews();
            this.loadTask.activity.infoLayout.addView(this.loadTask.activity.placeholderView, layoutParams);
        }
        // new Handler() binds to the looper of the current thread, which is the UI thread because
        // runOnUiThread runs this task, so the delayed task also runs there. It is scheduled even
        // when infoLayout is null.
        new Handler().postDelayed(new DelayedHidePlayerTask(this), 5000);
    }
}
