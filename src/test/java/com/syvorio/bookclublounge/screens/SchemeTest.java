/*
 * Drives deep links through the package manager's intent resolution, then runs the resolved
 * SchemeActivity and checks where each link's data goes. The open helper builds a browsable VIEW
 * intent, requires it to resolve to SchemeActivity, and only then builds that activity with the
 * same intent. A pay link is observed through an RxBus subscriber that is registered only while
 * its test runs. A books link is observed through the next activity the scheme screen starts,
 * first with no main screen and then after ActMain has been created.
 */
package com.syvorio.bookclublounge.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.activity.ActIntro;
import com.syvorio.bookclublounge.activity.ActMain;
import com.syvorio.bookclublounge.activity.SchemeActivity;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.eventbus.annotation.Subscribe;
import com.syvorio.bookclublounge.eventbus.annotation.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep links, resolved through the manifest's filters as the system resolves them. */
@RunWith(RobolectricTestRunner.class)
public class SchemeTest {

    /**
     * Resolving before launching puts the manifest's intent filters under test. A link whose
     * scheme or host no filter accepts fails at the class-name assertion before any activity is
     * built, instead of reaching SchemeActivity only because the intent named it.
     */
    private static SchemeActivity open(String link) {
        App app = (App) RuntimeEnvironment.getApplication();
        // The BROWSABLE category matters: the system adds it to links opened from a browser, so
        // only filters that declare it match here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SchemeActivity.class.getName(), target.activityInfo.name);
        // The resolved class is set explicitly so that Robolectric's controller launches the very
        // intent that carries the link.
        intent.setClassName(app, target.activityInfo.name);
        return Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
    }

    /** Listens where the main screen listens. */
    public static class MainScreenEar {
        /**
         * Stays null until a value posted under the bus_lounge_pay tag reaches this subscriber.
         */
        public String payReturnUrl;

        @Subscribe(tags = {@Tag("bus_lounge_pay")})
        public void getLoungepayReturnUrl(String returnUrl) {
            payReturnUrl = returnUrl;
        }
    }

    @Test
    public void payLinkHandsItsReturnUrlToTheMainScreen() {
        MainScreenEar main = new MainScreenEar();
        // Registered before the link opens, because a value posted while this object is not
        // registered never sets payReturnUrl. The finally block unregisters it so later tests meet
        // no leftover subscriber.
        RxBus.get().register(main);
        try {
            // The returnUrl value is percent-encoded. The assertion below expects it decoded: %3A
            // becomes ':' and each %2F becomes '/'.
            SchemeActivity act = open("loungepay://?returnUrl=https%3A%2F%2Flounge3.bookclub.example%2Fpay%2Fdone.wjthb");
            assertEquals("https://lounge3.bookclub.example/pay/done.wjthb", main.payReturnUrl);
            // After handing the value on, the scheme screen closes itself.
            assertTrue(act.isFinishing());
        } finally {
            RxBus.get().unRegister(main);
        }
    }

    @Test
    public void booksLinkGoesToTheIntroOrToTheRunningMainScreen() {
        App app = (App) RuntimeEnvironment.getApplication();
        // With no ActMain created yet, the books link starts ActIntro, and the link's type
        // parameter travels as an extra.
        Intent intro = shadowOf(open("loungebooks://login?type=returnBooks")).getNextStartedActivity();
        assertEquals(ActIntro.class.getName(), intro.getComponent().getClassName());
        assertEquals("returnBooks", intro.getStringExtra("extra_flag_woongjin_books"));

        app.getAppPref().setWalkView(true); // the main screen starts no walkthrough before the link
        // Creating ActMain, without resuming it, is the only change before the second link, and it
        // switches the link's target from the intro to the main screen.
        Robolectric.buildActivity(ActMain.class, new Intent(app, ActMain.class)).create();
        Intent main = shadowOf(open("loungebooks://login?type=loadBooksPage")).getNextStartedActivity();
        assertEquals(ActMain.class.getName(), main.getComponent().getClassName());
        assertEquals("loadBooksPage", main.getStringExtra("extra_flag_woongjin_books"));
        // CLEAR_TOP brings the existing main screen forward instead of stacking a new one on top
        // of it.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
