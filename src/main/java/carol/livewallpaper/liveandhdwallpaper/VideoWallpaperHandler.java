/*
 * Keeps one shared, muted and looping MediaPlayer through the static playVideo, which reuses it
 * only when it is already playing the requested path and otherwise builds a new one. Instances
 * serve as a FinishListener: on completion they add the saved file to the media store through the
 * gallery activity and show a toast.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.media.MediaPlayer;
import android.view.Surface;
import android.widget.Toast;

import java.io.File;

import carol.livewallpaper.liveandhdwallpaper.storage.FinishListener;

public class VideoWallpaperHandler implements FinishListener
{
  static MediaPlayer mediaPlayer;
  private static String wallpaperPath;
  private WallPGalleryActivity activity;
  private String filePath;

  VideoWallpaperHandler(WallPGalleryActivity activity, String filePath)
  {
    this.activity = activity;
    this.filePath = filePath;
  }

  public static void playVideo(String path, Surface surface, PlayerCallback callback)
  {
    // The player is rebuilt when no path is recorded, the path differs, no player exists or it is
    // not playing. A paused player for the same path is therefore rebuilt. When the same path is
    // already playing, the surface passed in is ignored.
    if ((wallpaperPath == null) || (!wallpaperPath.equals(path)) || (mediaPlayer == null) || (!mediaPlayer.isPlaying()))
    {
      if (mediaPlayer != null)
      {
        // The recorded path is cleared first so that it never names a released player.
        wallpaperPath = null;
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
      }
      wallpaperPath = path;
      mediaPlayer = new MediaPlayer();
      // Volume 0 on both channels plays the video muted.
      mediaPlayer.setVolume(0.0F, 0.0F);
      mediaPlayer.setOnPreparedListener(new VideoPreparedListener(callback));
      try
      {
        mediaPlayer.setDataSource(path);
      }
      catch (Exception e)
      {
        // A bad source is logged and the player let go: an idle player cannot be prepared.
        e.printStackTrace();
        mediaPlayer.release();
        mediaPlayer = null;
        return;
      }
      mediaPlayer.setSurface(surface);
      mediaPlayer.setLooping(true);
      mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(callback));
      // Preparation runs asynchronously, and the player reports readiness through
      // VideoPreparedListener with the given callback.
      mediaPlayer.prepareAsync();
    }
  }

  @Override
  public void onFinished()
  {
    this.activity.addToMediaStore(new File(this.filePath));
    Toast.makeText(this.activity.getApplicationContext(), "Wallpaper Saved Successfully!", Toast.LENGTH_LONG).show();
  }
}
