package carol.livewallpaper.liveandhdwallpaper;

final class DownloadFinishRunnable
        implements Runnable
{
  DownloadFinishRunnable(DownloadWallpaperTask paramDownloadWallpaperTask)
  {
    this.task = paramDownloadWallpaperTask;
  }

  /**
   * Leaves the screen first, then shows an ad if one is set. Errors from the ad are ignored.
   */
  public final void run()
  {
    this.task.activity.onBackPressed();
    try
    {
      if (this.task.activity.adManager != null) {
        this.task.activity.adManager.showInterstitial();
      }
      return;
    }
    catch (Exception localException) {}
  }

  private DownloadWallpaperTask task;
}
