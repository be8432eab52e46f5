/*
 * On MediaPlayer preparation, notifies the callback if present, then starts
 * VideoWallpaperHandler's static player instead of using the player argument.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private PlayerCallback callback;

    VideoPreparedListener(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        if(this.callback != null)
            this.callback.onVideoPrepared();
        // Playback starts even when no callback was given.
        VideoWallpaperHandler.mediaPlayer.start();
    }
}
