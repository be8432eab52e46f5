/*
 * Runs on the UI thread after the copy delay. It stops the loading animation, opens
 * WallPMainActivity and finishes CopyDataActivity, so Back cannot return to the copy screen.
 */
package carol.livewallpaper.liveandhdwallpaper.tutorial;

import android.content.Intent;

import carol.livewallpaper.liveandhdwallpaper.WallPMainActivity;

final class LaunchMainRunnable implements Runnable {
    private CopyDataTask task;

    LaunchMainRunnable(CopyDataTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.loadingView.stop();
        Intent intent = new Intent(this.task.activity, WallPMainActivity.class);
        this.task.activity.startActivity(intent);
        this.task.activity.finish();
    }
}
