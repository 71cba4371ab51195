/*
 * Opens ActMain with preferences set as for a signed-in user and takes the WebViewBridge it
 * registered as the page's android interface. Tests then call bridge methods directly, as the page
 * would. Effects are read through Robolectric shadows: the last URL loaded into the WebView, where
 * javascript callbacks land, and the next started Intent. Sent broadcasts, the drawer state and
 * AppPreference values are read the same way. @Before runs for every test, and the audio test
 * calls it again after registering a service binder.
 */
package com.syvorio.bookclublounge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.hybrid.WebViewBridge;
import com.syvorio.bookclublounge.service.AudioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/** The main screen and the calls its web page makes through the "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private App app;
    private ActMain main;
    private WebView web;
    private WebViewBridge bridge;

    @Before
    public void openMainScreen() {
        app = (App) RuntimeEnvironment.getApplication();
        AppPreference pref = app.getAppPref();
        // These preferences are set before the activity is built because ActMain reads them at
        // creation; the device token shows up later in the start URL.
        pref.setWalkView(true);
        pref.setDeviceToken("device-1");
        pref.setAutoLogin("Y");
        pref.setUserName("홍길동");
        pref.setUserEmail("reader@lounge.example");
        main = Robolectric.buildActivity(ActMain.class, new Intent(app, ActMain.class)).setup().get();
        web = main.findViewById(R.id.web_main);
        // This is the object ActMain registered under the name android, so calling it runs the
        // same code as calls from the page.
        bridge = (WebViewBridge) shadowOf(web).getJavascriptInterface("android");
    }

    private String lastUrl() {
        // Bridge calls post work to the main looper, so idling first makes the last loaded URL
        // reflect them.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void startsOnTheHomePageSignedInWithTheDeviceToken() {
        // Only create() runs here, so the URL checked is the one loaded in onCreate, before any
        // later lifecycle step can load another.
        ActMain created = Robolectric.buildActivity(ActMain.class, new Intent(app, ActMain.class)).create().get();
        assertEquals("https://lounge3.bookclub.example/home.wjthb?U_DEVICE_TOKEN=device-1",
                shadowOf((WebView) created.findViewById(R.id.web_main)).getLastLoadedUrl());
    }

    @Test
    public void leftDrawerOpensWithNameAndEmailAndCloses() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        bridge.toDoMenuOpenLeft();
        // DrawerLayout slides with a scroller; settle advances time and calls computeScroll until
        // the open state is reached.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("홍길동", ((TextView) main.findViewById(R.id.textName)).getText().toString());
        assertEquals("reader@lounge.example", ((TextView) main.findViewById(R.id.textEmail)).getText().toString());

        bridge.toDoMenuCloseLeft();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void loginSupportCallsKeepAndClearTheUser() {
        // The JSON carries AUTH_INFO. Its RETURN_URL path is loaded under the site's base, and the
        // user fields go into AppPreference and the drawer header.
        bridge.toDoRegist("{\"AUTH_INFO\":{\"USER_SEQ\":\"77\",\"MEMBER_NAME\":\"김독서\",\"EMAIL\":\"kim@lounge.example\","
                + "\"DEVICE_TOKEN\":\"device-2\",\"AUTO_LOGIN\":\"Y\",\"RETURN_URL\":\"/my/home.wjthb\"}}");
        assertEquals("https://lounge3.bookclub.example/my/home.wjthb", lastUrl());
        AppPreference pref = app.getAppPref();
        assertEquals("77", pref.getUserSeq());
        assertEquals("device-2", pref.getDeviceToken());
        assertEquals("김독서", ((TextView) main.findViewById(R.id.textName)).getText().toString());

        bridge.toDoGetToken();
        // Passing lastUrl as the failure message shows the actual script if the check fails.
        assertTrue(lastUrl(), lastUrl().startsWith("javascript:login.callbackReceiveToken(") && lastUrl().contains("device-2"));
        bridge.toDoGetVersion();
        assertTrue(lastUrl().startsWith("javascript:setting.callbackSetVersion(") && lastUrl().contains("3.1.19"));

        bridge.toDoLogout();
        // After logout the home page loads with an empty query, auto-login is off and the user
        // sequence is empty.
        assertEquals("https://lounge3.bookclub.example/home.wjthb?", lastUrl());
        assertFalse(pref.isAutoLogin());
        assertEquals("", pref.getUserSeq());
    }

    @Test
    public void emailListGoesBackToThePage() {
        // GET_ACCOUNTS is granted so the accounts can be read. One account name is not an email
        // address, and "count":1 shows that it is filtered out.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(AccountManager.get(app)).addAccount(new Account("reader@lounge.example", "com.google"));
        shadowOf(AccountManager.get(app)).addAccount(new Account("not an address", "com.google"));
        bridge.toDoGetEmailList();
        assertTrue(lastUrl(), lastUrl().startsWith("javascript:login.callbackSendEmail(")
                && lastUrl().contains("reader@lounge.example") && lastUrl().contains("\"count\":1"));
    }

    @Test
    public void loadUrlRoutesToTheSubScreens() {
        // The url is URL-encoded inside the JSON, and subViewYn true sends it to ActSubWebView2.
        bridge.toDoLoadUrl("{\"url\":\"https%3A%2F%2Flounge.contents.example%2Fbook%2F1\",\"subViewYn\":true}");
        assertEquals(ActSubWebView2.class.getName(), started().getComponent().getClassName());

        // A header entry bebebook=Y picks DdalgicongActivity instead, passing the decoded URL and
        // the headers as a HashMap extra.
        bridge.toDoLoadUrl("{\"url\":\"https%3A%2F%2Fm.partner.example%2Fplayer\",\"subViewYn\":true,"
                + "\"header\":[{\"bebebook\":\"Y\"}]}");
        Intent player = started();
        assertEquals(DdalgicongActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://m.partner.example/player", player.getStringExtra("extra_return_url"));
        assertEquals("Y", ((HashMap<?, ?>) player.getSerializableExtra("extra_header")).get("bebebook"));

        // isExternal hands the URL to another app through ACTION_VIEW.
        bridge.toDoLoadUrl("{\"url\":\"https%3A%2F%2Fshop.example%2F\",\"isExternal\":true}");
        assertEquals(Intent.ACTION_VIEW, started().getAction());

        // With neither flag set, the decoded URL loads in the main WebView itself.
        bridge.toDoLoadUrl("{\"url\":\"https%3A%2F%2Flounge3.bookclub.example%2Fevent.wjthb\"}");
        assertEquals("https://lounge3.bookclub.example/event.wjthb", lastUrl());
    }

    @Test
    public void talkCountUpdatesTheBadge() {
        bridge.toDoChangeTalkCount("3");
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is taken because others may have been sent before it.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        // The badge broadcast carries the count saved in preferences and names ActIntro as the
        // class that shows it.
        assertEquals(app.getAppPref().getBadgeCount(), badge.getIntExtra("badge_count", -1));
        assertEquals(ActIntro.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void backKeyOnAPayPageAsksThePage() {
        String payPage = "https://bpay.bookclub.example/pay.wjthb";
        web.loadUrl(payPage);
        // loadUrl alone does not call the client, so onPageStarted is called by hand to let
        // ActMain see which page is current.
        shadowOf(web).getWebViewClient().onPageStarted(web, payPage, null);
        main.onBackPressed();
        // On the pay page, back is passed to the page's onBackPressed; on the home page it calls
        // fnBackKey instead.
        assertEquals("javascript:onBackPressed()", lastUrl());

        web.loadUrl("https://lounge3.bookclub.example/home.wjthb");
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://lounge3.bookclub.example/home.wjthb", null);
        main.onBackPressed();
        assertEquals("javascript:fnBackKey()", lastUrl());
    }

    @Test
    public void reloadAndExternalCallsAreHandled() {
        bridge.toDoReload();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one reload should have happened once the looper is idled.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        bridge.toDoExternal("https://shop.example/item");
        assertEquals("https://shop.example/item", started().getDataString());
    }

    @Test
    public void audioCallsBeforeAnyListLeaveTheScreenRunning() {
        // the audio service's binder reaches the screen as bindService hands it on a device
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        // The binder is registered before the screen is rebuilt, so the new ActMain's bindService
        // connects to this AudioService instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.onBind(new Intent(app, AudioService.class)));
        // Rebuilds the screen so main, web and bridge now refer to the new instance.
        openMainScreen();
        bridge.toDoAudioPlay();
        bridge.toDoAudioRemove();
        shadowOf(Looper.getMainLooper()).idle();
        // Play and remove with no list loaded must not finish the screen.
        assertFalse(main.isFinishing());
    }

    /** Lets the drawer's slide run to its end (it moves each time the view is drawn). */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 20 ms give the slide 1.2 s to finish.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /**
     * Idles the looper and returns the next started Intent. It skips permission asks, meaning
     * Intents with no component whose action ends in REQUEST_PERMISSIONS, and returns null when
     * nothing else was started.
     */
    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // skip the permission ask the main screen makes at start
        while (next != null && next.getComponent() == null && next.getAction() != null && next.getAction().endsWith("REQUEST_PERMISSIONS"))
            next = shadowOf(main).getNextStartedActivity();
        return next;
    }
}
