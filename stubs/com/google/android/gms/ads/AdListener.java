// Stand-in for the Google Mobile Ads SDK and its ad network, which the game brings: not packaged.
package com.google.android.gms.ads;

/**
 * Hears the events of one ad. Each method does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
