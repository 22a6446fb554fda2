/*
 * Tests Interstitial against the ad loader's main-looper answers, recording each UnityAdListener
 * event as a string in heard so the order of events can be compared whole. The setup launches the
 * host fresh through HostLauncher and passes its activity as the context.
 */
package com.calrorix.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.calrorix.HostLauncher;
import com.calrorix.PluginUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final List<String> heard = new ArrayList<>();
    private Interstitial interstitial;

    @Before
    public void createInterstitial() throws Exception {
        interstitial = new Interstitial(HostLauncher.start().get(), new UnityAdListener() {
            public void onAdLoaded() {
                heard.add("loaded");
            }

            public void onAdFailedToLoad(String error) {
                heard.add("failed: " + error);
            }

            public void onAdOpened() {
                heard.add("opened");
            }

            public void onAdClosed() {
                heard.add("closed");
            }

            public void onAdLeftApplication() {
                heard.add("left application");
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachEventReachesTheUnityListener() {
        // loaded must arrive after idle, then show raises opened, the click on the placeholder
        // left application and dismiss closed, in that order; show also spends the loaded ad.
        interstitial.create("interstitial-1");
        interstitial.loadAd();
        idle();
        assertTrue(interstitial.isLoaded());

        interstitial.show();
        idle();
        assertFalse(interstitial.isLoaded());
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ad.dismiss();
        idle();
        assertEquals(Arrays.asList("loaded", "opened", "left application", "closed"), heard);
    }

    @Test
    public void showOfAnAdNotReadyOnlyLogs() {
        // No loadAd, so show finds nothing ready: no event, no dialog, only the log line.
        interstitial.create("interstitial-1");
        interstitial.show();
        idle();
        assertTrue(heard.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Interstitial was not ready to be shown.",
                ShadowLog.getLogsForTag(PluginUtils.TAG).get(0).msg);
    }

    @Test
    public void emptyAdUnitIdFailsAsAnInvalidRequest() {
        // An empty unit id is answered with ERROR_CODE_INVALID_REQUEST, which reaches the listener
        // as its text.
        interstitial.create("");
        interstitial.loadAd();
        idle();
        assertEquals(Arrays.asList("failed: Invalid request"), heard);
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void destroyReleasesTheAd() {
        interstitial.create("");
        interstitial.loadAd();
        // destroy comes before idle, so the queued invalid-request answer is still pending; heard
        // staying empty means it must no longer reach the listener.
        interstitial.destroy();
        idle();
        assertTrue(heard.isEmpty());

        // The same Interstitial can be created again after destroy and loads normally.
        interstitial.create("interstitial-2");
        interstitial.loadAd();
        idle();
        assertEquals(Arrays.asList("loaded"), heard);
        // Destroying a loaded ad must leave isLoaded false.
        interstitial.destroy();
        idle();
        assertFalse(interstitial.isLoaded());
    }
}
