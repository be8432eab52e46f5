package carol.livewallpaper.liveandhdwallpaper;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import carol.livewallpaper.liveandhdwallpaper.service.MyWallpaperService;

/**
 * Opens the live wallpaper picker. "type" is set to "0" here, while the display screen writes "1".
 */
final class WallpaperLaunchRunnable implements Runnable
{
  public final void run()
  {
    Intent localIntent;
    // API 16 and up can preselect MyWallpaperService. Older releases only get the generic chooser.
    if (Build.VERSION.SDK_INT >= 16)
    {
      this.task.activity.getSharedPreferences("activity", 0).edit().putString("type", "0").apply();
      localIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
      localIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this.task.activity, MyWallpaperService.class));
    }
    else
    {
      localIntent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
      this.task.activity.getSharedPreferences("activity", 0).edit().putString("type", "0").apply();
    }
    this.task.activity.startActivity(localIntent);
  }

  private SaveParallaxTask task;

  WallpaperLaunchRunnable(SaveParallaxTask paramSaveParallaxTask)
  {
    this.task = paramSaveParallaxTask;
  }
}
