/*
 * Shows a message web page in a WebView and links it to the native side. onCreate binds the view
 * and reads either a return URL or a MessageData parcel from the intent. It then sets up the
 * WebView with the client classes below and a bridge that holds the handler, and loads the page;
 * onNewIntent repeats the read and load for a reused instance. Page loads and the
 * "ajax"/"ajaxdone" alerts drive a shared loading bar, the back key goes to page JavaScript chosen
 * by the current URL, and the handler answers bridge messages by closing the screen or updating
 * the launcher badge. Finishing posts a message-count refresh event on RxBus.
 */
package com.syvorio.bookclublounge.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.common.WeakHandler;
import com.syvorio.bookclublounge.data.MessageData;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeMessage;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.utils.DEBUG;
import com.syvorio.bookclublounge.utils.WebUtils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.util.HashMap;
import java.util.Objects;

public class ActMessageWeb extends AppCompatActivity {

    /**
     * Empty means no return URL was passed; onLoadUrl then uses messageData and the fixed message
     * page instead.
     */
    private String url = "";
    private LoadingBar loadingBar;
    private MessageData messageData;

    @BindView(R.id.web_main)
    WebView webMain;

    /**
     * Callback for messages from the WebView bridge; it always returns false. The back-key message
     * lets the page run its onBackPressed before the activity closes. The talk-count message
     * expects obj to be a numeric String: "3" becomes count 3, is stored via changeBadgeCount, and
     * the stored badge count is broadcast with this package and its launch activity's class name.
     * A non-numeric or non-String obj throws, and the catch only logs it.
     */
    private WeakHandler handler = new WeakHandler(message -> {
        if (message == null) {
            return false;
        }

        if (message.what == Constants.MSG_TODO_BACK_KEY) {
            callJavaScript("onBackPressed", "");
            finish();
        } else if (message.what == Constants.MSG_TO_DO_CHANGE_TALK_COUNT) {
            //톡오니개수 변경
            try{
                // The launch intent supplies the class name the badge broadcast needs; without one
                // nothing is stored or sent.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

                if (launchIntent != null) {

                    String className = Objects.requireNonNull(launchIntent.getComponent()).getClassName();
                    int count = Integer.parseInt((String) message.obj);
                    UL.INSTANCE.d("ActMessageWeb MSG_TO_DO_CHANGE_TALK_COUNT count : " + count);
                    App.get().getAppPref().changeBadgeCount(count);

                    Intent broadcastIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                    broadcastIntent.putExtra("badge_count",App.get().getAppPref().getBadgeCount());
                    broadcastIntent.putExtra("badge_count_package_name", getPackageName());
                    broadcastIntent.putExtra("badge_count_class_name", className);
                    sendBroadcast(broadcastIntent);

                }
            }catch (Exception e){
                UL.INSTANCE.e("ActMessageWeb MSG_TO_DO_CHANGE_TALK_COUNT : "+e.getMessage());
            }
        }
        return false;
    });
    /**
     * Points at the live instance from onCreate until onDestroy, otherwise null.
     */
    public static ActMessageWeb activity = null;

    /**
     * Returns true when PackageManager knows the package name; NameNotFoundException is printed
     * and turned into false.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one, then reloads with
        // its data in the existing WebView.
        if (intent != null) {
            setIntent(intent);
            getData(intent);
            onLoadUrl();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.act_message_web_view);
        // Binding must come before populateViews and onLoadUrl, which both use webMain.
        ButterKnife.bind(this);

        getData(getIntent());
        populateViews();
        onLoadUrl();
    }


    /**
     * Picks the load mode from the intent: a non-null extra_return_url wins, otherwise the
     * extra_message_data parcel is required. A null intent or a missing parcel shows the
     * server-error dialog, and a missing parcel leaves messageData null so onLoadUrl loads
     * nothing.
     */
    private void getData(Intent intent) {
        if (intent == null) {
            showNetworkError(getString(R.string.msg_error_server));
            return;
        }

        if (intent.getStringExtra("extra_return_url") != null) {
            this.url = intent.getStringExtra("extra_return_url");
        } else {
            this.url = "";
        }

        if (url.isEmpty()) {
            messageData = intent.getParcelableExtra("extra_message_data");

            if (messageData == null) {
                showNetworkError(getString(R.string.msg_error_server));
                return;
            }
        } else {
            url = intent.getStringExtra("extra_return_url");
        }
    }

    private void populateViews() {
        // The loading bar is created before the WebView clients are attached, since their
        // callbacks show and hide it.
        loadingBar = new LoadingBar(this);

        App.get().getAppPref();
        UL.INSTANCE.d("ActMessageWeb populateViews");
        // The bridge receives handler, whose messages are handled in the callback above.
        WebUtils.setting(this, webMain, new WebViewClientSubEx(),new WebChromeClientSubEx(), new WebViewBridgeMessage(this, handler));

    }

    /**
     * Without a URL, the four MessageData fields go as request headers to the fixed message page;
     * with a URL, that URL is loaded with no extra headers.
     */
    private void onLoadUrl() {
        if (url.isEmpty()) {
            // Missing message data is already reported by getData
            if (messageData == null) {
                return;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("SERVICE_ID", messageData.SERVICE_ID);
            headers.put("DEVICE_KEY", messageData.DEVICE_KEY);
            headers.put("USER_ID", messageData.USER_ID);
            headers.put("APP_OS", messageData.APP_OS);
            UL.INSTANCE.d("onLoadUrl  messageData.DEVICE_KEY "+messageData.DEVICE_KEY);
            Logger.d(headers);
            webMain.loadUrl("https://web-public-service-talk.lounge-vendor.example:8098/msg.page?method=INDEX", headers);
        } else {
            UL.INSTANCE.d("onLoadUrl url : "+url);
            webMain.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Checks run in order, so a URL containing both constants takes the first branch and calls
        // goToListPage; pages matching neither get fnBackKey. super.onBackPressed is never called,
        // so the back key closes the activity here only on the list-page branch.
        if(webMain.getUrl().contains(Constants.SERVICE_TALK)) {
            UL.INSTANCE.d("onBackPressed SERVICE_TALK");
            callJavaScript("goToListPage", "");
        } else if(webMain.getUrl().contains(Constants.SERVICE_TALK_LIST)) {
            UL.INSTANCE.d("onBackPressed SERVICE_TALK_LIST");
            finish();
        } else {
            callJavaScript("fnBackKey", "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks messages as read in the shared App instance whenever the screen leaves the
        // foreground.
        App.get().isReadMessage = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish on every finish path, including the handler and dialog paths.
        RxBus.get().post("getNewMsgCount");
        UL.INSTANCE.d("ActMessageWeb finish()");
    }

    private class WebViewClientSubEx extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // HTTP(S) URLs containing one of the listed host fragments are loaded explicitly in
            // this WebView and reported as handled; any other URL returns false, leaving the load
            // to the WebView's default handling.
            if ((url.startsWith("http://") || url.startsWith("https://"))
                    && (url.contains("lounge-vendor.example") || url.contains("https://lounge3.lounge-vendor.example") || url.contains("xpay.lgdacom.net") || url.contains("acs.hanacard")
                    || url.contains("vbv.") || url.contains("accesscontrol.") || url.contains("ansimclick.") || url.contains("tsafe.ok-name.")
                    || url.contains("safe.ok-name.") || url.contains("kcbStep2."))) {
                view.loadUrl(url);
                return true;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Page start and finish bracket the loading bar; both error callbacks also hide it, so
            // a failed load does not leave it showing.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) { // M이상
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { // M이전
            hideLoading();
        }
    }

    private class WebChromeClientSubEx extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The page signals its own AJAX work with alert("ajax") and alert("ajaxdone"), which
            // toggle the loading bar without a dialog; any other text appears in a dialog.
            // Returning true means the page waits until result is confirmed, which for the dialog
            // happens only on OK.
            switch (message) {
                case "ajax":
                    showLoading();
                    if (result != null) result.confirm();
                    return true;
                case "ajaxdone":
                    hideLoading();
                    if (result != null) result.confirm();
                    return true;
                default:
                    new DefaultDialog.Builder(ActMessageWeb.this)
                            .setTitle(getString(R.string.msg_title_alert))
                            .setMessage(message)
                            .setRightButton(getString(R.string.title_btn_ok))
                            .callback(new DefaultDialog.ButtonCallback() {
                                @Override
                                public void onPositive(DefaultDialog dialog) {
                                    dialog.dismiss();
                                    result.confirm();
                                }
                            }).show();
            }

            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Shows the message with OK and Cancel; OK confirms and Cancel cancels result, giving
            // the page's confirm() its true or false answer.
            new DefaultDialog.Builder(ActMessageWeb.this)
                    .setTitle(getString(R.string.msg_title_alert))
                    .setMessage(message)
                    .setRightButton(getString(R.string.title_btn_ok))
                    .setLeftButton(getString(R.string.title_btn_cancel))
                    .callback(new DefaultDialog.ButtonCallback() {
                        @Override
                        public void onPositive(DefaultDialog dialog) {
                            dialog.dismiss();
                            result.confirm();
                        }

                        @Override
                        public void onNegative(DefaultDialog dialog) {
                            dialog.dismiss();
                            result.cancel();
                        }
                    }).show();

            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            DEBUG.d("Window Trying to Close");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive the activity.
        activity = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showLoading() {
        // The null check covers callbacks that arrive before populateViews; showing is skipped if
        // the bar is already visible.
        if (loadingBar != null && !loadingBar.isShowing())
            loadingBar.show();
    }

    private void hideLoading() {
        if (loadingBar.isShowing())
            loadingBar.dismiss();
    }

    private void callJavaScript(String methodName, String param) {
        // The param is inserted as-is, so callJavaScript("goToListPage", "") loads
        // javascript:goToListPage(); a string argument must carry its own quotes.
        String path = "javascript:" + methodName + "(" + param + ")";
        UL.INSTANCE.d("ActMessageWeb callJavaScript >> " + path);
        webMain.loadUrl(path);
    }

    /**
     * Non-cancelable alert with two exits: Close runs the page's onBackPressed and finishes, while
     * Cancel finishes only when message is the server-error text and otherwise just dismisses.
     */
    private void showNetworkError(String message) {
        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(message)
                .setLeftButton(getString(R.string.title_btn_cancel))
                .setRightButton(getString(R.string.title_btn_close))
                .setCancelable(false)
                .callback(new DefaultDialog.ButtonCallback() {
                    @Override
                    public void onPositive(DefaultDialog dialog) {
                        dialog.dismiss();
                        callJavaScript("onBackPressed", "");
                        finish();
                    }

                    @Override
                    public void onNegative(DefaultDialog dialog) {
                        dialog.dismiss();
                        if (TextUtils.equals(message, getString(R.string.msg_error_server)))
                            finish();
                    }
                }).show();
    }
}
