/*
 * Robolectric tests of the URL and request headers ActMessageWeb opens with. With only message
 * data, it loads the fixed talk index URL, with headers built from the stored push token and the
 * data's USER_ID. The page's back-key bridge call then finishes the activity once the main looper
 * runs. When extra_return_url is also given, that URL is loaded as given instead of the index.
 */
package com.syvorio.bookclublounge.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActMessageWeb;
import com.syvorio.bookclublounge.data.MessageData;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/** The message/talk web view, started as the main screen and the push service start it. */
@RunWith(RobolectricTestRunner.class)
public class MessageWebTest {

    @Test
    public void talkPageGetsTheMessageHeadersAndItsBackKeyCloses() {
        App app = (App) RuntimeEnvironment.getApplication();
        // This token comes back as the DEVICE_KEY header.
        app.getAppPref().setGCMToken("push-token");
        // ActMain's toDoGoMessage (1021) builds MessageData from the page's JSON
        Intent intent = new Intent(app, ActMessageWeb.class)
                .putExtra("extra_message_data", new MessageData(app, "{\"USER_ID\":\"u1\"}"));
        // The USER_ID in the JSON becomes the header of the same name.
        ActMessageWeb act = Robolectric.buildActivity(ActMessageWeb.class, intent).setup().get();

        ShadowWebView web = shadowOf((WebView) act.findViewById(R.id.web_main));
        assertEquals("https://web-public-service-talk.lounge-vendor.example:8098/msg.page?method=INDEX", web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // SERVICE_ID and APP_OS are fixed; DEVICE_KEY and USER_ID come from the preference and the
        // message data.
        assertEquals("SOTONG", headers.get("SERVICE_ID"));
        assertEquals("push-token", headers.get("DEVICE_KEY"));
        assertEquals("u1", headers.get("USER_ID"));
        assertEquals("android", headers.get("APP_OS"));

        ((WebViewBridgeMessage) web.getJavascriptInterface("android")).toDoBackKey();
        // The bridge call's effect only shows once the main looper runs, so the looper is idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void messagePushUrlIsLoadedAsItIs() {
        App app = (App) RuntimeEnvironment.getApplication();
        // a MESSAGE push while the app runs sends both the message data and the push URL
        Intent intent = new Intent(app, ActMessageWeb.class)
                .putExtra("extra_message_data", new MessageData(app))
                .putExtra("extra_return_url", "https://talk.example/room/7");
        ActMessageWeb act = Robolectric.buildActivity(ActMessageWeb.class, intent).setup().get();

        assertEquals("https://talk.example/room/7", shadowOf((WebView) act.findViewById(R.id.web_main)).getLastLoadedUrl());
    }
}
