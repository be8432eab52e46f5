/*
 * Runnable whose run does nothing; the constructor argument is not kept.
 */
package carol.livewallpaper.liveandhdwallpaper;

final class NoOpRunnable implements Runnable {
    NoOpRunnable(MainDataLoadListener mainDataLoadListener) {
    }

    @Override
    public final void run() {
    }
}
