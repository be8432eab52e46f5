// Stand-in for the ad SDK's ad listener. No ad ever loads here, so no callback is ever made.
package com.google.android.gms.ads;

/**
 * Empty here; the SDK's AdListener has onAdLoaded, onAdClosed and other callbacks to override.
 */
public abstract class AdListener {
}
