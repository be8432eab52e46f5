/*
 * Reacts to a wallpaper download's progress and its end on behalf of the gallery activity, and
 * holds one shared, muted MediaPlayer for looping video. onProgress feeds the circular progress
 * view. onFinished hides the progress layout, records the stored file on the catalog item when the
 * download succeeded, and then clears the download state in preferences. playVideo and
 * releasePlayer work on the static player, so every caller shares and replaces the same instance.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import carol.livewallpaper.liveandhdwallpaper.catalog.Category;
import carol.livewallpaper.liveandhdwallpaper.storage.DownloadListener;

public class WallpaperDownloadListener implements DownloadListener {

    static MediaPlayer player;
    private WallPGalleryActivity activity;

    public WallpaperDownloadListener(WallPGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int percentage) {
        if (activity.circleProgress != null) {
            activity.circleProgress.setProgress(percentage);
        }
    }

    @Override
    public final void onFinished(boolean success) {
        if (activity.progressLayout != null) {
            activity.progressLayout.setVisibility(View.GONE);
        }
        if (success) {
            // On success the item's path becomes the data folder plus the stored image name, for
            // example "/files/" and "sea.mp4" give "/files/sea.mp4". The adapter is then told to
            // redraw.
            Category.getCategory(activity.groupIndex).getItem(activity.itemIndex).setPath(activity.prefs.getString("mydatapath", null) + activity.prefs.getString("images",""));
            Category.getCategory(activity.groupIndex).getItem(activity.itemIndex).disable(false);
            activity.adapter.notifyDataSetChanged();
        }
        // These keys are cleared after a failure too, so later readers of "thumbname" and "images"
        // see empty names.
        activity.running = false;
        activity.editor.putBoolean("isStart", false);
        activity.editor.putString("thumbname", "");
        activity.editor.putString("images", "");
        activity.editor.commit();

        if (success) {
            Toast.makeText(activity.getApplicationContext(), "Wallpaper Download Successfully!", Toast.LENGTH_LONG).show();
        }

        try {
            if (activity.adHelper != null) {
                activity.adHelper.showInterstitial();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops the player only if it is playing, then resets and releases it, and drops the reference
     * so the next playVideo builds a fresh one.
     */
    public static void releasePlayer() {
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * Each call replaces any earlier player with a new muted, looping one. Speed is applied only
     * on API 23 and up. prepareAsync returns at once, and the prepared listener is called later.
     * If setup throws, the error is logged and the unprepared player stays in the field.
     */
    public static void playVideo(Context context, Uri path, Surface surface, float speed) {
        if (player != null)
            releasePlayer();

        player = new MediaPlayer();
        player.setVolume(0f, 0f);
        player.setOnPreparedListener(new LiveWallpaperPreparedListener());

        try {
            player.setDataSource(context, path);
            player.setSurface(surface);
            player.setLooping(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("WallPMediaPlayerWall", "Error while setting data source in media player: " + path.getPath());
            e.printStackTrace();
        }
    }
}
