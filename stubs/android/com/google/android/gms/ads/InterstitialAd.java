// Stand-in for the ad SDK's interstitial ad: no ad ever loads, so it is never loaded and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the SDK's loadAd throws unless an ad unit ID is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad for the request: no ad is served here. */
    public void loadAd(AdRequest request) {
    }

    /** With no ad, the listener is never called. */
    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void show() {
    }
}
