/*
 * Robolectric test that starts ActCash with a charge URL in extra_return_url and checks that the
 * web view loads it. It then hands a membership URL to the web view client's
 * shouldOverrideUrlLoading, as a page navigating there would. The activity must finish with
 * RESULT_OK and return the membership URL in the same extra.
 */
package com.syvorio.bookclublounge.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActCash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The cash charge web view, started as the sub web view starts it for a cashCharge page. */
@RunWith(RobolectricTestRunner.class)
public class CashTest {

    @Test
    public void chargePageLoadsAndTheMembershipPageGoesBackAsTheResult() {
        App app = (App) RuntimeEnvironment.getApplication();
        String charge = "https://lounge3.bookclub.example/cash/cashCharge.wjthb";
        ActCash act = Robolectric.buildActivity(ActCash.class,
                new Intent(app, ActCash.class).putExtra("extra_return_url", charge)).setup().get();
        WebView web = act.findViewById(R.id.web_main);
        assertEquals(charge, shadowOf(web).getLastLoadedUrl());

        String done = "https://lounge3.bookclub.example/membership/myMembership.wjthb?userSeq=1";
        // Robolectric loads no real pages, so the navigation is simulated by calling the client
        // directly.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done);

        ShadowActivity shadow = shadowOf(act);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result uses the same extra key that started the activity.
        assertEquals(done, shadow.getResultIntent().getStringExtra("extra_return_url"));
    }
}
