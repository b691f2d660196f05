// Stand-in for the Google Mobile Ads SDK, which is not served here: loading an ad succeeds at
// once, and show() shows nothing and ends as if the user closed the ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This stub shows nothing and calls onAdClosed at once, unlike the SDK, which calls it only
     * after the user dismisses the ad.
     */
    public void show() {
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
