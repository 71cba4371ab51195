/*
 * Robolectric test that builds the main screen, posts RxBus events and reads the web view's last
 * loaded URL to see which posts were handled. A String on the bus_lounge_pay tag is loaded as a
 * URL, and a bare callbackSetBadge post loads a script built from the badge state. An Integer on
 * the pay tag changes nothing. After the activity is destroyed, posts no longer arrive.
 */
package com.syvorio.bookclublounge.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A bus post reaches the main screen's subscribed methods while it is registered, and only then. */
@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void postsReachTheMethodsSubscribedToTheirTagAndType() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Must be set before setup() creates the activity.
        app.getAppPref().setWalkView(true);
        ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class, new Intent(app, ActMain.class)).setup();
        WebView web = controller.get().findViewById(R.id.web_main);

        RxBus.get().post("bus_lounge_pay", "https://lounge3.bookclub.example/pay/done.wjthb");
        assertEquals("https://lounge3.bookclub.example/pay/done.wjthb", shadowOf(web).getLastLoadedUrl());

        // Built before the post from the stored badge state, so the expected script and the loaded
        // one share the same value.
        String badge = "javascript:callbackSetBadge(" + app.getAppPref().getBadgeState() + ")";
        RxBus.get().post("callbackSetBadge");
        assertEquals(badge, shadowOf(web).getLastLoadedUrl());

        // an event of another type does not reach a method that takes a String
        RxBus.get().post("bus_lounge_pay", 7);
        assertEquals(badge, shadowOf(web).getLastLoadedUrl());

        // Destroying the activity is expected to take its methods off the bus, so the later post
        // leaves the URL at the badge script.
        controller.pause().stop().destroy();
        RxBus.get().post("bus_lounge_pay", "https://lounge3.bookclub.example/after.wjthb");
        assertEquals(badge, shadowOf(web).getLastLoadedUrl());
    }
}
