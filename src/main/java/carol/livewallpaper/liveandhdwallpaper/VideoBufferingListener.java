/*
 * Forwards MediaPlayer buffering percentages, 0 to 100, to the player callback and drops them when
 * no callback was given.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.media.MediaPlayer;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    private PlayerCallback callback;

    VideoBufferingListener(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percentage) {
        if(this.callback != null)
            this.callback.onBufferingProgress(percentage);
    }
}
