package com.aldetor.aaplus.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void requestScreensAnswerWithoutAnApplicationIdByTheirError() {
        assertRefused(DeviceActivity.class, "com.minevo.aaplus.android.client.requestDevice");
        assertRefused(TokenActivity.class, "com.minevo.aaplus.android.client.requestToken");
        assertRefused(VerifyActivity.class, "com.minevo.aaplus.android.client.requestVerify");
    }

    @Test
    public void mainScreenCannotOpenItsMisnamedLayout() {
        // setContentView is given an attribute id (com.airbnb.lottie.R.attr.actionBarDivider)
        assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(MainActivity.class).create());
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
