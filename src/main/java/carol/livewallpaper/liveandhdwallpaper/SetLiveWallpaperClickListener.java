package carol.livewallpaper.liveandhdwallpaper;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import carol.livewallpaper.liveandhdwallpaper.service.MyWallpaperService;

/**
 * Opens the live wallpaper picker from the display screen and stores "type" as "1". The customize
 * flow stores "0".
 */
final class SetLiveWallpaperClickListener implements View.OnClickListener {
    SetLiveWallpaperClickListener(DisplayParallaxWallActivity paramDisplayParallaxWallActivity) {
        this.activity = paramDisplayParallaxWallActivity;
    }

    public final void onClick(View paramView) {
        Intent localIntent;
        // API 16 and up preselects MyWallpaperService. Older releases show the generic chooser.
        if (Build.VERSION.SDK_INT >= 16) {
            localIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            localIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this.activity, MyWallpaperService.class));
        } else {
            localIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        }
        this.activity.getSharedPreferences("activity", 0).edit().putString("type", "1").apply();
        this.activity.startActivity(localIntent);
    }

    private DisplayParallaxWallActivity activity;
}
