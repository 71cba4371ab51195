/*
 * Starts ActTopCloseWebView with an event page URL and a title, then checks the two ways it
 * closes. A page callback through the android JavaScript interface returns RESULT_OK with the
 * callback's script text, while the close button returns a result with no callback.
 */
package com.syvorio.bookclublounge.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActTopCloseWebView;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeSub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The close-button web view, started as ActMain's toDoLoadUrlWithCloseBtn (2019) starts it. */
@RunWith(RobolectricTestRunner.class)
public class TopCloseWebViewTest {

    /**
     * Every test loads the same event page; only the title extra varies, and an empty title is
     * allowed.
     */
    private static ActTopCloseWebView open(String title) {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ActTopCloseWebView.class)
                .putExtra("extra_return_url", "https://lounge3.bookclub.example/event/1.wjthb")
                .putExtra("webview_top_title", title);
        return Robolectric.buildActivity(ActTopCloseWebView.class, intent).setup().get();
    }

    @Test
    public void pageCallbackGoesBackToTheMainScreen() {
        ActTopCloseWebView act = open("Event");
        assertEquals("Event", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
        WebView web = act.findViewById(R.id.web_close_btn);
        assertEquals("https://lounge3.bookclub.example/event/1.wjthb", shadowOf(web).getLastLoadedUrl());

        ((WebViewBridgeSub) shadowOf(web).getJavascriptInterface("android")).toDoGetCallBackWithCloseBtn("reloadList()");
        // The callback's work is posted to the main thread, so the looper is idled before the
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // CALL_BACK_FNC carries the script string exactly as the page passed it.
        assertEquals("reloadList()", shadowOf(act).getResultIntent().getStringExtra("CALL_BACK_FNC"));
    }

    @Test
    public void closeButtonReturnsNoCallback() {
        ActTopCloseWebView act = open("");
        act.findViewById(R.id.ib_close).performClick();
        assertTrue(act.isFinishing());
        // getResultIntent is dereferenced here, so closing must still set a result intent; it only
        // lacks the callback extra.
        assertFalse(shadowOf(act).getResultIntent().hasExtra("CALL_BACK_FNC"));
    }
}
