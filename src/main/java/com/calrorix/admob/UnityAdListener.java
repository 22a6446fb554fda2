package com.calrorix.admob;

/**
 * Java listener that receives lifecycle events of an ad and passes them on to Unity.
 */
public interface UnityAdListener {
    /**
     * Called when an ad is received and loaded.
     */
    void onAdLoaded();

    /**
     * Called when an ad request failed.
     *
     * @param error: The reason for the failure.
     */
    void onAdFailedToLoad(final String error);

    /**
     * Called when the ad has been opened.
     */
    void onAdOpened();

    /**
     * Called when the user is about to return to the application after closing or
     * exiting the ad.
     */
    void onAdClosed();

    /**
     * Called when the ad causes the user to leave the application.
     */
    void onAdLeftApplication();
}
