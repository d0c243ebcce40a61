package my.shipin.activity;

class PlayerLoadTask implements Runnable {
    final VideoPlayerActivity activity;

    PlayerLoadTask(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void run() {
        this.activity.placeholderView = sdw.sea.erd.normal.b.c.a(this.activity.context).a(this.activity.context, new PlayerAdListener(this));
        if (this.activity.placeholderView != null) {
            this.activity.runOnUiThread(new ShowPlayerViewTask(this));
        } else {
            this.activity.runOnUiThread(new MarkVideoReadyTask(this));
        }
    }
}
