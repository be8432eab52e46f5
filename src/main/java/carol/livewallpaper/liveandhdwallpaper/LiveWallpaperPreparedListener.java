/*
 * Starts WallpaperDownloadListener's shared static player as soon as a MediaPlayer reports that
 * preparation has finished.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.media.MediaPlayer;

final class LiveWallpaperPreparedListener implements MediaPlayer.OnPreparedListener {
    LiveWallpaperPreparedListener() {
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // Starts the shared static player, not the argument, so both must be the same instance.
        WallpaperDownloadListener.player.start();
    }
}
