package com.calrorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app from the launch intent that PackageManager gives for the package, as Android
 * does, with the plug-in's static state as a new process has it.
 */
public final class HostLauncher {
    private HostLauncher() {
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<PluginsActivity> start() throws ClassNotFoundException {
        PluginsActivity.mPluginInstance = null;
        PluginsActivity.mLeaderboardActivityListener = null;
        Plugins.sAdView = null;
        Plugins.sKeepScreenLightOn = true;

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (ActivityController<PluginsActivity>) Robolectric.buildActivity(launcher, launch).setup();
    }
}
