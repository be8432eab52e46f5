/*
 * Runs after a download ends: it leaves the screen through onBackPressed and then tries to show an
 * interstitial ad, ignoring any exception from the ad.
 */
package carol.livewallpaper.liveandhdwallpaper;

final class DownloadFinishRunnable
        implements Runnable
{
  DownloadFinishRunnable(DownloadWallpaperTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    this.task.activity.onBackPressed();
    try
    {
      if (this.task.activity.adManager != null) {
        this.task.activity.adManager.showInterstitial();
      }
    }
    catch (Exception e) {}
  }

  private DownloadWallpaperTask task;
}
