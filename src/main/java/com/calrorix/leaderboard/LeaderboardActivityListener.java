package com.calrorix.leaderboard;

import android.content.Intent;

/**
 * Java listener that Unity's scripts set on PluginsActivity to hear the activity's stop and results.
 */
public interface LeaderboardActivityListener {
    /**
     * Called when the host activity stops.
     */
    void onActivityStop();

    /**
     * Called with each result that the host activity receives.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
