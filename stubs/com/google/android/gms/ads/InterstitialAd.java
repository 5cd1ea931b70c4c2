// Stand-in for the ad SDK's InterstitialAd (an ad service, not rebuilt here): it never loads an
// ad, so isLoaded is always false and show does nothing. It sends no traffic.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Requests nothing, unlike the SDK, so isLoaded stays false.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
