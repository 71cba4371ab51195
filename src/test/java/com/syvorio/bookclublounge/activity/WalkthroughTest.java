/*
 * Runs a first start of the main screen: with the walk-view flag unset, ActMain starts
 * WalkthroughActivity. The test pages to the last of its six pages, confirms the permission guide,
 * which also leaves a notification channel named "channel", and closes the walkthrough with
 * RESULT_OK. Feeding that result back to the main screen sets the walk-view flag and, after a
 * delayed step, makes the web view load a JavaScript call.
 */
package com.syvorio.bookclublounge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A first start shows the walkthrough; closing it returns to the main screen, which remembers it. */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {

    @Test
    public void firstStartShowsTheWalkthroughAndItsCloseReturnsToTheMainScreen() {
        App app = (App) RuntimeEnvironment.getApplication();
        ActMain main = Robolectric.buildActivity(ActMain.class, new Intent(app, ActMain.class)).setup().get();
        // The walkthrough is started from a posted step, so the looper must run before it is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent walk = shadowOf(main).getNextStartedActivity();
        assertEquals(WalkthroughActivity.class.getName(), walk.getComponent().getClassName());

        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class, walk).setup().get();
        ViewPager pager = walkthrough.findViewById(R.id.viewPager);
        // The pager holds six pages; index 5 is the last.
        assertEquals(6, pager.getAdapter().getCount());
        pager.setCurrentItem(5);
        // The done button is visible on the last page.
        assertEquals(View.VISIBLE, walkthrough.findViewById(R.id.tvDone).getVisibility());

        walkthrough.findViewById(R.id.btnPermGuideOk).performClick();
        assertEquals(View.GONE, walkthrough.findViewById(R.id.layoutPermGuide).getVisibility());
        assertTrue(((NotificationManager) app.getSystemService(NotificationManager.class)).getNotificationChannel("channel") != null);

        walkthrough.findViewById(R.id.tvDone).performClick();
        assertTrue(walkthrough.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(walkthrough).getResultCode());

        // The walkthrough result carries no data intent.
        shadowOf(main).receiveResult(walk, Activity.RESULT_OK, null);
        assertTrue(app.getAppPref().isWalkView());
        // The JavaScript call is posted with a delay, so the clock is advanced one second before
        // checking the loaded URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("javascript:noMemberFirstLayerOpen()",
                shadowOf((WebView) main.findViewById(R.id.web_main)).getLastLoadedUrl());
    }
}
