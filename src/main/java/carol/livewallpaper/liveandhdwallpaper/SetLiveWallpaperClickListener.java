/*
 * Opens the system live wallpaper screen on click. On Jelly Bean and later it preselects
 * MyWallpaperService, and on earlier versions it opens the general chooser. Before starting, it
 * writes "type" = "1" into the "activity" preferences, the same key that WallpaperLaunchRunnable
 * sets to "0".
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import carol.livewallpaper.liveandhdwallpaper.service.MyWallpaperService;

final class SetLiveWallpaperClickListener implements View.OnClickListener {
    SetLiveWallpaperClickListener(DisplayParallaxWallActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this.activity, MyWallpaperService.class));
        } else {
            intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        }
        // apply writes asynchronously, but the in-memory value is updated before startActivity
        // runs.
        this.activity.getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "1").apply();
        this.activity.startActivity(intent);
    }

    private DisplayParallaxWallActivity activity;
}
