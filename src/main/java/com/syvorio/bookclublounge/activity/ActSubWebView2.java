/*
 * Hosts a single web page in a WebView and turns the page's requests into native actions. onCreate
 * reads the start URL and optional headers from the launching intent. populateViews then wires the
 * WebView to a page client, a chrome client and a WebViewBridgeSub that is given the WeakHandler.
 * The handler callback built in the constructor reacts to message codes by finishing the screen,
 * posting RxBus events or starting other activities. Non-web URLs go to other apps or the store
 * through the page client, and file chooser requests pass through a permission check, the gallery
 * and onActivityResult before the stored fileCallback is answered.
 */
package com.syvorio.bookclublounge.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.common.WeakHandler;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.eventbus.annotation.Subscribe;
import com.syvorio.bookclublounge.eventbus.annotation.Tag;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeSub;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.utils.DEBUG;
import com.syvorio.bookclublounge.utils.NetworkUtils;
import com.syvorio.bookclublounge.utils.WebUtils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActSubWebView2 extends AppCompatActivity {
    /**
     * Static reference to the live instance. It is set in onCreate, restored in onResume only when
     * null, and cleared in onPause and onDestroy, so other code sees null whenever this screen is
     * paused.
     */
    public static ActSubWebView2 activityViewStatus = null;

    /**
     * Bound by ButterKnife.bind in onCreate. It is null until then, so nothing may touch it from
     * the constructor or before setContentView.
     */
    @BindView(R.id.web_main)
    WebView webMain;

    private AppPreference appPref = null;

    /**
     * Created in the constructor, before onCreate, so it already exists when populateViews hands
     * it to WebViewBridgeSub; its callback dispatches on the message what code.
     */
    private WeakHandler handler;

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the cash, gallery and
     * sub-view flows apart by them, so they must stay distinct.
     */
    private final static int REQ_CASH = 10001;
    private final static int REQ_IMAGE_SELECT = 10003;   // 갤러리 이미지 선택

    private final static int REQ_SUBNOLBAL = 10004;

    /**
     * Pending answer for the WebView's file chooser. It must be answered with a Uri array or null,
     * and it is set back to null once answered so a later chooser starts clean.
     */
    private ValueCallback<Uri[]> fileCallback;

    /**
     * Updated in onPageStarted to the URL being loaded, and sent with the QR_READER event.
     */
    private String mCurrentURL = "";

    // WebView
    private HashMap<String, String> header;

    /**
     * Replaced in handleIntent by the "extra_return_url" extra before the first load; the network
     * retry paths load it again.
     */
    private String returnUrl = "https://app.example";
    /**
     * Popup type taken from arg1 of MSG_VISIBLE_POPUP; -1 stands for no popup and is restored by
     * MSG_IN_VISIBLE_POPUP.
     */
    private int nType = -1;

    private boolean visiblePopup = false;

    private boolean isPayment = false;

    /**
     * The constructor only builds the handler callback; activity state is set up later in
     * onCreate. Each message is matched on its what code, and codes not listed fall through
     * without action.
     */
    public ActSubWebView2() {
        this.handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // The back-key code closes the screen with the same exit animation used by
                // closeWebview and bridgePopAndRefresh.
                if (Constants.MSG_TODO_BACK_KEY == message.what) { // back key
                    Logger.d("BACK KEY");
                    finish();
                    overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                } else if(Constants.MSG_VISIBLE_POPUP == message.what) {
                    visiblePopup = true;
                    nType = message.arg1;
                }else if(Constants.MSG_IN_VISIBLE_POPUP == message.what) {
                    visiblePopup = false;
                    nType = -1;
                }else if(Constants.MSG_RELOAD == message.what) { // network retry
                    // Retry re-checks connectivity first. Offline it reopens the error dialog,
                    // whose own Retry button loads again; online it loads returnUrl.
                    if(!NetworkUtils.isNetworkAvailable(ActSubWebView2.this)) {
                        showNetworkError(0);
                    }else {
                        webMain.loadUrl(returnUrl);
                    }
                }else if(Constants.MSG_TODO_DELETE_USER_INFO == message.what) { // toDoDeleteUserInfo: the right menu below returns the logout to the main screen
                    RxBus.get().post("LogOut");
                    finish();
                }else if(Constants.MSG_TODO_QR_READER == message.what) { // toDoQrReader: the main screen has the reader, this page goes back to it
                    RxBus.get().post("QR_READER", mCurrentURL);
                    finish();
                }else if(Constants.MSG_TO_DO_GO_BOOK_CLUB_MAIN == message.what) { // toDoBookClubMain
                    RxBus.get().post("EVENT_BUS_CLOSE_SUB_WEB_AND_GO_BookClubMain");
                    finish();
                }else if(Constants.MSG_TODO_EXTERNAL == message.what) { // open in external app
                    // message.obj must be a String URI. When no app can view it, the exception is
                    // caught and printed and the page stays where it was.
                    Uri uri = Uri.parse((String)message.obj);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }else if(Constants.MSG_TODO_PDF_LOAD_VIEW == message.what) { // "url:::title" PDF viewer
                    // obj is split on ":::" into URL and title. "a.pdf:::Guide" gives the title
                    // "Guide", while "a.pdf" alone, or a title that itself contains ":::" (three
                    // parts), falls back to the default title.
                    String[] strsPdf = message.obj.toString().split(":::");
                    Intent intent = new Intent(ActSubWebView2.this, PdfActivity.class);
                    intent.putExtra("pdfUrl", strsPdf[0]);
                    if(strsPdf.length==2){
                        intent.putExtra("pdfTitle", strsPdf[1]);
                    }else{
                        intent.putExtra("pdfTitle", "PDF 보기");
                    }
                    startActivity(intent);
                }else if(Constants.MSG_TODO_IMAGE_ZOOM == message.what) { // image zoom, downloadable
                    // Both zoom codes start the same screen and differ only in the canDownload
                    // flag.
                    String path = message.obj.toString();
                    Intent intent = new Intent(ActSubWebView2.this, ActImageZoom.class);
                    intent.putExtra("imageUrl", path);
                    intent.putExtra("canDownload", true);
                    startActivity(intent);
                } else if(Constants.MSG_TODO_IMAGE_ZOOM_CANT_DOWNLOAD == message.what) { // image zoom, view only
                    String path = message.obj.toString();
                    Intent intent = new Intent(ActSubWebView2.this, ActImageZoom.class);
                    intent.putExtra("imageUrl", path);
                    intent.putExtra("canDownload", false);

                    startActivity(intent);
                } else if (Constants.MSG_NOLBAL_LOAD_LINK == message.what) { // JSON bridge call from the web page
                    try {
                        // obj is a JSON string such as
                        // {"function":"openWebview","parameter":{"url":"..."}}. A malformed string
                        // or a missing key throws JSONException, which is caught below so the
                        // message is dropped; an unknown function name does nothing.
                        JSONObject object = new JSONObject(message.obj.toString());
                        String function = object.getString("function");

                        if(function.equals("openWebview")) {
                            JSONObject obj = object.getJSONObject("parameter");
                            String url = obj.getString("url");

                            UL.INSTANCE.d("놀발111 url ","handleMessage: " + url);
                            // The child screen is started for REQ_SUBNOLBAL; onActivityResult
                            // reloads this page when it comes back with RESULT_OK and a "value"
                            // extra.
                            Intent intent = new Intent(ActSubWebView2.this, ActNolbalSubview.class);
                            intent.putExtra("extra_return_url", url);
                            startActivityForResult(intent, REQ_SUBNOLBAL);

                        } else if(function.equals("closeWebview")) {
                            finish();
                            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                        } else if (function.equals("bridgePopAndRefresh")) {
                            // Returns RESULT_OK with value "refresh" to whichever activity started
                            // this one for a result. This is the same shape onActivityResult here
                            // expects from REQ_SUBNOLBAL.
                            Intent intent = new Intent();
                            intent.putExtra("value", "refresh"); // 넘겨줄 데이터

                            setResult(RESULT_OK, intent);
                            finish();
                            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                        } else if (function.equals("goLoungeMain")) {
                            UL.INSTANCE.d("goLoungeMain");
                            // Opens the main screen on top without finishing this one.
                            Intent intent = new Intent(ActSubWebView2.this, ActMain.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Per Handler.Callback, false means the message is not marked as fully handled
                // here, so further handling by the handler itself is still allowed.
                return false;
            }
        });
    }
    /**
     * Asks the PackageManager for the package's info: success means installed, and
     * NameNotFoundException becomes false after its stack trace is printed.
     */
    public static boolean isPackageInstalled (Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only calls super, so a new intent does not change returnUrl or the page; handleIntent runs
     * from onCreate alone.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Order matters here. The layout must be set before ButterKnife binds webMain, and
     * handleIntent must fill returnUrl and header before populateViews loads the page. Registering
     * with RxBus is what lets fridaDetected receive its tag; onDestroy undoes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityViewStatus = this;
        setContentView(R.layout.act_sub_web_view);
        RxBus.get().register(this);
        ButterKnife.bind(this);

        // Get Intents
        handleIntent(getIntent());

        // Initial activities
        populateViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebUtils.cookieResume();

        // After onPause cleared it, returning to the foreground restores the static reference.
        if (activityViewStatus == null) {
            activityViewStatus = this;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with cookieResume in onResume; onPause also clears activityViewStatus.
        WebUtils.cookiePause();
        activityViewStatus = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        if (activityViewStatus != null) {
            activityViewStatus = null;
        }
    }

    private void handleIntent(Intent intent) {
        // returnUrl comes only from this extra. getExtras() and the cast expect the intent to
        // carry extras and "extra_header", if present, to hold a HashMap of String to String.
        returnUrl = intent.getStringExtra("extra_return_url");
        header = (HashMap<String, String>)intent.getExtras().get("extra_header");
    }

    private void populateViews() {
        appPref = App.get().getAppPref();

        // Webview setting
        WebUtils.setting(this, webMain, new WebViewClientSubEx(), new WebChromeClientSubEx(this),
                new WebViewBridgeSub(this, handler));

        // With headers, the first request carries them; without them, a plain load is done.
        if (header != null) {
            Logger.d(header);
            UL.INSTANCE.d("ActSubWebView2 header -> : " + header);
            webMain.loadUrl(returnUrl, header);
        } else {
            webMain.loadUrl(returnUrl);
        }
    }

    /**
     * Back does not finish the screen directly. It calls the page's pop() function, so leaving
     * depends on the page answering, for example through closeWebview or the back-key code.
     */
    @Override
    public void onBackPressed() {
        callJavaScript("pop", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the cash screen. On RESULT_OK with a non-empty "extra_return_url" this page
        // loads it; a cancel or an empty URL leaves the page as it is.
        if (requestCode == REQ_CASH) {
            if (resultCode == RESULT_OK) {
                if(data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("extra_return_url"))) {
                        webMain.loadUrl(data.getStringExtra("extra_return_url"));
                    }
                }
            }
        } else if (requestCode == REQ_IMAGE_SELECT) { // 갤러리 이미지 선택
            // parseResult turns the picker's result intent into the Uri array the WebView expects,
            // and the callback is then cleared so it is answered once. Any other outcome, such as
            // backing out of the chooser, answers null so the page's file input is released.
            if(resultCode == RESULT_OK && data != null) {
                fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                fileCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        } else if (requestCode == REQ_SUBNOLBAL && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("value")) {
                Log.d("dev", "onActivityResult: " + data.getStringExtra("value"));
                webMain.reload();

            }
        }
    }

    /**
     * Runs a page function through a javascript: URL. params is pasted in as raw script text, so
     * strings must arrive already quoted. Example: ("pop", "") becomes "javascript:pop()".
     */
    private void callJavaScript(String methodName, String params) {
        String call = "javascript:" + methodName + "(" + params + ")";
        webMain.loadUrl(call);
        Logger.d(call);
    }

    /**
     * Decides which navigations stay in the WebView. Cash charge URLs go to ActCash, plain web
     * URLs load in place, and other schemes are handed to outside apps, with store fallbacks when
     * none is installed.
     */
    private class WebViewClientSubEx extends WebViewClient {
        /**
         * Of these scheme strings, only ISP and BANKPAY are compared in
         * handleNotFoundPaymentScheme.
         */
        private final String ISP = "ispmobile"; // ISP 앱
        private final String BANKPAY = "kftc-bankpay"; // 계좌이체 앱
        private final String LOTTE_APPCARD = "lotteappcard"; // 롯데카드
        private final String HYUNDAI_APPCARD = "hdcardappcardansimclick"; // 현대카드
        private final String SAMSUNG_APPCARD = "mpocket.online.ansimclick"; // 삼성카드
        private final String NH_APPCARD = "nhappcardansimclick"; // 농협카드
        private final String KB_APPCARD = "kb-acp"; // kb(국민)카드
        private final String MOBIPAY = "cloudpay";

        private final String PACKAGE_ISP = "kvp.jjy.MispAndroid320"; // ISP 앱 패키지
        private final String PACKAGE_BANKPAY = "com.kftc.bankpay.android"; // 계좌이체 앱 페키지

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(url);
            UL.INSTANCE.d("ActSubWebView2 shouldOverrideUrlLoading url : " + url);
            // Returning true cancels the WebView load; the charge flow's result comes back in
            // onActivityResult under REQ_CASH.
            if (url.contains(Constants.CONTAINS_CASH_CHARGE)) { // cash charge: ActCash returns the page to load (REQ_CASH)
                startActivityForResult(new Intent(ActSubWebView2.this, ActCash.class).putExtra("extra_return_url", url), REQ_CASH);
                return true;
            }
            // false lets the WebView load the URL itself; true means an outside app or screen took
            // it.
            return checkUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every started URL is recorded, including redirects, so mCurrentURL tracks the last
            // page begun rather than the last one finished.
            showLoading();
            UL.INSTANCE.d("ActSubWebView2 onPageStarted url : " + url);
            mCurrentURL = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // hideLoading is also called on both error paths below, so the loading state ends
            // whether the load finishes or fails.
            hideLoading();
            WebUtils.cookieSync();
        }

        /**
         * Two overloads cover the newer and older WebView error reports; both only end the loading
         * state.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hideLoading();
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        private boolean checkUrl(String url) {
            if (url.startsWith("http://") || url.startsWith("https://")
                    || url.startsWith("javascript:")) {
                // URLs containing these map host strings are sent to an outside viewer even though
                // they are web URLs.
                if(url.contains("map.naver.com") || url.contains("m.map.naver.com")) {
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        Uri uri = Uri.parse(intent.getDataString());
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        return true;
                    } catch (URISyntaxException ex) {
                        return false;
                    }
                }else{
                    return false;
                }
            } else {
                Intent intent = null;
                try {
                    // For "intent:" URLs the data part is what gets viewed; for other custom
                    // schemes, parseUri makes the data the URL itself.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    Uri uri = Uri.parse(intent.getDataString());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                } catch (URISyntaxException ex) {
                    return false;
                } catch (ActivityNotFoundException e) {
                    // When no app is found, the fallbacks run in order: a known payment scheme's
                    // store page, then the store page of the intent's package. If neither applies,
                    // the method falls through to false.
                    if (intent == null) return false;
                    try {
                        if (handleNotFoundPaymentScheme(intent.getScheme())) return true;
                        String packageName = intent.getPackage();
                        if (packageName != null) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            return true;
                        }
                    } catch (ActivityNotFoundException marketNotFound) {
                        return false;
                    }
                }
            }
            return false;
        }

        /**
         * Maps a payment scheme with no installed app to its store page. Any other scheme returns
         * false so checkUrl can try the package fallback.
         */
        private boolean handleNotFoundPaymentScheme(String scheme) {
            //결제 앱(ISP, 계좌이체)이 없으면 안드로이드 마켓을 통해 다운로드 받게 한다.
            if (ISP.equals(scheme)) { //ISP 지불 방법
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "kvp.jjy.MispAndroid320")));
                return true;
            } else if (BANKPAY.equals(scheme)) { //계좌이체
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.kftc.bankpay.android")));
                return true;
            }
            return false;
        }
    }

    /**
     * Handles full-screen video, the file chooser, and JavaScript alert and confirm dialogs for
     * the page. It keeps the outer activity as instance to reach its window and orientation.
     */
    private class WebChromeClientSubEx extends WebChromeClient {
        /**
         * Custom view state is held between onShowCustomView and onHideCustomView; customView
         * being non-null means full screen is showing.
         */
        private FrameLayout fullscreenContainer;

        private View customView;
        private CustomViewCallback customViewCallback;
        private ActSubWebView2 instance;
        private int originalOrientation;
        private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WebChromeClientSubEx(ActSubWebView2 instance) {
            this.instance = instance;
        }

        /**
         * Example: with enabled true, the flags word gains the FLAG_FULLSCREEN bit by OR. With
         * false, that bit alone is cleared by AND with its complement, leaving the other window
         * flags untouched.
         */
        private void setFullscreen(boolean enabled) {
            Window win = instance.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (enabled) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
                if (customView != null) {
                    customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
            win.setAttributes(winParams);
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show while one is already up is declined by reporting the new view hidden
            // at once.
            if (customView != null) { // Void multiple request
                callback.onCustomViewHidden();
                return;
            }

            // Saved so onHideCustomView can restore the orientation after landscape is forced
            // below.
            originalOrientation = instance.getRequestedOrientation();


            FrameLayout decor = (FrameLayout) instance.getWindow().getDecorView();
            // Wrapping the view in a holder added to the decor view puts it above the whole
            // activity layout.
            fullscreenContainer = new ActMain.FullScreenHolder(instance);
            fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            customView = view;
            setFullscreen(true);

            customViewCallback = callback;
            instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is ignored; both overloads go through the two-argument
            // path and force landscape.
            this.onShowCustomView(view, callback);
        }

        /**
         * Undoes onShowCustomView in reverse: it leaves full screen, detaches the holder, drops
         * the view, tells the WebView through the callback, then restores the orientation.
         */
        public void onHideCustomView() {
            if (customView == null) {  // Should already be hidden
                return;
            }

            setFullscreen(false);
            FrameLayout decor = (FrameLayout) instance.getWindow().getDecorView();
            decor.removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;
            customViewCallback.onCustomViewHidden();
            // Show the content view
            instance.setRequestedOrientation(originalOrientation);
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            UL.INSTANCE.d("ActSubWebView onShowFileChooser ");
            Logger.d("open file chooser");
            // A chooser still waiting is answered with null before the new one replaces it, so the
            // earlier request is closed rather than left open.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = filePathCallback;

            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // From API 33, image access asks for READ_MEDIA_IMAGES in place of the storage
            // permission.
            if (Build.VERSION.SDK_INT >= 33) {
                permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            }

            checkPermission(permissions);
            // true tells the WebView the app will answer filePathCallback itself, which happens in
            // onActivityResult or in the denial and error paths of checkPermission.
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(final WebView view, final String url, String message, final JsResult result) {
            // The texts "ajax" and "ajaxdone" are used as loading signals: they are confirmed at
            // once and never shown. Every other alert waits for OK or back before result.confirm
            // lets the script continue.
            if (message.equals("ajax")) {
                showLoading();
                if (result != null) {
                    result.confirm();
                }
                return true;
            }

            if (message.equals("ajaxdone")) {
                hideLoading();
                if (result != null) {
                    result.confirm();
                }
                return true;
            }
            new DefaultDialog.Builder(ActSubWebView2.this)
                    .setTitle(getString(R.string.msg_title_alert))
                    .setMessage(message)
                    .setRightButton(getString(R.string.title_btn_ok))
                    .callback(new DefaultDialog.ButtonCallback() {
                        @Override
                        public void onPositive(DefaultDialog dialog) {
                            dialog.dismiss();
                            result.confirm();
                        }
                    })
                    .setBackPressed(new DefaultDialog.BackPressedCallback() {
                        @Override
                        public void onDialogBackPressed(DefaultDialog dialog) {
                            super.onDialogBackPressed(dialog);
                            dialog.dismiss();
                            result.confirm();
                        }
                    })
                    .show();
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
            // OK maps to confirm (true in the page), and Cancel or back maps to cancel (false).
            // The script waits until one is chosen.
            new DefaultDialog.Builder(ActSubWebView2.this)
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
                    })
                    .setBackPressed(new DefaultDialog.BackPressedCallback() {
                        @Override
                        public void onDialogBackPressed(DefaultDialog dialog) {
                            super.onDialogBackPressed(dialog);
                            dialog.dismiss();
                            result.cancel();
                        }
                    })
                    .show();
            return true;
        }

        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);
            DEBUG.d("Window Trying to Close");
        }
    }
    /**
     * Called on page finish, on both load errors and for the "ajaxdone" alert.
     */
    private void hideLoading() {
    }

    private void showLoading() {
    }

    public boolean callApp(String url) {
        Intent intent = null;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }
        try {
            // intent 스킴 실행, 앱이 없으면 마켓 검색으로 이동
            if (url.startsWith("intent")) {
                // Clearing the component and selector and requiring BROWSABLE limits the intent to
                // targets that accept links, instead of a component named by the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    // startActivityIfNeeded with -1 asks for no result; when it returns false, the
                    // method still ends with true.
                    if (startActivityIfNeeded(intent, -1)) {
                        return true;
                    }
                } catch (ActivityNotFoundException ex) {
                    Uri uri = Uri.parse("market://search?q=pname:" + intent.getPackage());
                    Intent intentGoogleStore = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intentGoogleStore);
                }
            } else {
                Uri uri = Uri.parse(url);
                Intent intentGoogleStore = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentGoogleStore);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 안드로이드 기본 브라우저 사용 방법
     *
     * @param uri          : 실행할 url
     * @param packageName  : 브라우저 패키지명
     * @param market_param : 마켓 실행 파라미터값
     */
    private boolean appDownload(String uri, String packageName, String market_param) {
        // Tries the URL with BROWSABLE and this app's id as EXTRA_APPLICATION_ID, falling back to
        // market_param when no handler exists. Returns true in every case, including when both
        // starts fail.
        Intent intent = null;
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            //market 실행시 기본 브라우저를 이용하도록한다.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(market_param));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException marketNotFound) {
                marketNotFound.printStackTrace();
            }
            overridePendingTransition(0, 0);
        }
        return true;
    }

    private boolean callPhone(String url) {
        // The DIAL action opens the dialer with the number from a "tel:" style URI filled in; it
        // does not place the call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
        startActivity(intent);
        return true;
    }

    /**
     * The dialog cannot be cancelled, so one button must be pressed. The left Retry button arrives
     * as onNegative and reloads returnUrl; the right Close button arrives as onPositive and
     * finishes the screen.
     */
    private void showNetworkError(int nClientLogId) {
        new DefaultDialog.Builder(this)
                .setTitle(getString(R.string.msg_title_alert))
                .setMessage(getString(R.string.msg_error_network))
                .setLeftButton(getString(R.string.title_btn_retry))
                .setRightButton(getString(R.string.title_btn_close))
                .setCancelable(false)
                .callback(new DefaultDialog.ButtonCallback() {
                    @Override
                    public void onNegative(DefaultDialog dialog) {
                        dialog.dismiss();
                        webMain.loadUrl(returnUrl);
                    }

                    @Override
                    public void onPositive(DefaultDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * RxPermissions emits a single Boolean for the whole array, true only if every permission is
     * granted. Each path ends by answering fileCallback: through the gallery result, with null
     * from either denial button, or with null on error.
     */
    private void checkPermission(String[] permissions) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Boolean granted) {
                        if (granted) {
                            callGallery();
                        } else {
                            new DefaultDialog.Builder(ActSubWebView2.this)
                                    .setTitle(getString(R.string.msg_title_alert))
                                    .setMessageCenter(getString(R.string.msg_permission_camera))
                                    .setRightButton(getString(R.string.title_btn_ok))
                                    .setLeftButton(getString(R.string.title_btn_permission_setting))
                                    .callback(new DefaultDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(DefaultDialog dialog) {
                                            if (fileCallback != null) {
                                                fileCallback.onReceiveValue(null);
                                                fileCallback = null;
                                            }
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNegative(DefaultDialog dialog) {
                                            if (fileCallback != null) {
                                                fileCallback.onReceiveValue(null);
                                                fileCallback = null;
                                            }
                                            // Opens this app's details page in system settings so
                                            // the user can grant the permission by hand.
                                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", getPackageName(), null));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (fileCallback != null) {
                            fileCallback.onReceiveValue(null);
                            fileCallback = null;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests any openable image through a chooser titled by EXTRA_TITLE with an empty list of
     * initial intents. The pick comes back to onActivityResult under REQ_IMAGE_SELECT.
     */
    private void callGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        Intent[] intentArray = new Intent[0];
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "사진선택");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        startActivityForResult(chooserIntent, REQ_IMAGE_SELECT);
    }

    /**
     * Receives the RxBus tag "EVENT_BUS_FRIDA_DETECTOR" while registered between onCreate and
     * onDestroy. The dialog is built inside runOnUiThread, because views may only be shown on the
     * main thread.
     */
    @Subscribe(tags = {@Tag("EVENT_BUS_FRIDA_DETECTOR") })
    public void fridaDetected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DefaultDialog.Builder(ActSubWebView2.this)
                        .setTitle("알림")
                        .setMessage("위변조 검증이 실패했습니다.\n(Error code:ECODE_5106)\n고객센터(1234-5678)로 문의 바랍니다.")
                        .setCancelable(false)
                        .setBackPressed(new DefaultDialog.BackPressedCallback() {
                            @Override
                            public void onDialogBackPressed(DefaultDialog customDialog) {
                                super.onDialogBackPressed(customDialog);
                            }
                        })
                        .setRightButton(getString(R.string.title_btn_ok))
                        .callback(new DefaultDialog.ButtonCallback() {
                            @Override
                            public void onPositive(DefaultDialog dialog) {
                                dialog.dismiss();
                                // Ends the app in steps: the task goes to the back, is finished
                                // and removed from recents, and the process is then killed.
                                moveTaskToBack(true);
                                finishAndRemoveTask();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                        .show();
            }
        });

    }
}
