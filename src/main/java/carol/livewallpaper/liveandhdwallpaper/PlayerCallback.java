/*
 * Callbacks from video playback: buffering percentage updates and readiness to play.
 */
package carol.livewallpaper.liveandhdwallpaper;

public interface PlayerCallback {

    void onBufferingProgress(int percentage);

    void onVideoPrepared();
}
