package carol.livewallpaper.liveandhdwallpaper;

import android.media.MediaPlayer;
import android.view.Surface;
import android.widget.Toast;

import java.io.File;

import carol.livewallpaper.liveandhdwallpaper.storage.FinishListener;

/**
 * Keeps one shared MediaPlayer for video wallpapers. As a FinishListener it also reports a
 * finished save.
 */
public class VideoWallpaperHandler implements FinishListener
{
  static MediaPlayer mediaPlayer;
  private static String wallpaperPath;
  private WallPGalleryActivity activity;
  private String filePath;

  VideoWallpaperHandler(WallPGalleryActivity paramWallPGalleryActivity, String paramString)
  {
    this.activity = paramWallPGalleryActivity;
    this.filePath = paramString;
  }

  public static void playVideo(String paramString, Surface paramSurface, PlayerCallback paramPlayerCallback)
  {
    // A player already playing the same path is left running. In every other case the old one is
    // torn down and a new one is built.
    if ((wallpaperPath == null) || (!wallpaperPath.equals(paramString)) || (mediaPlayer == null) || (!mediaPlayer.isPlaying()))
    {
      if (mediaPlayer != null)
      {
        wallpaperPath = null;
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
      }
      wallpaperPath = paramString;
      mediaPlayer = new MediaPlayer();
      // Always muted.
      mediaPlayer.setVolume(0.0F, 0.0F);
      mediaPlayer.setOnPreparedListener(new VideoPreparedListener(paramPlayerCallback));
      try
      {
        mediaPlayer.setDataSource(paramString);
      }
      catch (Exception localException)
      {
        // A bad source is logged and the player let go: an idle player cannot be prepared.
        localException.printStackTrace();
        mediaPlayer.release();
        mediaPlayer = null;
        return;
      }
      mediaPlayer.setSurface(paramSurface);
      mediaPlayer.setLooping(true);
      mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(paramPlayerCallback));
      // Preparation is asynchronous, and readiness is handled by VideoPreparedListener.
      mediaPlayer.prepareAsync();
    }
  }

  @Override
  public void onFinished()
  {
    this.activity.addToMediaStore(new File(this.filePath));
    // 1 is Toast.LENGTH_LONG.
    Toast.makeText(this.activity.getApplicationContext(), "Wallpaper Saved Successfully!", 1).show();
  }
}
