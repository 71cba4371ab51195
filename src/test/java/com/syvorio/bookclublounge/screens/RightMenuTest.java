/*
 * Robolectric test of ActRightMenu, signed in as user 1001 against a StandInServer started once
 * for the class. It waits for three membership pages and the server's e-mail, then opens the
 * barcode dialog for the selected contract. Next it picks the second contract as the main one
 * through a confirm dialog and waits until the server and the radio icon agree. Finally it opens
 * the settings page from the menu and calls the page's delete-user bridge method. Both screens
 * must then finish, with the home URL returned as the menu's result.
 */
package com.syvorio.bookclublounge.screens;

import static com.syvorio.bookclublounge.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActRightMenu;
import com.syvorio.bookclublounge.activity.ActSubWebView2;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeSub;
import com.syvorio.bookclublounge.ui.ImageDialog;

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

/** The right "my page" menu, started as ActMain.openMyPage starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RightMenuTest {

    /**
     * Started before and stopped after the class.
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


    @Test
    public void menuShowsTheMembershipsChangesTheMainOneAndReturnsTheLogoutOfItsSettingsPage() throws InterruptedException {
        App app = (App) RuntimeEnvironment.getApplication();
        // signed in as the init answer leaves it
        app.getAppPref().setDeviceToken(server.lounge().signIn("1001"));
        app.getAppPref().setUserSeq("1001");
        // The stored name is shown as it is, while the stored e-mail is later replaced by the
        // server's answer.
        app.getAppPref().setUserName("Kim");
        app.getAppPref().setUserEmail("old@mail.example");
        ActivityController<ActRightMenu> menuScreen = Robolectric.buildActivity(ActRightMenu.class, new Intent(app, ActRightMenu.class)).setup();
        ActRightMenu menu = menuScreen.get();
        assertEquals("Kim", ((TextView) menu.findViewById(R.id.tvName)).getText().toString());

        // the pager holds the member's contracts from getMemberShipInfo, the e-mail is the server's
        RecyclerView pages = (RecyclerView) ((ViewPager2) menu.findViewById(R.id.vp_memberShip)).getChildAt(0);
        // The pager's inner RecyclerView is its first child. The wait also needs the holder at
        // position 1, so that page is bound before its radio is read.
        waitFor(() -> pages.getAdapter().getItemCount() == 3 && pages.findViewHolderForAdapterPosition(1) != null);
        assertEquals("hana@mail.example", ((TextView) menu.findViewById(R.id.tvEmail)).getText().toString());

        // the selected contract decides the barcode
        menu.findViewById(R.id.cl_barcode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageDialog && dialog.isShowing());
        // The dialog shows the customer number of the selected contract, CU-1001 for this user.
        assertEquals("CU-1001", ((TextView) dialog.findViewById(R.id.tv_dialog_description)).getText().toString());
        dialog.dismiss();

        // choosing the second contract as the main one (setMainContract), then the list is reloaded
        ImageView radio = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selector);
        // The radio is read by the resource id its drawable came from: off before the choice, on
        // after the reload.
        assertEquals(R.drawable.btn_radio_off, shadowOf(radio.getDrawable()).getCreatedFromResId());
        radio.performClick();
        // btnRight confirms the dialog the radio tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        // Waits until the server records CN-1001-02 as the main contract and the latest dialog is
        // no longer showing.
        waitFor(() -> "CN-1001-02".equals(server.lounge().mainContractOf("1001")) && !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is looked up again after idling, because the reloaded list may have rebound
        // or replaced it.
        radio = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_selector);
        assertEquals(R.drawable.btn_radio_on, shadowOf(radio.getDrawable()).getCreatedFromResId());

        menu.findViewById(R.id.btnSetting).performClick();
        Intent settings = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(ActSubWebView2.class.getName(), settings.getComponent().getClassName());
        // The settings page is started for a result, so whatever it returns reaches the menu.
        assertEquals("https://lounge.example/setting/setting.html", settings.getStringExtra("extra_return_url"));

        // the settings page deletes the user info: the menu hands the home page to the main screen
        ActSubWebView2 page = Robolectric.buildActivity(ActSubWebView2.class, settings).setup().get();
        WebView web = page.findViewById(R.id.web_main);
        ((WebViewBridgeSub) shadowOf(web).getJavascriptInterface("android")).toDoDeleteUserInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing() && menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        // The menu returns the home URL with an empty query, ending in a question mark.
        assertEquals("https://lounge.example/home.html?", shadowOf(menu).getResultIntent().getStringExtra("extra_return_url"));
        menuScreen.destroy(); // off the bus, as the finished menu goes
    }
}
