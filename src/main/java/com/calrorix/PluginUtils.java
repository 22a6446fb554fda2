/*
 * Maps integer error codes from the Google Mobile Ads SDK to short readable reasons, and supplies
 * the shared log tag used across the plugin.
 */
package com.calrorix;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class PluginUtils {
    /**
     * Also used as the wake-lock tag in PluginsActivity, so logs and the wake lock share one name.
     */
    public static final String TAG = "WITS_UNITY_ANDROID_PLUGIN";

    public static String getAdmobErrorReason(final int errorCode) {
        String errorReason = "";
        // A code outside the four known constants is logged as a warning and leaves the result as
        // the empty string, so callers always receive a non-null String.
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
            default:
                Log.w(TAG, String.format("Unexpected error code: %s", errorCode));
        }

        return errorReason;
    }
}
