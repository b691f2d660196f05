// Stand-in for the Google Mobile Ads SDK, which is not served here: only what the app calls.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * In this stub the size carries no dimensions, unlike the SDK's full-width, auto-height
     * banner.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
