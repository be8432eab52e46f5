/*
 * Callbacks for per-file download percentage and the final success flag.
 */
package carol.livewallpaper.liveandhdwallpaper.storage;

public interface DownloadListener {
    void onProgress(int progress);

    void onFinished(boolean isComplete);
}
