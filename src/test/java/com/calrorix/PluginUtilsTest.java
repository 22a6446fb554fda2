/*
 * Checks that PluginUtils.getAdmobErrorReason maps each of the four AdRequest error codes to its
 * text, and that a code outside them yields an empty string and a warning under PluginUtils.TAG.
 */
package com.calrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginUtilsTest {

    @Test
    public void errorCodesGiveTheirReasonAndAnUnknownOneIsLogged() {
        assertEquals("Internal error", PluginUtils.getAdmobErrorReason(AdRequest.ERROR_CODE_INTERNAL_ERROR));
        assertEquals("Invalid request", PluginUtils.getAdmobErrorReason(AdRequest.ERROR_CODE_INVALID_REQUEST));
        assertEquals("Network Error", PluginUtils.getAdmobErrorReason(AdRequest.ERROR_CODE_NETWORK_ERROR));
        assertEquals("No fill", PluginUtils.getAdmobErrorReason(AdRequest.ERROR_CODE_NO_FILL));

        // 42 matches none of the codes 0 to 3, so the reason is empty; get(0) expects the warning
        // to be the first entry logged under the tag.
        assertEquals("", PluginUtils.getAdmobErrorReason(42));
        ShadowLog.LogItem warning = ShadowLog.getLogsForTag(PluginUtils.TAG).get(0);
        assertEquals(Log.WARN, warning.type);
        assertTrue(warning.msg.contains("42"));
    }
}
