/*
 * Runs one second after SaveParallaxTask finishes. It writes "type" = "0" into the "activity"
 * preferences and then opens the live wallpaper screen, preselecting MyWallpaperService on Jelly
 * Bean and later and showing the general chooser on earlier versions.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import carol.livewallpaper.liveandhdwallpaper.service.MyWallpaperService;

final class WallpaperLaunchRunnable implements Runnable
{
  public final void run()
  {
    Intent intent;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      this.task.activity.getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "0").apply();
      intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
      intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this.task.activity, MyWallpaperService.class));
    }
    else
    {
      intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
      this.task.activity.getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "0").apply();
    }
    // Both branches write the preference before this call, so the value is already set when the
    // wallpaper screen opens.
    this.task.activity.startActivity(intent);
  }

  private SaveParallaxTask task;

  WallpaperLaunchRunnable(SaveParallaxTask task)
  {
    this.task = task;
  }
}
