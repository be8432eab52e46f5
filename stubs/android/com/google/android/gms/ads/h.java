// Stand-in for the ad SDK's interstitial ad: no ad ever loads, so it is never loaded and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class h {
    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad for the request: no ad is served here. */
    public void a(d_2 request) {
    }

    /** Sets the listener: with no ad, it is never called. */
    public void a(AdListener listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void b() {
    }
}
