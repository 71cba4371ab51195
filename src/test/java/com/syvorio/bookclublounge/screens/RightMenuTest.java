package com.syvorio.bookclublounge.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActRightMenu;
import com.syvorio.bookclublounge.activity.ActSubWebView2;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeSub;
import com.syvorio.bookclublounge.rest.ContractModel;
import com.syvorio.bookclublounge.ui.ImageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the right "my page" menu, started as ActMain.openMyPage starts it. */
@RunWith(RobolectricTestRunner.class)
public class RightMenuTest {

    @Test
    public void menuShowsTheUserTheBarcodeAndReturnsTheLogoutOfItsSettingsPage() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.getAppPref().setUserName("Kim");
        app.getAppPref().setUserEmail("kim@mail.example");
        ActRightMenu menu = Robolectric.buildActivity(ActRightMenu.class, new Intent(app, ActRightMenu.class)).setup().get();
        assertEquals("Kim", ((TextView) menu.findViewById(R.id.tvName)).getText().toString());
        assertEquals("kim@mail.example", ((TextView) menu.findViewById(R.id.tvEmail)).getText().toString());

        // the pager's selected contract decides the barcode
        ContractModel.ContractInfo contract = new ContractModel.ContractInfo();
        contract.customerNumber = "4000123456";
        menu.contractPagerAdapterOnPageSelected(contract);
        menu.findViewById(R.id.cl_barcode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageDialog && dialog.isShowing());
        assertEquals("4000123456", ((TextView) dialog.findViewById(R.id.tv_dialog_description)).getText().toString());
        dialog.dismiss();

        menu.findViewById(R.id.btnSetting).performClick();
        Intent settings = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(ActSubWebView2.class.getName(), settings.getComponent().getClassName());
        assertEquals("https://lounge.example/setting/setting.html", settings.getStringExtra("extra_return_url"));

        // the settings page deletes the user info: the menu hands the home page to the main screen
        ActSubWebView2 page = Robolectric.buildActivity(ActSubWebView2.class, settings).setup().get();
        WebView web = page.findViewById(R.id.web_main);
        ((WebViewBridgeSub) shadowOf(web).getJavascriptInterface("android")).toDoDeleteUserInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing() && menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        assertEquals("https://lounge.example/home.html?", shadowOf(menu).getResultIntent().getStringExtra("extra_return_url"));
    }
}
