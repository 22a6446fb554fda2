/*
 * Drives the bridge through a launched host activity: each test calls a Plugins method, runs the
 * main looper with idle(), then checks the views, intents, dialogs, wake lock or listener calls
 * that follow. The controller steps the host through pause, resume, stop and destroy so lifecycle
 * effects can be checked.
 */
package com.calrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrorix.leaderboard.LeaderboardActivityListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    private ActivityController<PluginsActivity> controller;
    private PluginsActivity activity;

    @Before
    public void startHost() throws Exception {
        // HostLauncher clears the plug-in's static fields and sets sKeepScreenLightOn back to true
        // before launching, so no state leaks between tests.
        controller = HostLauncher.start();
        activity = controller.get();
    }

    /**
     * Runs every task queued on the main looper; ad loads answer through a post there, so without
     * it no ad would load or fail.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchIntentStartsTheHostWithItsWakeLock() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, PluginsActivity.getContext());
        // The wake lock is expected to be held right after launch, with sKeepScreenLightOn at the
        // true value HostLauncher sets.
        assertTrue(Plugins.sWakeLock.isHeld());
    }

    @Test
    public void bannerIsBuiltOnceAnchoredBottomCentreAndRequested() {
        Plugins.instance().InisializeAdmobBanner("banner-1");
        idle();

        AdView banner = Plugins.sAdView;
        assertEquals("banner-1", banner.getAdUnitId());
        assertSame(AdSize.SMART_BANNER, banner.getAdSize());
        ViewGroup layout = (ViewGroup) banner.getParent();
        // The banner sits in its own layout, which is added to the activity's content view and
        // anchored by FrameLayout gravity.
        assertSame(activity.findViewById(android.R.id.content), layout.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) layout.getLayoutParams()).gravity);
        // One child means the load was filled: the ad view clears its children and adds one
        // placeholder when the answer arrives.
        assertEquals(1, banner.getChildCount());

        Plugins.instance().InisializeAdmobBanner("banner-2");
        idle();
        assertSame(banner, Plugins.sAdView);
        assertEquals("banner-1", banner.getAdUnitId());
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void bannerIsHiddenAndShownWithoutReload() {
        Plugins.instance().InisializeAdmobBanner("banner-1");
        idle();
        View layout = (View) Plugins.sAdView.getParent();
        View ad = Plugins.sAdView.getChildAt(0);

        Plugins.instance().HideAdmobBanner();
        idle();
        assertEquals(View.INVISIBLE, layout.getVisibility());
        Plugins.instance().ShowAdmobBanner();
        idle();
        assertEquals(View.VISIBLE, layout.getVisibility());
        // A reload would replace the placeholder, so the same child shows that hide and show only
        // toggle the layout's visibility.
        assertSame(ad, Plugins.sAdView.getChildAt(0));
    }

    @Test
    public void interstitialLoadsOnShowAndReloadsAfterClosing() {
        Plugins plugins = Plugins.instance();
        plugins.InisializeAdmobIntertial("interstitial-1");
        // Nothing is loaded yet, so this show opens no dialog; the next show is expected to find
        // an ad, so this call must also have started a load that idle() answered.
        plugins.ShowAdmobIntertial();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        plugins.ShowAdmobIntertial();
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        first.dismiss();
        idle();
        plugins.ShowAdmobIntertial();
        idle();
        // Closing the first ad should request another, so a fresh dialog opens without an explicit
        // load.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareStartsATextIntent() {
        Plugins.instance().Share("Score", "I scored 10");
        idle();

        // The next started intent itself carries ACTION_SEND, so the share is started directly
        // rather than wrapped in a chooser.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Score", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I scored 10", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void keepScreenLightOnHoldsTheLockAndAppliesAgainAtResume() {
        Plugins.instance().KeepScreenLightOn(true);
        idle();
        controller.pause();
        assertFalse(Plugins.sWakeLock.isHeld());
        controller.resume();
        Plugins.instance().KeepScreenLightOn(true);
        idle();
        // Turning it off must release the lock and must stick: the later pause and resume do not
        // take it again.
        Plugins.instance().KeepScreenLightOn(false);
        idle();
        assertFalse(Plugins.sWakeLock.isHeld());
        controller.pause().resume();
        assertFalse(Plugins.sWakeLock.isHeld());

        Plugins.instance().KeepScreenLightOn(true);
        idle();
        assertTrue(Plugins.sWakeLock.isHeld());
    }

    @Test
    public void lifecycleReachesTheBannerAndTheWakeLock() {
        Plugins.instance().InisializeAdmobBanner("banner-1");
        idle();
        AdView banner = Plugins.sAdView;

        controller.pause();
        assertTrue(banner.isPaused());
        assertFalse(Plugins.sWakeLock.isHeld());
        controller.resume();
        assertFalse(banner.isPaused());
        assertTrue(Plugins.sWakeLock.isHeld());
        controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());

        // A second host built after the first is destroyed must get a banner attached to its own
        // content view, not the old activity's.
        Activity again = Robolectric.buildActivity(PluginsActivity.class).setup().get();
        Plugins.instance().InisializeAdmobBanner("banner-1");
        idle();
        View layout = (View) Plugins.sAdView.getParent();
        assertSame(again.findViewById(android.R.id.content), layout.getParent());
    }

    @Test
    public void stopAndResultsReachTheLeaderboardListener() {
        final List<String> heard = new ArrayList<>();
        PluginsActivity.mLeaderboardActivityListener = new LeaderboardActivityListener() {
            @Override
            public void onActivityStop() {
                heard.add("stop");
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                heard.add("result " + requestCode + " " + resultCode + " " + data.getAction());
            }
        };

        // Stopping the host should reach the listener's onActivityStop; the result is handed to
        // the activity directly and must be forwarded unchanged, in that order.
        controller.pause().stop();
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent("leaderboard"));
        assertEquals(2, heard.size());
        assertEquals("stop", heard.get(0));
        assertEquals("result 7 " + Activity.RESULT_OK + " leaderboard", heard.get(1));
    }
}
