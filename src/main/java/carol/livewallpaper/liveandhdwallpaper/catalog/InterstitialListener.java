package carol.livewallpaper.liveandhdwallpaper.catalog;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the interstitial that AdManager loads.
 */
final class InterstitialListener extends AdListener {
    /**
     * The manager argument is not kept.
     */
    InterstitialListener(AdManager adManager) {
    }
}
