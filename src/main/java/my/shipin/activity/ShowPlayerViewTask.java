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
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13, -1);
        if (this.loadTask.activity.infoLayout != null) {
            this.loadTask.activity.infoLayout.removeAllViews();
            this.loadTask.activity.infoLayout.addView(this.loadTask.activity.placeholderView, layoutParams);
        }
        new Handler().postDelayed(new DelayedHidePlayerTask(this), 5000);
    }
}
