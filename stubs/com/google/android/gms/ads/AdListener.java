/*
 * Stand-in for the Google Mobile Ads listener. No ad loads here, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
