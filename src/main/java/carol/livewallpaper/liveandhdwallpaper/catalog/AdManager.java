/*
 * Requests Google Mobile Ads banners and a single interstitial, and catches and drops any
 * exception those calls raise so callers never see one. loadInterstitial must run before
 * showInterstitial can show anything.
 */
package carol.livewallpaper.liveandhdwallpaper.catalog;

import android.content.Context;

import carol.livewallpaper.liveandhdwallpaper.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public final class AdManager {
    /**
     * Null until loadInterstitial runs; until then showInterstitial hits a null reference and its
     * catch makes it do nothing.
     */
    private InterstitialAd interstitial = null;

    public static void loadBanner(AdView adView) {
        try {
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    public final void showInterstitial() {
        try {
            if (this.interstitial.isLoaded()) {
                this.interstitial.show();
            }
        } catch (Exception e) {
        }
    }

    public final void loadInterstitial(Context context) {
        try {
            this.interstitial = new InterstitialAd(context);
            this.interstitial.setAdUnitId(context.getString(R.string.full));
            this.interstitial.loadAd(new AdRequest.Builder().build());
            this.interstitial.setAdListener(new InterstitialListener(this));
        } catch (Exception e) {
        }
    }
}
