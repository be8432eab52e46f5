package carol.livewallpaper.liveandhdwallpaper.catalog;

import android.content.Context;

import carol.livewallpaper.liveandhdwallpaper.R;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

/**
 * Every ad call swallows its exceptions, so ad failures never reach the caller.
 */
public final class AdManager {
    private com.google.android.gms.ads.h interstitial = null;

    public static void loadBanner(AdView adView) {
        try {
            adView.a(new com.google.android.gms.ads.e().a());
        } catch (Exception e) {
        }
    }

    public final void showInterstitial() {
        try {
            // Before loadInterstitial runs, interstitial is null; the exception is caught and the
            // call does nothing.
            if (this.interstitial.a()) {
                this.interstitial.b();
            }
        } catch (Exception e) {
        }
    }

    public final void loadInterstitial(Context context) {
        try {
            this.interstitial = new com.google.android.gms.ads.h(context);
            this.interstitial.a(context.getString(R.string.full));
            d_2 request = new com.google.android.gms.ads.e().a();
            this.interstitial.a(request);
            this.interstitial.a(new InterstitialListener(this));
        } catch (Exception e) {
        }
    }
}
