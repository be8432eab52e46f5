/*
 * Chooses the splash screen's next screen from preferences. A first run goes to the intro, a run
 * with an existing data folder goes to the main screen, and any other run goes to copying data. It
 * then finishes the splash so back does not return to it.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.Intent;

import carol.livewallpaper.liveandhdwallpaper.tutorial.AppIntroActivity;
import carol.livewallpaper.liveandhdwallpaper.tutorial.CopyDataActivity;

import java.io.File;

final class SplashNavigationTask implements Runnable {

    private WallPSplashActivity splashActivity = null;

    SplashNavigationTask(WallPSplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public final void run() {
        Intent nextScreen;
        // isfirst defaults to false, so a missing key leads to the intro.
        if (!this.splashActivity.prefs.getBoolean("isfirst", false)) {
            nextScreen = new Intent(this.splashActivity, AppIntroActivity.class);
        } else if (new File(this.splashActivity.prefs.getString("mydatapath", null)).exists()) {
            nextScreen = new Intent(this.splashActivity, WallPMainActivity.class);
        } else {
            nextScreen = new Intent(this.splashActivity, CopyDataActivity.class);
        }
        this.splashActivity.startActivity(nextScreen);
        this.splashActivity.finish();
    }
}
