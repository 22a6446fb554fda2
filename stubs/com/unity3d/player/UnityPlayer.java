// Stand-in for Unity's player, which the game brings: not packaged.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    // The activity that hosts the player, set when it starts.
    public static Activity currentActivity;
}
