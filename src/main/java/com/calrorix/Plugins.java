/*
 * Serves calls from the Unity game for a bottom banner ad, an interstitial ad, a share sheet and a
 * screen wake lock. Callers get the single instance through instance(), which stores it in
 * PluginsActivity so the activity can drop it on destroy. Each method posts its work to the UI
 * thread of UnityPlayer.currentActivity, so when called from another thread it returns before the
 * work runs. The banner view and wake lock sit in static fields that PluginsActivity pauses,
 * resumes, releases and destroys with its lifecycle. The interstitial must be initialised before
 * loading or showing; until then those calls do nothing.
 */
package com.calrorix;

import android.content.Intent;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class Plugins {

    /***
     * Admob
     */

    //Main Admob object
    public static AdView sAdView;

    /**
     * Container attached once to the activity content; showing and hiding toggle its visibility
     * rather than the ad view's.
     */
    private LinearLayout mBannerAdLayout;

    /**
     * Null until InisializeAdmobIntertial's runnable has run on the UI thread.
     */
    private InterstitialAd mInterstitial;

    /***
     * Lock Light
     */
    public static PowerManager.WakeLock sWakeLock;
    /**
     * Starts true, so the first onResume takes the wake lock unless the game has turned it off.
     */
    public static boolean sKeepScreenLightOn = true;

    /**
     * Creates the shared instance on first use; its banner layout is built later on the UI thread,
     * so it may still be null when this returns.
     */
    public static Plugins instance()
    {
        if(PluginsActivity.mPluginInstance == null)
        {
            PluginsActivity.mPluginInstance = new Plugins();
            UnityPlayer.currentActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (PluginsActivity.mPluginInstance.mBannerAdLayout == null) {
                        PluginsActivity.mPluginInstance.mBannerAdLayout = new LinearLayout(UnityPlayer.currentActivity);
                    }
                }
            });
        }

        return PluginsActivity.mPluginInstance;
    }

    public void InisializeAdmobBanner(final String id)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The setup runs only when no banner exists or the layout is missing, so once a
                // banner is up, further calls with any id are ignored.
                if(sAdView == null || PluginsActivity.mPluginInstance.mBannerAdLayout == null) {

                    if (PluginsActivity.mPluginInstance.mBannerAdLayout == null) {
                        PluginsActivity.mPluginInstance.mBannerAdLayout = new LinearLayout(UnityPlayer.currentActivity);
                    }

                    sAdView = new AdView(UnityPlayer.currentActivity);
                    sAdView.setAdUnitId(id);
                    // Smart banner size adapts its width to the screen.
                    sAdView.setAdSize(AdSize.SMART_BANNER);

                    sAdView.setAdListener(new AdListener() {

                    });
                    mBannerAdLayout.addView(sAdView);

                    try {
                        // The layout is overlaid on the existing Unity view, pinned to the bottom
                        // centre; any exception here is swallowed and the ad request below still
                        // goes out.
                        UnityPlayer.currentActivity.addContentView(mBannerAdLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                    } catch (Exception ex) {
                    }


                    sAdView.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    public void ShowAdmobBanner()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The layout is null before the runnable posted by instance() has run, in which
                // case the call does nothing.
                if(mBannerAdLayout != null)
                {
                    mBannerAdLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    public void HideAdmobBanner()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(mBannerAdLayout != null)
                {
                    // INVISIBLE keeps the layout's size, unlike GONE, and ShowAdmobBanner can
                    // bring it back.
                    mBannerAdLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void InisializeAdmobIntertial(final String id)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only the first call's ad unit id takes effect; later calls are ignored.
                if(mInterstitial == null){
                    mInterstitial = new InterstitialAd(UnityPlayer.currentActivity);
                    mInterstitial.setAdUnitId(id);

                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdClosed() {
                            // Requests the next ad as soon as one is dismissed, so a later show
                            // finds one ready; the very first ad still needs an explicit
                            // LoadAdmobIntertial call.
                            super.onAdClosed();
                            LoadAdmobIntertial();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }
                    });
                }
            }
        });
    }

    public void LoadAdmobIntertial()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(mInterstitial != null)
                {
                    mInterstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    public void ShowAdmobIntertial()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // When no ad is ready, the show request becomes a load request, so the game must
                // call again once loading finishes to actually show an ad.
                if(mInterstitial != null && mInterstitial.isLoaded())
                {
                    mInterstitial.show();
                }else{
                    LoadAdmobIntertial();
                }
            }
        });
    }

    public void Share(final String subject, final String msg)
    {
        try {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // A plain-text ACTION_SEND intent with subject and body, started without a
                    // chooser, so the system resolves which app receives it.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                    sendIntent.setType("text/plain");
                    UnityPlayer.currentActivity.startActivity(sendIntent);
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void KeepScreenLightOn(final boolean status) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The flag is saved even when no lock exists yet, so onResume applies it later.
                sKeepScreenLightOn = status;
                if(sWakeLock != null)
                {
                    if(sKeepScreenLightOn)
                    {
                        // The lock is not reference-counted, so this acquire and onResume's are
                        // both freed by one release.
                        sWakeLock.acquire();
                    }else if(sWakeLock.isHeld())
                    {
                        sWakeLock.release();
                    }
                }
            }
        });
    }
}
