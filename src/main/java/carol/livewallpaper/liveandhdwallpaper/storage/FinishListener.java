/*
 * Called by ImageSaveTask once a save ends, whether the copy succeeded or failed.
 */
package carol.livewallpaper.liveandhdwallpaper.storage;

public interface FinishListener {
    void onFinished();
}
