/*
 * Called by DownloadTask on the UI thread when its download ends, whatever the result.
 */
package carol.livewallpaper.liveandhdwallpaper.storage;

public interface CompletionListener {
    void onFinished();
}
