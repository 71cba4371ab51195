/*
 * Opens ActSubWebView2 with the extras ActMain.loadUrl supplies, then drives it from the page side
 * by calling the JavaScript interface registered as android, the way page script would. After each
 * bridge call the main looper is idled so the work it posted runs before the checks. Activities
 * started for a result are read from the shadow, and their results are fed back by hand with
 * receiveResult. One test registers an RxBus subscriber to see what reaches the main screen; the
 * last test builds an ActRightMenu so the QR request has a menu beneath it.
 */
package com.syvorio.bookclublounge.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActCash;
import com.syvorio.bookclublounge.activity.ActNolbalSubview;
import com.syvorio.bookclublounge.activity.ActRightMenu;
import com.syvorio.bookclublounge.activity.ActSubWebView2;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.eventbus.annotation.Subscribe;
import com.syvorio.bookclublounge.eventbus.annotation.Tag;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeSub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

/** The contents sub web view and its nested view, started as ActMain.loadUrl starts them. */
@RunWith(RobolectricTestRunner.class)
public class SubWebViewTest {

    private static ActSubWebView2 open(String url, HashMap<String, String> header) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActSubWebView2.class).putExtra("extra_return_url", url);
        // The header map is optional; when it is given, it must arrive as extra HTTP headers on
        // the load.
        if (header != null) intent.putExtra("extra_header", header);
        return Robolectric.buildActivity(ActSubWebView2.class, intent).setup().get();
    }

    private static WebViewBridgeSub bridge(Activity act) {
        // Looked up by the name android, the name the page's script calls it by.
        return (WebViewBridgeSub) shadowOf((WebView) act.findViewById(R.id.web_main)).getJavascriptInterface("android");
    }

    @Test
    public void loadlinkOpensANestedViewWhoseRefreshReloadsThePage() {
        HashMap<String, String> header = new HashMap<>();
        header.put("funcYn", "N");
        ActSubWebView2 sub = open("https://lounge.contents.example/contents/7", header);
        ShadowWebView web = shadowOf((WebView) sub.findViewById(R.id.web_main));
        assertEquals("https://lounge.contents.example/contents/7", web.getLastLoadedUrl());
        assertEquals("N", web.getLastAdditionalHttpHeaders().get("funcYn"));

        // loadlink takes a JSON command: function names the action, and parameter carries its
        // arguments, here the URL for openWebview.
        bridge(sub).loadlink("{\"function\":\"openWebview\",\"parameter\":{\"url\":\"https://lounge.playground.example/p/1\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // openWebview starts ActNolbalSubview for a result, and the sub view's reload depends on
        // that result.
        ShadowActivity.IntentForResult nested = shadowOf(sub).getNextStartedActivityForResult();
        assertEquals(ActNolbalSubview.class.getName(), nested.intent.getComponent().getClassName());

        ActNolbalSubview nolbal = Robolectric.buildActivity(ActNolbalSubview.class, nested.intent).setup().get();
        assertEquals("https://lounge.playground.example/p/1", shadowOf((WebView) nolbal.findViewById(R.id.web_main)).getLastLoadedUrl());
        // bridgePopAndRefresh finishes the nested view with a result that makes its opener reload.
        bridge(nolbal).loadlink("{\"function\":\"bridgePopAndRefresh\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nolbal.isFinishing());
        // Robolectric does not pass results between activities, so the nested view's code and
        // intent are delivered to the sub view by hand. Exactly one reload must follow.
        shadowOf(sub).receiveResult(nested.intent, shadowOf(nolbal).getResultCode(), shadowOf(nolbal).getResultIntent());
        assertEquals(1, web.getReloadInvocations());

        bridge(sub).loadlink("{\"function\":\"closeWebview\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void cashChargePageGoesToActCashAndItsResultIsLoaded() {
        ActSubWebView2 sub = open("https://lounge3.bookclub.example/membership/main.wjthb", null);
        WebView web = sub.findViewById(R.id.web_main);
        // Returning true means the WebView does not load the cash-charge URL itself; instead the
        // sub view starts ActCash for a result, passing that URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://lounge3.bookclub.example/cash/cashCharge.wjthb"));
        ShadowActivity.IntentForResult cash = shadowOf(sub).getNextStartedActivityForResult();
        assertEquals(ActCash.class.getName(), cash.intent.getComponent().getClassName());
        assertEquals("https://lounge3.bookclub.example/cash/cashCharge.wjthb", cash.intent.getStringExtra("extra_return_url"));

        String done = "https://lounge3.bookclub.example/membership/myMembership.wjthb";
        // A RESULT_OK carrying extra_return_url makes the sub view load that URL in its own web
        // view.
        shadowOf(sub).receiveResult(cash.intent, Activity.RESULT_OK, new Intent().putExtra("extra_return_url", done));
        assertEquals(done, shadowOf(web).getLastLoadedUrl());
    }

    /** Listens where the main screen listens. */
    public static class MainScreenEar {
        /**
         * Counts deliveries on the tag, so a second post would show as 2.
         */
        public int bookClubMain;

        @Subscribe(tags = {@Tag("EVENT_BUS_CLOSE_SUB_WEB_AND_GO_BookClubMain")})
        public void goBookClubMall() {
            bookClubMain++;
        }
    }

    @Test
    public void bookClubMainAndQrReaderCloseTheViewAndGoToTheScreensBelow() {
        MainScreenEar main = new MainScreenEar();
        RxBus.get().register(main);
        try {
            ActSubWebView2 sub = open("https://lounge.contents.example", null);
            // A single call both posts on the main screen's tag and finishes the sub view.
            bridge(sub).toDoBookClubMain();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, main.bookClubMain);
            assertTrue(sub.isFinishing());
        } finally {
            RxBus.get().unRegister(main);
        }

        // a page opened from the right menu asks for the QR reader: the menu hands that page to the main screen
        App app = (App) RuntimeEnvironment.getApplication();
        // The controller is kept so that the menu can be destroyed at the end.
        ActivityController<ActRightMenu> menuScreen = Robolectric.buildActivity(ActRightMenu.class, new Intent(app, ActRightMenu.class)).setup();
        ActRightMenu menu = menuScreen.get();
        ActSubWebView2 page = open("https://lounge.example/event/qr.html", null);
        WebView web = page.findViewById(R.id.web_main);
        // Called by hand, because the shadow web view runs no page lifecycle of its own.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://lounge.example/event/qr.html", null);
        bridge(page).toDoQrReader();
        shadowOf(Looper.getMainLooper()).idle();
        // One call closes both the page and the right menu beneath it, and the menu's result
        // carries the page's URL.
        assertTrue(page.isFinishing() && menu.isFinishing());
        assertEquals("https://lounge.example/event/qr.html", shadowOf(menu).getResultIntent().getStringExtra("extra_return_url"));
        menuScreen.destroy(); // off the bus, as the finished menu goes
    }
}
