/*
 * Robolectric tests that call LoungeFirebaseMessagingService's onNewToken and onMessageReceived
 * directly, against a StandInServer shared by the class. The first test signs user 1001 in on the
 * server. It checks that a new push token is stored locally and then reaches the server, and that
 * a push with no screen open opens ActIntro on tap and sends a badge broadcast. The second test
 * opens ActMain and expects an APP push to load the push URL there and a MESSAGE push to open
 * ActMessageWeb. Once ActMain is gone, a push still routes through ActIntro even while an intro
 * activity is alive.
 */
package com.syvorio.bookclublounge.screens;

import static com.syvorio.bookclublounge.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.Launch;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActIntro;
import com.syvorio.bookclublounge.activity.ActMain;
import com.syvorio.bookclublounge.activity.ActMessageWeb;
import com.syvorio.bookclublounge.data.MessageData;
import com.syvorio.bookclublounge.service.LoungeFirebaseMessagingService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import standin.StandInServer;

/** The push service, driven as Firebase drives it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Started before the first test and stopped after the last one, so both tests share its state.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Reads the notification posted by the latest push, checks its small icon and returns the
     * intent its content PendingIntent would send.
     */
    private static Intent tapOfLatestNotification(App app) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // each push is notified under the push code it took
        Notification push = shadowOf(nm).getNotification(app.getAppPref().getPushCode() - 1);
        assertEquals(R.drawable.ic_push, push.getSmallIcon().getResId());
        return shadowOf(push.contentIntent).getSavedIntent();
    }

    /**
     * Each message carries the same title, text, URL and user id; only the type varies between
     * calls.
     */
    private static RemoteMessage message(String type) {
        return new RemoteMessage.Builder("sender@fcm.example").addData("title", "Notice").addData("msg", "New post")
                .addData("url", "/notice/9.wjthb").addData("type", type).addData("user_id", "u1").build();
    }

    @Test
    public void tokenReachesTheServerAndAPushWhileTheAppIsClosedGoesThroughTheIntro() throws InterruptedException {
        App app = (App) RuntimeEnvironment.getApplication();
        // signed in as the init answer leaves it
        String device = server.lounge().signIn("1001");
        // The server issued this device token to user 1001 at sign-in, so the server can attach
        // the push token to it.
        app.getAppPref().setDeviceToken(device);
        app.getAppPref().setUserSeq("1001");
        LoungeFirebaseMessagingService service = Robolectric.buildService(LoungeFirebaseMessagingService.class).create().get();
        service.onNewToken("new-push-token");
        assertEquals("new-push-token", app.getAppPref().getGCMToken());
        // The upload does not finish inside onNewToken, so the server is polled every 20 ms for up
        // to 250 tries (about 5 seconds) before the assertion.
        for (int i = 0; i < 250 && server.lounge().pushTokenOf(device) == null; i++)
            Thread.sleep(20);
        assertEquals("new-push-token", server.lounge().pushTokenOf(device));

        service.onMessageReceived(message("APP"));
        Intent tap = tapOfLatestNotification(app);
        assertEquals(ActIntro.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("extra_is_push", false));
        assertEquals("/notice/9.wjthb", tap.getStringExtra("extra_push_url"));
        assertEquals("APP", tap.getStringExtra("extra_push_type"));
        // the badge event
        assertEquals(1, app.getAppPref().getBadgeCount());
        Intent badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(ActIntro.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void pushWhileTheAppRunsGoesToTheMainScreenOrTheMessageView() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // signed in, the main screen is open
        app.getAppPref().setDeviceToken("device-1");
        app.getAppPref().setAutoLogin("Y");
        ActivityController<ActMain> main = Robolectric.buildActivity(ActMain.class, new Intent(app, ActMain.class)).setup();
        LoungeFirebaseMessagingService service = Robolectric.buildService(LoungeFirebaseMessagingService.class).create().get();

        service.onMessageReceived(message("APP"));
        Intent tap = tapOfLatestNotification(app);
        assertEquals(ActMain.class.getName(), tap.getComponent().getClassName());
        assertEquals("/notice/9.wjthb", tap.getStringExtra("extra_push_url"));
        // the tap reaches the running main screen, which loads the push's page
        Launch.toRunning(main, tap);
        // The home URL joins the device token, the push URL and the push type as query parameters.
        assertEquals("https://lounge3.bookclub.example/home.wjthb?U_DEVICE_TOKEN=device-1&U_URL_INFO=/notice/9.wjthb&TYPE=APP",
                shadowOf((WebView) main.get().findViewById(R.id.web_main)).getLastLoadedUrl());

        service.onMessageReceived(message("MESSAGE"));
        tap = tapOfLatestNotification(app);
        assertEquals(ActMessageWeb.class.getName(), tap.getComponent().getClassName());
        // Without this class loader the Parcelable MessageData extra cannot be read back from the
        // intent.
        tap.setExtrasClassLoader(MessageData.class.getClassLoader());
        assertEquals("u1", ((MessageData) tap.getParcelableExtra("extra_message_data")).USER_ID);

        // without the main screen, an intro stopped at its integrity notice does not make the app
        // running: the push goes through the intro, which checks again
        main.pause().stop().destroy();
        // The trust flag is Y while the intro starts, and the wait below ends only once the
        // intro's dialog shows the integrity notice text. The flag goes back to N before the next
        // push.
        server.setTrustYn("Y");
        Robolectric.buildActivity(ActIntro.class, new Intent(app, ActIntro.class)).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tvDesc1)).getText().toString().startsWith("위변조 검증이 실패했습니다."));
        server.setTrustYn("N");
        service.onMessageReceived(message("APP"));
        // With only the halted intro alive, the tap still targets ActIntro rather than ActMain.
        assertEquals(ActIntro.class.getName(), tapOfLatestNotification(app).getComponent().getClassName());
    }
}
