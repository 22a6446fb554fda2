/*
 * Runs one scripted session against the launched host, calling the bridge the way a game's scripts
 * would and printing one line per step instead of asserting. It walks the banner, a plain
 * interstitial, an Interstitial with its own listener, error text, share and wake lock, and
 * finally the leaderboard listener across pause, stop, result and destroy.
 */
package com.calrorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calrorix.admob.Interstitial;
import com.calrorix.admob.UnityAdListener;
import com.calrorix.leaderboard.LeaderboardActivityListener;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the Unity host: starts the app from its launch intent, then calls the bridge as a game's
 * scripts do and prints what each call did. Run with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Lets main-looper posts run, which is where ad loads answer and each step's effects appear.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String line) {
        System.out.println("[host] " + line);
    }

    @Test
    public void runAsAGame() throws Exception {
        ActivityController<PluginsActivity> host = HostLauncher.start();
        PluginsActivity activity = host.get();
        print("started, current activity: " + (UnityPlayer.currentActivity == activity)
                + ", wake lock held: " + Plugins.sWakeLock.isHeld());

        Plugins plugins = Plugins.instance();
        plugins.InisializeAdmobBanner("banner-unit");
        idle();
        // A filled banner holds exactly one placeholder child, so a count of 1 shows the load
        // succeeded.
        print("banner " + Plugins.sAdView.getAdUnitId() + " shows an ad: " + (Plugins.sAdView.getChildCount() == 1));
        View bannerLayout = (View) Plugins.sAdView.getParent();
        plugins.HideAdmobBanner();
        idle();
        print("banner hidden: " + (bannerLayout.getVisibility() == View.INVISIBLE));
        plugins.ShowAdmobBanner();
        idle();
        print("banner shown: " + (bannerLayout.getVisibility() == View.VISIBLE));

        plugins.InisializeAdmobIntertial("interstitial-unit");
        // Unlike showing first, this loads explicitly and idles so the first show already has an
        // ad.
        plugins.LoadAdmobIntertial();
        idle();
        plugins.ShowAdmobIntertial();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        print("plain interstitial showing: " + ad.isShowing());
        ad.dismiss();
        idle();
        plugins.ShowAdmobIntertial();
        idle();
        // Closing the first ad should request the next one by itself, so after idle a new dialog
        // stands in place of the dismissed one.
        print("the next one was requested by itself and shows: " + (ShadowDialog.getLatestDialog() != ad));

        Interstitial interstitial = new Interstitial(activity, new UnityAdListener() {
            public void onAdLoaded() {
                print("interstitial event: loaded");
            }

            public void onAdFailedToLoad(String error) {
                print("interstitial event: failed, " + error);
            }

            public void onAdOpened() {
                print("interstitial event: opened");
            }

            public void onAdClosed() {
                print("interstitial event: closed");
            }

            public void onAdLeftApplication() {
                print("interstitial event: left application");
            }
        });
        // create, loadAd and idle must come before show: the load is answered only when the looper
        // runs, and a show with nothing loaded opens no dialog.
        interstitial.create("events-unit");
        interstitial.loadAd();
        idle();
        interstitial.show();
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0).performClick();
        shown.dismiss();
        idle();
        interstitial.destroy();
        // Code 3 is AdRequest.ERROR_CODE_NO_FILL, which maps to "No fill".
        print("error reason of code 3: " + PluginUtils.getAdmobErrorReason(3));

        plugins.Share("Score", "I scored 10");
        idle();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        print("shared " + shared.getType() + ": " + shared.getStringExtra(Intent.EXTRA_TEXT));
        plugins.KeepScreenLightOn(false);
        idle();
        print("screen light off, wake lock held: " + Plugins.sWakeLock.isHeld());
        plugins.KeepScreenLightOn(true);
        idle();
        print("screen light on, wake lock held: " + Plugins.sWakeLock.isHeld());

        // Set just before the lifecycle steps so only the stop and the result below reach it.
        PluginsActivity.mLeaderboardActivityListener = new LeaderboardActivityListener() {
            public void onActivityStop() {
                print("leaderboard listener: activity stopped");
            }

            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                print("leaderboard listener: result " + requestCode + ", " + resultCode);
            }
        };
        host.pause();
        print("paused, banner paused: " + Plugins.sAdView.isPaused() + ", wake lock held: " + Plugins.sWakeLock.isHeld());
        host.stop();
        // Data is null here, which this listener tolerates because it prints only the two codes.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        // Captured before destroy, so the line below reads the banner that was live during the
        // session.
        AdView banner = Plugins.sAdView;
        host.destroy();
        print("destroyed, banner destroyed: " + banner.isDestroyed());
    }
}
