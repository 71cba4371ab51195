/*
 * Runs ActIntro against StandInServer. The server is started once for the class and reset after
 * each test to no maintenance, minimum version 3.0.0 and trust flag N. Each test changes one
 * server setting, then calls runIntro, which pumps the main looper until the intro either starts
 * another screen or shows a dialog. The first test checks the next screen, the extras passed
 * through and what the init answer stored in preferences. The other three check that a notice
 * dialog stops the intro, and what its tvDesc1 says.
 */
package com.syvorio.bookclublounge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import standin.StandInServer;

/** The intro against the stand-in server: it goes on to the main screen or stops at its notice. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @After
    public void resetServer() {
        // The setters chain, so all three defaults are restored in one statement.
        server.setMaintenance(false).setMinimumVersion("3.0.0").setTrustYn("N");
    }

    @Test
    public void goesOnToTheMainScreenWithTheStartExtras() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The push extras given to the intro must come out unchanged on the main screen's Intent.
        Intent next = runIntro(new Intent(app, ActIntro.class).putExtra("extra_is_push", true).putExtra("extra_push_url", "/notice"));
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
        assertEquals("/notice", next.getStringExtra("extra_push_url"));
        assertTrue(next.getBooleanExtra("extra_is_push", false));
        // what the init answer carries is kept for the main screen
        assertTrue(app.getAppPref().getDeviceToken().length() > 0);
        assertEquals("N", app.getAppPref().getTrustYn());
    }

    @Test
    public void maintenanceNoticeStops() throws Exception {
        server.setMaintenance(true);
        assertNull(runIntro(null));
        assertTrue(message().contains("점검"));
        // A positive height shows that the message view was laid out, not just filled with text.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc1).getHeight() > 0);
    }

    @Test
    public void forcedUpdateStops() throws Exception {
        // 3.2.0 is above the version the app reports (3.1.19, as MainScreenTest checks), while the
        // reset value 3.0.0 is below it.
        server.setMinimumVersion("3.2.0");
        assertNull(runIntro(null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_force_update), message());
    }

    @Test
    public void failedIntegrityCheckStopsWithItsErrorCode() throws Exception {
        server.setTrustYn("Y");
        assertNull(runIntro(null));
        // The message is passed as the failure text, so a mismatch shows what the dialog said;
        // only the start of the error code is checked.
        assertTrue(message(), message().contains("위변조 검증이 실패했습니다.\n(Error code:AAP"));
    }

    /** Runs the intro until it starts a screen (returned) or shows a notice (null). */
    private static Intent runIntro(Intent intent) throws InterruptedException {
        App app = (App) RuntimeEnvironment.getApplication();
        ActIntro intro = Robolectric.buildActivity(ActIntro.class,
                intent == null ? new Intent(app, ActIntro.class) : intent).setup().get();
        // 600 rounds of 50 ms give the network calls about 30 s. Each round idles the looper
        // first, so posted callbacks run before the checks.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A started screen is checked before the dialog, so it wins when both appear in the
            // same round.
            Intent next = shadowOf(intro).getNextStartedActivity();
            if (next != null)
                return next;
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing counts, so a dismissed one is not taken as a
            // stop.
            if (dialog != null && dialog.isShowing())
                return null;
            Thread.sleep(50);
        }
        throw new AssertionError("the intro neither went on nor stopped");
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc1)).getText().toString();
    }
}
