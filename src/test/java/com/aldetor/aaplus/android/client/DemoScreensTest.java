/*
 * Checks under Robolectric how the demo's request screens and its main screen behave when they
 * cannot get an answer. The first test starts each request screen with only a user extra and
 * expects each one to finish with code 1 and an error that names the ApplicationID. The other two
 * tests click the main screen's device button, copy the intent it started for a result, and hand a
 * result back to it by hand. With the server from StandInServer running, or with a cancelled
 * result, the main screen ends in the same failure dialog.
 */
package com.aldetor.aaplus.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.widget.Button;

import com.aldetor.app.security.StringUtility;
import com.aldetor.app.security.aaplus.message.ApplicationID;
import com.aldetor.app.security.aaplus.message.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void requestScreensAnswerWithoutAnApplicationIdByTheirError() {
        // Each request screen must refuse on its own, so each is created separately and starts
        // with no application ID.
        assertRefused(DeviceActivity.class, "com.minevo.aaplus.android.client.requestDevice");
        assertRefused(TokenActivity.class, "com.minevo.aaplus.android.client.requestToken");
        assertRefused(VerifyActivity.class, "com.minevo.aaplus.android.client.requestVerify");
    }

    @Test
    public void demoShowsItsButtonsAndADeviceRequestReachesTheServerAndEndsInItsFailureDialog() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // setup() runs the whole create, start and resume cycle, so the buttons exist and the
            // click below can start an activity.
            MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
            Button device = demo.findViewById(com.syvorio.bookclublounge.R.id.device_button);
            assertEquals("DeviceID 등록", device.getText().toString());
            device.performClick();

            ApplicationID appId = new ApplicationID();
            // The demo keeps its application ID as a Base64 string of an ASN.1 ApplicationID. It
            // is parsed here to check the values it carries.
            appId.fromASN1Object(StringUtility.decodeB64(demo.applicationId));
            ApplicationInfo info = appId.getApplicationInfo();
            assertEquals("MobileOffice004", info.getServiceName());
            assertTrue(info.getPackageName().endsWith(".aaplus.android.client.demo") && info.getAaplusUrl().endsWith(":9090/"));
            // The server key inside the application ID must parse as an X.509 public key for RSA.
            assertEquals("RSA", KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(info.getServerPublicKey())).getAlgorithm());

            ShadowActivity.IntentForResult request = shadowOf(demo).getNextStartedActivityForResult();
            // The copied intent lets DeviceActivity see exactly the extras that the demo's click
            // put in.
            Activity screen = Robolectric.buildActivity(DeviceActivity.class, new Intent(request.intent)).create().get();
            assertTrue(screen.isFinishing());
            // The server must have logged exactly one refused request, the device registration.
            // This shows the screen reached the server before it finished.
            assertEquals(Arrays.asList("POST /device/regist"), server.refusedIntegrityRequests());
            // receiveResult calls the demo's onActivityResult with the screen's result code and
            // data, so the demo can react to the failure.
            shadowOf(demo).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("DeviceID 등록 실패", shadowOf(shown).getTitle().toString());
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave it
            // running for later tests.
            StandInServer.stop();
        }
    }

    @Test
    public void aRequestScreenLeftWithoutAnAnswerEndsInTheFailureDialog() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        demo.findViewById(com.syvorio.bookclublounge.R.id.device_button).performClick();
        // RESULT_CANCELED with null data is what a screen gives when it is left without setting a
        // result.
        shadowOf(demo).receiveResult(shadowOf(demo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("DeviceID 등록 실패", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private static void assertRefused(Class<? extends Activity> screen, String action) {
        // Only a UserInfo extra is given, so the screen has no application ID to work with.
        Intent intent = new Intent(action).putExtra("UserInfo", "qwer");
        Activity activity = Robolectric.buildActivity(screen, intent).create().get();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The default of -1 makes a missing ResCode extra fail the check instead of passing as 0.
        assertEquals(1, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("ResCode", -1));
        assertTrue(shadow.getResultIntent().getStringExtra("ResData").startsWith("ApplicationID"));
    }
}
