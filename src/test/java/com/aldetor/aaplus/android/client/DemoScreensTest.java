package com.aldetor.aaplus.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void requestScreensAnswerWithoutAnApplicationIdByTheirError() {
        assertRefused(DeviceActivity.class, "com.minevo.aaplus.android.client.requestDevice");
        assertRefused(TokenActivity.class, "com.minevo.aaplus.android.client.requestToken");
        assertRefused(VerifyActivity.class, "com.minevo.aaplus.android.client.requestVerify");
    }

    @Test
    public void demoShowsItsButtonsAndADeviceRequestEndsInItsRefusalMessage() {
        // the demo's built-in ApplicationID is refused by the SDK's message classes before any request is sent
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button device = demo.findViewById(com.syvorio.bookclublounge.R.id.device_button);
        assertEquals("DeviceID 등록", device.getText().toString());
        device.performClick();

        ShadowActivity.IntentForResult request = shadowOf(demo).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(DeviceActivity.class, new Intent(request.intent)).create().get();
        assertTrue(screen.isFinishing());
        shadowOf(demo).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("DeviceID 등록 실패", shadowOf(shown).getTitle().toString());
    }

    private static void assertRefused(Class<? extends Activity> screen, String action) {
        Intent intent = new Intent(action).putExtra("UserInfo", "qwer");
        Activity activity = Robolectric.buildActivity(screen, intent).create().get();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("ResCode", -1));
        assertTrue(shadow.getResultIntent().getStringExtra("ResData").startsWith("ApplicationID"));
    }
}
