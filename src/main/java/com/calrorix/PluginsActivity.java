/*
 * Unity's host activity, extended to create the screen-dim wake lock and to tie the shared banner
 * and wake lock to the activity lifecycle. On resume and pause it resumes or pauses the banner and
 * takes or drops the wake lock. It forwards stop and activity results to an optional leaderboard
 * listener. On destroy it tears down the banner and drops the shared Plugins instance; until
 * onCreate creates the lock, Plugins only records the screen-light flag.
 */
package com.calrorix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.unity3d.player.UnityPlayerActivity;
import com.calrorix.leaderboard.LeaderboardActivityListener;

public class PluginsActivity extends UnityPlayerActivity
{
    /**
     * Set in onCreate and never cleared, so getContext returns null only before the first
     * onCreate.
     */
    private static Context m_context;

    public static Plugins mPluginInstance;
    public static LeaderboardActivityListener mLeaderboardActivityListener;

    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        m_context = this;

        PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        // This lock type keeps the screen on, though it may be dimmed.
        Plugins.sWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, PluginUtils.TAG);
        // Not reference-counted, so one release frees the lock however often it was acquired.
        Plugins.sWakeLock.setReferenceCounted(false);
    }

    public static Context getContext()
    {
        return m_context;
    }

    protected void onResume()
    {
        super.onResume();
        if (Plugins.sAdView != null) {
            Plugins.sAdView.resume();
        }

        // Follows the flag the game set, so a lock switched off stays off across resumes.
        if(Plugins.sWakeLock != null && Plugins.sKeepScreenLightOn)
        {
            Plugins.sWakeLock.acquire();
        }
    }

    protected void onPause()
    {
        if (Plugins.sAdView != null) {
            Plugins.sAdView.pause();
        }

        // Released on every pause whatever the flag, letting the screen sleep while the app is in
        // the background; onResume takes it again.
        if(Plugins.sWakeLock != null && Plugins.sWakeLock.isHeld())
        {
            Plugins.sWakeLock.release();
        }

        super.onPause();
    }

    protected void onStop() {
        if(mLeaderboardActivityListener != null){
            mLeaderboardActivityListener.onActivityStop();
        }

        super.onStop();
    }

    protected void onDestroy()
    {
        if (Plugins.sAdView != null) {
            // Nulling the static lets a later InisializeAdmobBanner build a new banner instead of
            // skipping setup.
            Plugins.sAdView.destroy();
            Plugins.sAdView = null;
        }
        // The instance holds this activity's banner layout, so the next activity builds its own.
        mPluginInstance = null;

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class handles it, and only when a leaderboard listener is
        // registered.
        if(mLeaderboardActivityListener != null){
            mLeaderboardActivityListener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
