package my.shipin.activity;

class PlayerAdListener implements sdw.sea.erd.normal.b.b {
    final PlayerLoadTask task;

    PlayerAdListener(PlayerLoadTask playerLoadTask) {
        this.task = playerLoadTask;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(boolean flag) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }
}
