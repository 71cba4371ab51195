package com.syvorio.bookclublounge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Robolectric applies no launch mode: an intent started for a screen that runs reaches it as the
 * system routes it when the manifest gives the screen singleTop or singleTask (its onNewIntent).
 */
public final class Launch {
    private Launch() {
    }

    public static void toRunning(ActivityController<?> running, Intent intent) throws PackageManager.NameNotFoundException {
        assertEquals(running.get().getComponentName(), intent.getComponent());
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        assertTrue("launch mode " + mode, mode == ActivityInfo.LAUNCH_SINGLE_TOP || mode == ActivityInfo.LAUNCH_SINGLE_TASK);
        running.newIntent(intent);
    }
}
