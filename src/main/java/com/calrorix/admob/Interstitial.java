/*
 * Wraps one SDK interstitial ad for Unity, relaying its load, failure, open, close and leave
 * events to a UnityAdListener, with failure codes turned into text by PluginUtils. All SDK work is
 * posted to the activity's UI thread and runs in call order, so create must be called before
 * loadAd or show. isLoaded is a cached flag set by the load callback and cleared by show or
 * destroy, so reading it does not touch the SDK object.
 */
package com.calrorix.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calrorix.PluginUtils;

public class Interstitial {

    // ----------------- Fields -----------------

    // Main Interstitial object.
    private InterstitialAd mInterstitial;

    // Unity activity used to get access to the UIThread and for creation.
    private Activity activity;
    private UnityAdListener listener;
    /**
     * True from onAdLoaded until the next show or destroy; a failed load leaves it as it was.
     */
    private boolean isLoaded;

    // ----------------- Constructor -----------------

    public Interstitial(Activity activity, UnityAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        isLoaded = false;
    }

    // ----------------- Methods -----------------

    public void create(final String adUnitId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first create takes effect; later ids are ignored until destroy clears
                // the ad.
                if (mInterstitial == null){
                    mInterstitial = new InterstitialAd(activity);
                    mInterstitial.setAdUnitId(adUnitId);

                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            isLoaded = true;
                            listener.onAdLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(int reason) {
                            // For example ERROR_CODE_NO_FILL reaches Unity as "No fill", while an
                            // unrecognised code arrives as an empty string.
                            listener.onAdFailedToLoad(PluginUtils.getAdmobErrorReason(reason));
                        }

                        @Override
                        public void onAdOpened() {
                            listener.onAdOpened();
                        }

                        @Override
                        public void onAdClosed() {
                            listener.onAdClosed();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            listener.onAdLeftApplication();
                        }
                    });
                }
            }
        });
    }

    /**
     * Each call sends a fresh request; its result arrives through the listener set in create.
     */
    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitial.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the SDK object, not the cached flag; the flag is cleared
                // before showing so isLoaded reports false once this ad is used.
                if(mInterstitial.isLoaded()) {
                    isLoaded = false;
                    mInterstitial.show();
                } else {
                    Log.d(PluginUtils.TAG, "Interstitial was not ready to be shown.");
                }
            }
        });
    }

    public void destroy() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK's ad has no destroy: detached and dropped, it reaches Unity no more, and
                // a later create() makes a fresh one.
                if (mInterstitial != null) {
                    mInterstitial.setAdListener(null);
                    mInterstitial = null;
                }
                // Cleared even when no ad existed, so isLoaded always reads false after destroy
                // has run.
                isLoaded = false;
            }
        });
    }

}
