/*
 * Hosts the app's main WebView and turns requests from the page into native actions. WebViewBridge
 * is built with mHandler, so page calls arrive as Messages whose what code picks a branch in the
 * handler callback. Most results come back to the page through callJavaScript, which loads a
 * javascript: URL into the same view. Child screens are started for a request code, and
 * onActivityResult sends their data back to the page or loads a URL. Audio commands arrive either
 * through the handler or through RxBus tags and go to the bound AudioService binder. The
 * file-chooser flow runs onShowFileChooser, checkPermission, callGallery and then
 * onActivityResult, sharing fileCallback, isMultipleSelected and the gallery singleton across
 * those steps.
 */
package com.syvorio.bookclublounge.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.Browser;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltato.trustapp.FridaDetector;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.module.MusicPlayM;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.common.WeakHandler;
import com.syvorio.bookclublounge.data.MessageData;
import com.syvorio.bookclublounge.db.AppProviderUtilsImpl;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.eventbus.annotation.Subscribe;
import com.syvorio.bookclublounge.eventbus.annotation.Tag;
import com.syvorio.bookclublounge.hybrid.WebViewBridge;
import com.syvorio.bookclublounge.newaudio.CustomGallery;
import com.syvorio.bookclublounge.newaudio.CustomGalleryActivity;
import com.syvorio.bookclublounge.newaudio.GallerySingleton;
import com.syvorio.bookclublounge.rest.InitModel;
import com.syvorio.bookclublounge.rest.WritePostInfoModel;
import com.syvorio.bookclublounge.service.AudioService;
import com.syvorio.bookclublounge.service.AudioServiceBinder;
import com.syvorio.bookclublounge.service.MusicService;
import com.syvorio.bookclublounge.ui.CustomDialog;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.utils.DEBUG;
import com.syvorio.bookclublounge.utils.KFileUtils;
import com.syvorio.bookclublounge.utils.NetworkUtils;
import com.syvorio.bookclublounge.utils.ToastUtils;
import com.syvorio.bookclublounge.utils.WebUtils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Single activity that owns the main WebView, the side drawer and the audio service binding. Many
 * fields here are flags set by one callback and consumed by a later one, such as a page load, a
 * resume or an activity result, so the order of those events matters when changing them.
 */
public class ActMain extends AppCompatActivity {
    /**
     * Static handle to the live instance. It is set in onCreate, set again in onResume if it is
     * null, and cleared in onDestroy. The handler's right-menu branch and showTrustAppMessage
     * reach the activity through it rather than through this.
     */
    public static ActMain activityViewStatus = null;
    private WebView mWebView;
    private DrawerLayout mDrawer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textEmail)
    TextView textEmail;
    private AppPreference mAppPref;
    private LoadingBar mLoadingBar;
    private IntentIntegrator qrScan;
    /**
     * Pending WebView file-chooser callback, stored by onShowFileChooser. Each request must be
     * answered once, with URIs or with null for a cancel, and the field is then set to null. The
     * permission-denied, error and result paths all follow that pattern.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * Holds a file: path to the camera output, set only on the pre-R branch of callGallery.
     * getResultUri falls back to it when the picker returns no data on those versions.
     */
    private String mCameraPhotoPath;
    protected GallerySingleton mGallerySingleton;
    /**
     * The trailing "?" lets callers append a query directly. For example, adding
     * "U_DEVICE_TOKEN=abc" gives ".../home.wjthb?U_DEVICE_TOKEN=abc". If the token is empty, a
     * following "&U_URL_INFO=" comes straight after the "?".
     */
    private final String homeUrl = "https://lounge3.bookclub.example/home.wjthb?";
    /**
     * Local asset shown by both onReceivedError overloads when a main load fails with a code
     * outside their excluded set.
     */
    final String errorUrl = "file:///android_asset/error.html";
    /**
     * Request codes are compared in one if-chain in onActivityResult, together with
     * IntentIntegrator.REQUEST_CODE. Each value must stay distinct so that every result reaches
     * exactly one branch.
     */
    private static final int REQ_WALK_THROUGH = 10002;
    private static final int REQ_SETTING_MENU = 10003;
    private static final int REQ_ACCOUNTS_PERMISSION = 10001;
    private static final int REQ_MESSAGE = 10004;
    private static final int REQ_POST_WRITE = 10006;
    private static final int REQ_DDALGICONG = 10007;
    private static final int REQ_IMAGE_SELECT = 10008;
    private static final int REQ_PERMISSION = 10009;
    private static final int REQ_TOP_CLOSE_WEBVIEW = 10010;
    /**
     * Double-back-to-exit flag. finishApp sets it and posts MSG_FINISH_APP after 3000 ms, which
     * clears it again, so a second back press only exits inside that window.
     */
    private boolean mIsFinished = false;
    /**
     * Set by MSG_VISIBLE_POPUP, which also stores the popup type from arg1 in nType. When the page
     * navigates to a bpay URL while this is true, shouldOverrideUrlLoading calls
     * callbackClosePopup with nType and clears the flag.
     */
    private boolean visiblePopup = false;
    /**
     * Recomputed on every onPageStarted from the URL containing bpay or bpay-dev. onBackPressed
     * then calls the page's onBackPressed function instead of fnBackKey.
     */
    private boolean isPay = false;
    private int nType = -1;

    /**
     * Set by onNewIntent when a dynamic link arrives but the device token and auto-login are not
     * both present. The next onPageFinished on the home URL clears it and calls callBackAppAdmin
     * once.
     */
    private boolean isNeedLogin;
    /**
     * The three loadUrlHeader fields are captured from the headers of a sub-view load in loadUrl
     * and replayed by onResume when the sub view returns. For example, headers funcYn "Y",
     * callFuncName "a.b" and funcParam "x 1" lead to javascript:a.b('x1') on the next resume,
     * after which all three are reset to "".
     */
    private String imageFileName, loadUrlHeaderFuncYn = "", loadUrlHeaderCallFuncName = "", loadUrlHeaderFuncParam = "", dynamicLink = "";
    private File photoFile = null;
    /**
     * Set by MSG_TO_DO_SET_MULTI_IMAGE, true for "y" in any letter case. It selects the permission
     * set in onShowFileChooser, the chooser built in callGallery, and the result path taken in
     * onActivityResult.
     */
    private boolean isMultipleSelected = false;
    private ArrayList<Uri> listUri = new ArrayList<>();

    /**
     * Dispatches every page-bridge message on the main thread by comparing msg.what with Constants
     * codes. Each branch casts msg.obj to the type its sender is expected to use, so a mismatched
     * object throws a ClassCastException, except in the branches wrapped in try/catch. Every path
     * returns false.
     */
    private final WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == Constants.MSG_MENU_OPEN_LEFT) {
                // The drawer is locked closed in populateViews, so these messages are the only way
                // it opens. The status bar turns transparent while the drawer is open and goes
                // back to white when it closes.
                if (!mDrawer.isDrawerOpen(Gravity.START)) {
                    setStatusBarColor(ContextCompat.getColor(ActMain.this, R.color.transparent));
                    mDrawer.openDrawer(Gravity.START);
                }
            } else if (msg.what == Constants.MSG_MENU_CLOSE_LEFT) {
                if (mDrawer.isDrawerOpen(Gravity.START)) {
                    setStatusBarColor(ContextCompat.getColor(ActMain.this, R.color.white));
                    mDrawer.closeDrawer(Gravity.START);
                }
            } else if (msg.what == Constants.MSG_MENU_OPEN_RIGHT) {
                activityViewStatus.openMyPage();
            } else if (msg.what == Constants.MSG_TODO_REGISTER) {
                // After registration, this loads the server-provided return path on the fixed
                // host. If the flag read by handleWJB is still set, it clears the flag and hands
                // userSeq and contractNumber to the other app, going straight to the store page
                // without a prompt when no app handles the link. The contract number is wrapped in
                // single quotes inside the link.
                InitModel initModel = (InitModel) msg.obj;
                setUserNameAndEmail();

                String loadUrl = "https://lounge3.bookclub.example" + initModel.authInfo.returnUrl;
                mWebView.loadUrl(loadUrl);

                String userSeq = App.get().getAppPref().getUserSeq();
                String contractNumber = App.get().getAppPref().getContractNumber();

                if (mFlagWoongjinBooks != null) {
                    mFlagWoongjinBooks = null;
                    String deeplink = "bookslounge://login?userSeq=" + userSeq
                            + "&contractNumber='" + contractNumber + "'";
                    String storelink = "market://details?id=com.syvorio.woongjinbooks";
                    openAppOrMarket(deeplink, storelink,false);
                }
            } else if (msg.what == Constants.MSG_TODO_LOGOUT) {
                // Logout clears the login and auto-login flags and the stored user info, then
                // shows the home page without a token.
                mAppPref.setUserLogin(false);
                mAppPref.setAutoLogin("N");
                mAppPref.deleteUserInfo();
                mWebView.loadUrl(homeUrl);
            } else if (msg.what == Constants.MSG_TODO_GET_TOKEN) {
                // msg.obj is inserted as-is between the parentheses of the JS call. The sender
                // must therefore supply a valid JS expression, such as a quoted string.
                callJavaScript("login.callbackReceiveToken", (String) msg.obj);
            } else if (msg.what == Constants.MSG_TODO_GET_DEVICE_TOKEN) {
                callJavaScript("setting.callbackSetDeviceToken", (String) msg.obj);
            } else if (msg.what == Constants.MSG_TODO_GET_VERSION) {
                callJavaScript("setting.callbackSetVersion", (String) msg.obj);
            } else if (msg.what == Constants.MSG_TODO_DELETE_USER_INFO) {
                // Unlike logout, this also clears the WebView cookies before reloading home, so
                // the session held by the page is dropped too.
                UL.INSTANCE.d("ActMain MSG_TODO_DELETE_USER_INFO ");
                mAppPref.deleteUserInfo();
                WebUtils.clearCookies(ActMain.this);
                mWebView.loadUrl(homeUrl);
            } else if (msg.what == Constants.MSG_TODO_GO_MAIN) {
                mWebView.loadUrl("https://lounge3.bookclub.example/talk/talkMain.wjthb");
            } else if (msg.what == Constants.MSG_TODO_BACK_KEY) {
                // The page answers fnBackKey with this message when it has nothing left to go back
                // to, so the native two-press exit takes over.
                finishApp();
            } else if (msg.what == Constants.MSG_FINISH_APP) {
                mIsFinished = false;
            } else if (msg.what == Constants.MSG_VISIBLE_POPUP) {
                visiblePopup = true;
                nType = msg.arg1;
            } else if (msg.what == Constants.MSG_IN_VISIBLE_POPUP) {
                visiblePopup = false;
                nType = -1;
            } else if (msg.what == Constants.MSG_GET_EMAIL) {
                getEmailList();
            } else if (msg.what == Constants.MSG_TODO_GET_VERSION2) {
                callJavaScript("setting.callbackSetVersion2", (String) msg.obj);
            } else if (msg.what == Constants.MSG_FIRST_CHECK_WALK_THROUGH) {
                Intent intent = new Intent(ActMain.this, WalkthroughActivity.class);
                startActivityForResult(intent, REQ_WALK_THROUGH);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else if (msg.what == Constants.MSG_RELOAD) {
                // Checks connectivity first. With no network, the dialog from showNetworkError
                // offers a retry or closing the app.
                if (!NetworkUtils.isNetworkAvailable(ActMain.this)) {
                    showNetworkError();
                } else {
                    mWebView.loadUrl("https://lounge3.bookclub.example/talk/talkMain.wjthb");
                }
            } else if (msg.what == Constants.MSG_FULLSCREEN_IMAGE) {
                Logger.d("Full Size Image View");

                Intent intent = new Intent(ActMain.this, ActFullImage.class);
                intent.putExtra("extra_return_url", (String) msg.obj);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else if (msg.what == Constants.MSG_TODO_GO_MESSAGE) {
                // An empty payload, or one whose parsed USER_ID is empty, stops here without
                // opening anything. CLEAR_TOP with SINGLE_TOP reuses an existing message screen
                // instead of stacking a new one.
                String messageData = null;

                messageData = (String) msg.obj;
                if (TextUtils.isEmpty(messageData)) {
                    return false;
                }

                MessageData message = new MessageData(ActMain.this, messageData);
                if (TextUtils.isEmpty(message.USER_ID)) {
                    return false;
                }

                Intent intent = new Intent(ActMain.this, ActMessageWeb.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("extra_message_data", message);
                startActivityForResult(intent, REQ_MESSAGE);
            } else if (msg.what == Constants.MSG_USER_HABIT) {
                // The page's string is logged unchanged under the "data" key of a "user_habit"
                // analytics event.
                Bundle habit = new Bundle();
                habit.putString("data", (String) msg.obj);
                FirebaseAnalytics.getInstance(ActMain.this).logEvent("user_habit", habit);
            } else if (msg.what == Constants.MSG_TODO_RELOAD || msg.what == Constants.MSG_TODO_REFRESH) { // toDoReload, toDoRefresh
                mWebView.reload();
            } else if (msg.what == Constants.MSG_TODO_EXTERNAL) { // toDoExternal
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg.obj)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == Constants.MSG_TODO_HISTORY_CLEAR) {
                mWebView.clearHistory();
            } else if (msg.what == Constants.MSG_TODO_QR_READER) {
                // Starts the scanner if it exists and reloads the page. The scanned text comes
                // back later through the IntentIntegrator branch of onActivityResult.
                if (qrScan != null) {
                    qrScan.initiateScan();
                }
                mWebView.reload();
            } else if (msg.what == Constants.MSG_TODO_DIARY_WRITE) {
                // Sends the three filter lists to the post editor. The result under REQ_POST_WRITE
                // clears the upload temp folder and may load a returned path.
                WritePostInfoModel writePostInfo = (WritePostInfoModel) msg.obj;

                Intent intent = new Intent(ActMain.this, PostWriteActivity.class);
                intent.putParcelableArrayListExtra("extra_write_post_info_age", writePostInfo.ageFilterList);
                intent.putParcelableArrayListExtra("extra_write_post_info_prod", writePostInfo.prodFilterList);
                intent.putParcelableArrayListExtra("extra_write_post_info_hash_tag", writePostInfo.hashTagList);
                startActivityForResult(intent, REQ_POST_WRITE);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else if (msg.what == Constants.MSG_TODO_DIARY_MODIFY) {
                // Modify sends the same lists as write, plus the existing images, the post data
                // and a modify flag, so the editor opens prefilled.
                WritePostInfoModel writePostInfo = (WritePostInfoModel) msg.obj;

                Intent intent = new Intent(ActMain.this, PostWriteActivity.class);
                intent.putParcelableArrayListExtra("extra_write_post_info_age", writePostInfo.ageFilterList);
                intent.putParcelableArrayListExtra("extra_write_post_info_prod", writePostInfo.prodFilterList);
                intent.putParcelableArrayListExtra("extra_write_post_info_hash_tag", writePostInfo.hashTagList);

                intent.putParcelableArrayListExtra("extra_write_post_image", writePostInfo.postImageData);
                intent.putExtra("extra_write_post_data", writePostInfo.postWriteData);
                intent.putExtra("extra_write_post_modify", true);
                startActivityForResult(intent, REQ_POST_WRITE);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else if (msg.what == Constants.MSG_TODO_NOLBAL_MAIN) {
                String url = "https://lounge.contents.example";

                Intent intent = new Intent(ActMain.this, ActSubWebView2.class);
                intent.putExtra("extra_return_url", url);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            } else if (msg.what == Constants.MSG_TODO_NOLBAL_CONTENT) {
                // The content id travels in arg1 and is appended to the path, so arg1 42 opens
                // ".../contents/42" in the sub web view.
                String url = "https://lounge.contents.example" + "/contents/" + msg.arg1;

                Intent intent = new Intent(ActMain.this, ActSubWebView2.class);
                intent.putExtra("extra_return_url", url);
                startActivity(intent);
            } else if (msg.what == Constants.MSG_TODO_LOAD_URL) {
                UL.INSTANCE.d("ActMain Constants.MSG_TODO_LOAD_URL msg.obj : " + msg.obj);

                // The page sends a map with the keys url, isExternal, subViewYn and header, and
                // loadUrl decides where to open it.
                HashMap<String, Object> value = (HashMap<String, Object>) msg.obj;
                loadUrl(value);
            } else if (msg.what == Constants.MSG_TODO_BADGE_STATUS) {
                RxBus.get().post("callbackSetBadge");
            } else if (msg.what == Constants.MSG_TODO_BADGE_CLEAR) {
                UL.INSTANCE.d("ActMain MSG_TODO_BADGE_CLEAR ");

                // Resets the stored badge count to 0, then broadcasts the value read back from
                // preferences with the package and launcher class name. A launcher that listens
                // for this action can then clear the icon badge.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    String mainActivityClass = Objects.requireNonNull(intent.getComponent()).getClassName();
                    Logger.d(mainActivityClass);
                    App.get().getAppPref().setBadgeCount(0);

                    Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                    badgeIntent.putExtra("badge_count", App.get().getAppPref().getBadgeCount());
                    badgeIntent.putExtra("badge_count_package_name", getPackageName());
                    badgeIntent.putExtra("badge_count_class_name", mainActivityClass);

                    sendBroadcast(badgeIntent);
                }
            } else if (msg.what == Constants.MSG_TO_DO_SET_MUSIC_LIST) {
                // musicPlayM is created at the end of onCreate, so these branches rely on onCreate
                // having finished.
                musicPlayM.playList(msg.obj.toString());
            } else if (msg.what == Constants.MSG_TO_DO_SHOW_MUSIC_PLAYER) {
                musicPlayM.showPlayer(true);
            } else if (msg.what == Constants.MSG_TO_DO_HIDE_MUSIC_PLAYER) {
                musicPlayM.showPlayer(false);
            } else if (msg.what == Constants.MSG_TO_DO_SET_AUDIO_LIST) {
                // These branches dereference audioServiceBinder, which is assigned only in
                // onServiceConnected. They therefore require the bind started in onCreate to have
                // completed.
                audioServiceBinder.toDoSetAudioList((String) msg.obj);
            } else if (msg.what == Constants.MSG_TO_DO_AUDIO_REMOVE_WITH_PARAM || msg.what == Constants.MSG_TO_DO_AUDIO_REMOVE) { // toDoAudioRemove() names no key
                audioServiceBinder.toDoAudioRemove((String) msg.obj);
            } else if (msg.what == Constants.MSG_TO_DO_AUDIO_PLAY) {
                audioServiceBinder.toDoAudioPlay();
            } else if (msg.what == Constants.MSG_TO_DO_AUDIO_PAUSE) {
                audioServiceBinder.toDoAudioPause();
            } else if (msg.what == Constants.MSG_TO_DO_AUDIO_STOP) {
                audioServiceBinder.toDoAudioStop();
            } else if (msg.what == Constants.MSG_TO_DO_AUDIO_CLEAR) {
                audioServiceBinder.toDoAudioClear();
            } else if (msg.what == Constants.MSG_TO_DO_AUDIO_PREV) {
                audioServiceBinder.toDoAudioPrev();
            } else if (msg.what == Constants.MSG_TO_DO_AUDIO_NEXT) {
                audioServiceBinder.toDoAudioNext();
            } else if (msg.what == Constants.MSG_TO_DO_GET_AUDIO_LIST) {
                audioServiceBinder.toDoGetAudioList();
            } else if (msg.what == Constants.MSG_TO_DO_AUDIO_PLAY_WITH_PARAM) {
                audioServiceBinder.toDoAudioPlay((String) msg.obj);
            } else if (msg.what == Constants.MSG_TODO_PDF_LOAD_VIEW) {
                // The payload is split on ":::". "a.pdf:::Guide" gives the URL "a.pdf" with the
                // title "Guide". A payload with no separator, or with more than one, keeps only
                // the first part as the URL and uses the built-in default title.
                String param[] = msg.obj.toString().split(":::");
                Intent intent = new Intent(ActMain.this, PdfActivity.class);
                intent.putExtra("pdfUrl", param[0]);
                if (param.length==2){
                    intent.putExtra("pdfTitle", param[1]);
                }else {
                    intent.putExtra("pdfTitle", "PDF 보기");
                }
                startActivity(intent);
            } else if (msg.what == Constants.MSG_TODO_IMAGE_ZOOM) {
                // Both zoom branches open the same viewer and differ only in the canDownload
                // extra.
                String imgUrl = msg.obj.toString();
                Intent intent = new Intent(ActMain.this, ActImageZoom.class);
                intent.putExtra("imageUrl", imgUrl);
                intent.putExtra("canDownload", true);
                startActivity(intent);
            } else if (msg.what == Constants.MSG_TODO_IMAGE_ZOOM_CANT_DOWNLOAD) {
                String imgUrl = msg.obj.toString();
                Intent intent = new Intent(ActMain.this, ActImageZoom.class);
                intent.putExtra("imageUrl", imgUrl);
                intent.putExtra("canDownload", false);
                startActivity(intent);
            } else if (msg.what == Constants.MSG_TO_DO_CHANGE_TALK_COUNT) {
                // The count may arrive as an Integer or as a numeric String. A non-numeric string
                // throws NumberFormatException, which the catch below logs. changeBadgeCount
                // updates the stored value, and the broadcast then carries whatever getBadgeCount
                // returns.
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    if (intent != null) {
                        String mainActivityClass = Objects.requireNonNull(intent.getComponent()).getClassName();
                        int count;
                        if (msg.obj.getClass().getName().contains("Integer")) {
                            count = (int) msg.obj;
                        } else {
                            count = Integer.parseInt((String) msg.obj);
                        }

                        UL.INSTANCE.d("ActMain MSG_TO_DO_CHANGE_TALK_COUNT count : " + count);
                        App.get().getAppPref().changeBadgeCount(count);
                        Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                        badgeIntent.putExtra("badge_count", App.get().getAppPref().getBadgeCount());
                        badgeIntent.putExtra("badge_count_package_name", getPackageName());
                        badgeIntent.putExtra("badge_count_class_name", mainActivityClass);
                        sendBroadcast(badgeIntent);
                    }
                } catch (Exception e) {
                    UL.INSTANCE.e("ActMain MSG_TO_DO_CHANGE_TALK_COUNT : " + e.getMessage());
                }
            } else if (msg.what == Constants.MSG_TO_DO_GET_IS_ADMIN_APP) {
                callBackAppAdmin();
            } else if (msg.what == Constants.MSG_TO_DO_LOAD_URL_WITH_CLOSE_BTN) {
                // Opens a web view with a close button and an empty title. Its result may carry
                // CALL_BACK_FNC, which onActivityResult runs as a raw JS expression.
                String returnUrl = msg.obj.toString();
                Intent intent = new Intent(ActMain.this, ActTopCloseWebView.class);
                intent.putExtra("extra_return_url", returnUrl);
                intent.putExtra("webview_top_title", "");
                startActivityForResult(intent, REQ_TOP_CLOSE_WEBVIEW);
            } else if (msg.what == Constants.MSG_TO_DO_LOAD_URL_WITH_CLOSE_BTN_ADD_TITLE) {
                try {
                    // The title variant expects a String-to-String map. A wrong payload type is
                    // caught and logged instead of crashing.
                    HashMap<String, String> value = (HashMap<String, String>) msg.obj;
                    String returnUrl = value.get("extra_return_url");
                    String title = value.get("webview_top_title");
                    Intent intent = new Intent(ActMain.this, ActTopCloseWebView.class);
                    intent.putExtra("extra_return_url", returnUrl);
                    intent.putExtra("webview_top_title", title);
                    startActivityForResult(intent, REQ_TOP_CLOSE_WEBVIEW);
                } catch (Exception e) {
                    UL.INSTANCE.e("MSG_TO_DO_LOAD_URL_WITH_CLOSE_BTN : " + e.getMessage());
                }
            } else if (msg.what == Constants.MSG_TO_DO_CLOSE_PAYWEB) {
                try {
                    // Passing true makes goBackPayWebHistory jump back past the recorded pay page
                    // instead of going back a single step.
                    goBackPayWebHistory(true);
                } catch (Exception e) {
                    UL.INSTANCE.e("MSG_TO_DO_CLOSE_PAYWEB : " + e.getMessage());
                }
            } else if (msg.what == Constants.MSG_TO_DO_CLEAR_DEEP_LINK_URL) {
                // Drops the pending dynamic link and the handleWJB flag, so neither is replayed on
                // a later page finish.
                dynamicLink = "";
                mFlagWoongjinBooks = null;
            } else if (msg.what == Constants.MSG_TO_DO_OPEN_APP) {
                try {
                    // The payload is a JSON string with a packageStr field. A missing field throws
                    // JSONException, which is caught. Only one package value is handled, and the
                    // whole raw JSON is appended unencoded to the deep link. When no app handles
                    // the link, a confirmation dialog leads to the store page.
                    String strData = msg.obj.toString();
                    JSONObject object = new JSONObject(strData);
                    String packageStr = object.getString("packageStr");
                    if (!packageStr.isEmpty()) {
                        switch (packageStr) {
                            case "com.syvorio.woongjinbooks":
                                String deeplink = "wjbooksopen://action?strData=" + strData;
                                String storelink = "market://details?id=" + packageStr;
                                openAppOrMarket(deeplink, storelink, true);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    UL.INSTANCE.e(e.getMessage());
                }
            } else if (msg.what == Constants.MSG_TO_DO_SET_MULTI_IMAGE) {
                // Any value other than "y" in any case turns multi-select off.
                String value = msg.obj.toString();
                isMultipleSelected = value.equalsIgnoreCase("y");
            }
            return false;
        }
    });

    /**
     * Makes the first onPageFinished run, once only, the one-time playlist cleanup, schemeRun on
     * the launch intent and handleWJB.
     */
    private boolean mIsFirst = true;
    /**
     * isPush and pushType are filled by handleIntent in onCreate before populateViews reads them
     * to build the start URL.
     */
    private boolean isPush = false;
    /**
     * Holds "returnBooks" or "loadBooksPage" from the launch or new intent. handleWJB clears it
     * only after acting with a logged-in user, so it can be retried on a later call.
     */
    private String mFlagWoongjinBooks = null;
    private String deepLinkUrl = null;
    private String deepLinkSubViewYn = null;
    private String pushType = "APP";

    private MusicPlayM musicPlayM;

    private AudioServiceBinder audioServiceBinder = null;

    /**
     * Stores the binder once the service connects. Until then, audioServiceBinder stays null, and
     * bindAudioService and unBoundAudioService test that.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            audioServiceBinder = (AudioServiceBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Opens one URL in the place the page asks for, trying the options in this order: a sub view,
     * an external app, or the main WebView. The url value is URL-decoded as UTF-8, and header
     * entries are flattened into one map that is sent with the request or passed to the sub view.
     */
    public void loadUrl(HashMap<String, Object> value) {
        UL.INSTANCE.d("ActMain loadUrl : " + value);
        // isExternal and subViewYn must be Boolean when present, because any other type fails the
        // cast. A missing key counts as false.
        boolean isExternal = value.get("isExternal") != null ? (boolean) value.get("isExternal") : false;
        boolean isSubView = value.get("subViewYn") != null ? (boolean) value.get("subViewYn") : false;
        String returnUrl = "";

        try {
            returnUrl = URLDecoder.decode((String) value.get("url"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        HashMap<String, String> headers = new HashMap<String, String>();

        if (value.containsKey("header")) {
            // header is a list of single-level maps merged in order, so a later duplicate key
            // wins. Values become strings through concatenation. For example, [{a:1},{b:"x",a:2}]
            // yields {a:"2", b:"x"}.
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) value.get("header");
            if (list != null && list.size() > 0) {
                for (HashMap<String, Object> map : list) {
                    for (Map.Entry<String, Object> keys : map.entrySet()) {
                        headers.put(keys.getKey(), "" + keys.getValue());
                    }
                }
            }
        }

        if (isSubView) {
            Intent intent = new Intent();
            // Content hosts and any other URL both go to ActSubWebView2. Only partner hosts take a
            // separate path.
            if (returnUrl.contains("lounge.contents.example") || returnUrl.contains("beta.contents.example")) {
                intent.setClass(ActMain.this, ActSubWebView2.class);
            } else if (returnUrl.contains(".partner.example")) {
                // Partner pages are started for a result under REQ_DDALGICONG, whose "value" is
                // passed to the page's callGoUrl. The early return skips the header-function
                // capture below.
                intent.setClass(ActMain.this, DdalgicongActivity.class);
                UL.INSTANCE.d("ActMain DdalgCong returnUrl : " + returnUrl);
                intent.putExtra("extra_return_url", returnUrl);
                if (headers.size() > 0) {
                    UL.INSTANCE.d("EXTRA_HEADER header : " + headers);
                    intent.putExtra("extra_header", headers);
                }

                startActivityForResult(intent, REQ_DDALGICONG);
                return;
            } else {
                UL.INSTANCE.d("ActMain setClass ActSubWebView -> : " + returnUrl);
                intent.setClass(ActMain.this, ActSubWebView2.class);
            }
            UL.INSTANCE.d("ActMain EXTRA_RETURN_URL -> : " + returnUrl);
            intent.putExtra("extra_return_url", returnUrl);
            if(headers.size() > 0) {
                UL.INSTANCE.d("ActMain EXTRA_HEADER -> : " + headers);
                intent.putExtra("extra_header", headers);

                // The capture runs only when headers were sent, so a header-less sub view leaves
                // earlier captured values in place. Spaces are stripped from all three values, and
                // funcParam is wrapped in single quotes for onResume. When callFuncName is
                // missing, funcParam keeps its old value.
                try {
                    if (headers.containsKey("funcYn")) {
                        loadUrlHeaderFuncYn = headers.get("funcYn").replace(" ", "");

                        if (headers.containsKey("callFuncName")) {
                            loadUrlHeaderCallFuncName = headers.get("callFuncName").replace(" ", "");

                            if (headers.containsKey("funcParam")) {
                                loadUrlHeaderFuncParam = "'" + headers.get("funcParam").replace(" ", "") + "'";
                            } else {
                                loadUrlHeaderFuncParam = "";
                            }
                        } else {
                            loadUrlHeaderCallFuncName = "";
                        }
                    } else {
                        loadUrlHeaderFuncYn = "";
                        loadUrlHeaderCallFuncName = "";
                        loadUrlHeaderFuncParam = "";
                    }
                } catch (Exception e) {
                    UL.INSTANCE.e("ActMain EXTRA_HEADER Exception : " + e.getMessage());
                }
            }

            startActivity(intent);
        } else if (isExternal) {
            // Hands the URL to whatever app handles ACTION_VIEW for it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(returnUrl));
            startActivity(intent);
        } else {
            // A load with headers uses the two-argument overload, so the extra headers go only
            // with this top-level request.
            if (headers.size() > 0) {
                mWebView.loadUrl(returnUrl, headers);
            } else {
                mWebView.loadUrl(returnUrl);
            }
        }
    }

    /**
     * Asks the package manager for the package. The NameNotFoundException thrown for an absent
     * package becomes false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The order matters: ButterKnife.bind must come before populateViews, which uses the bound
     * views, and handleIntent must come before it too, because populateViews reads the push
     * fields. Page callbacks such as onPageFinished run later on the main thread, after musicPlayM
     * and mGallerySingleton have been set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityViewStatus = this;
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);
        handleIntent(getIntent());
        populateViews();
        // Clears every notification the app has posted once the main screen opens.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        RxBus.get().register(this);
        startFridaDetector();

        bindAudioService();

        musicPlayM = new MusicPlayM(this, findViewById(R.id.layoutPlayer));

        // POST_NOTIFICATIONS is a runtime permission only from API 33. Its result under
        // REQ_PERMISSION is ignored.
        if (Build.VERSION.SDK_INT >= 33) {
            reqPermission(new String[]{Manifest.permission.POST_NOTIFICATIONS});
        }

        mGallerySingleton = GallerySingleton.getInstance();
    }

    /**
     * setIntent is not called, so getIntent still returns the launch intent in later code such as
     * onPageFinished. A dynamic link takes priority and returns early after loading home. The link
     * itself is sent to the page from onPageFinished, or after login when the user is not
     * auto-logged in.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        UL.INSTANCE.d("ActMain onNewIntent ");
        dynamicLink = intent.getStringExtra("extra_dynamic_link") == null ? "" : intent.getStringExtra("extra_dynamic_link");
        if (!dynamicLink.isEmpty()) {

            UL.INSTANCE.d("ActMain onNewIntent go home url / dynamicLink : " + dynamicLink);
            if (!TextUtils.isEmpty(mAppPref.getDeviceToken()) && mAppPref.isAutoLogin()) {
                mWebView.loadUrl(homeUrl);
            } else {
                isNeedLogin = true;
                mWebView.loadUrl(homeUrl);
            }

            return;
        }

        // A new handleWJB flag is acted on at once rather than waiting for the first page finish.
        if (intent.getStringExtra("extra_flag_woongjin_books") != null) {
            mFlagWoongjinBooks = intent.getStringExtra("extra_flag_woongjin_books");
            handleWJB();
        }

        schemeRun(intent);
        if (intent.getBooleanExtra("extra_is_push", false)) {
            String pushUrl = intent.getStringExtra("extra_push_url");
            // This local pushType shadows the field. A non-MESSAGE push loads home with query
            // parameters. For example, the token "abc", the URL "/p" and the type "APP" give
            // ".../home.wjthb?U_DEVICE_TOKEN=abc&U_URL_INFO=/p&TYPE=APP".
            String pushType = intent.getStringExtra("extra_push_type") == null ? "APP" : intent.getStringExtra("extra_push_type");
            if (pushUrl != null && pushType != null) {
                // A MESSAGE push opens the message screen only when a user seq is stored.
                // Otherwise nothing happens.
                if ("MESSAGE".equals(pushType.toUpperCase())) {
                    if (App.get().getAppPref().getUserSeq() != null && !App.get().getAppPref().getUserSeq().isEmpty()) {
                        UL.INSTANCE.d("onNewIntent isPush type : MESSAGE");
                        Intent messageIntent = new Intent(ActMain.this, ActMessageWeb.class);
                        messageIntent.putExtra("extra_return_url", pushUrl);
                        startActivityForResult(messageIntent, REQ_MESSAGE);
                    }
                } else {
                    if (TextUtils.isEmpty(pushUrl)) return;
                    String deviceToken = "";
                    if (!TextUtils.isEmpty(App.get().getAppPref().getDeviceToken())) {
                        deviceToken = "U_DEVICE_TOKEN=" + App.get().getAppPref().getDeviceToken();
                    }
                    String url = homeUrl + deviceToken;
                    String decodeUrl = url + "&U_URL_INFO=" + pushUrl;
                    decodeUrl += "&TYPE=" + pushType;
                    UL.INSTANCE.d("onNewIntent isPush url : " + decodeUrl);
                    mWebView.loadUrl(decodeUrl);
                }

            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Besides resuming cookie sync, this refreshes the badge and audio list in the page and
     * replays the function captured by loadUrl exactly once. The audio list is only requested when
     * the service binder is already connected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UL.INSTANCE.d("ActMain onResume() ");
        WebUtils.cookieResume();
        if (activityViewStatus == null) {
            activityViewStatus = this;
        }
        RxBus.get().post("callbackSetBadge");
        if(audioServiceBinder != null) {
            audioServiceBinder.callBackAudioList();
        }
        if(loadUrlHeaderFuncYn.equals("Y")){
            callJavaScript(loadUrlHeaderCallFuncName, loadUrlHeaderFuncParam);

            loadUrlHeaderFuncYn = "";
            loadUrlHeaderCallFuncName = "";
            loadUrlHeaderFuncParam = "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebUtils.cookiePause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The RxBus unregister and the unbind happen before super.onDestroy. The unbind also destroys
     * the audio player, and MusicService is stopped as well, so no playback outlives the screen.
     */
    @Override
    protected void onDestroy() {
        RxBus.get().unRegister(this);
        unBoundAudioService();
        super.onDestroy();
        if (activityViewStatus != null) {
            activityViewStatus = null;
        }

        Intent stopServiceIntent = new Intent(ActMain.this, MusicService.class);
        stopService(stopServiceIntent);

    }

    /**
     * Reads the scheme extras from the intent it is given. The subview value "Y" opens the URL in
     * ActSubWebView2, reusing an existing instance, and any other value loads it in the main view.
     * It always re-reads the dynamic link from the same intent and passes it to handleDynamicLink.
     */
    private void schemeRun(Intent intent) {
        // 스킴 처리
        String url = intent.getStringExtra("extra_scheme_url");
        String subView = intent.getStringExtra("extra_scheme_subview");

        UL.INSTANCE.d("schemeRun - url : " + url + ", subview : " + subView);
        if (!TextUtils.isEmpty(url)) {
            if ("Y".equals(subView)) {
                Intent intent2 = new Intent();
                intent2.setClass(ActMain.this, ActSubWebView2.class);
                intent2.putExtra("extra_return_url", url);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2);
            } else {
                mWebView.loadUrl(url);
            }
        }

        dynamicLink = intent.getStringExtra("extra_dynamic_link") == null ? "" : intent.getStringExtra("extra_dynamic_link");
        UL.INSTANCE.d("schemeRun dynamicLink : " + dynamicLink);

        handleDynamicLink();
    }

    /**
     * The link string is inserted unquoted as the JS argument. It is cleared only when the device
     * token and auto-login are both present, so a logged-out user keeps it for the retry in
     * onPageFinished after login.
     */
    private void handleDynamicLink() {
        if (!dynamicLink.isEmpty()) {
            UL.INSTANCE.d("ActMain schemeRun dynamicLink not Empty >> " + dynamicLink);
            callJavaScript("callGoDeepLink", dynamicLink);
            if (!TextUtils.isEmpty(mAppPref.getDeviceToken()) && mAppPref.isAutoLogin()) {
                dynamicLink = "";
            }
        }
    }

    /**
     * Passes both values as double-quoted JS strings. As with handleDynamicLink, they are kept
     * until the user is logged in with auto-login.
     */
    private void handleLoungeDeepLink() {
        if (deepLinkUrl == null || deepLinkSubViewYn == null) {
            return;
        }

        UL.INSTANCE.d("@@@@@@@ ActMain handleLoungeDeepLink : " + deepLinkUrl + " , " + deepLinkSubViewYn);
        callJavaScript("callGoDeepLink", "\"" + deepLinkUrl + "\", \"" + deepLinkSubViewYn + "\"");

        if (!TextUtils.isEmpty(mAppPref.getDeviceToken()) && mAppPref.isAutoLogin()) {
            deepLinkUrl = null;
            deepLinkSubViewYn = null;
        }
    }

    private void handleIntent(Intent intent) {

        isPush = intent.getBooleanExtra("extra_is_push", false);        // 푸쉬 클릭시 true
        pushType = intent.getStringExtra("extra_push_type") == null ? "APP" : intent.getStringExtra("extra_push_type");    // 푸쉬 타입
        mFlagWoongjinBooks = intent.getStringExtra("extra_flag_woongjin_books");
    }

    /**
     * Builds the main UI: a full-width drawer locked closed, the loading bar, the WebView with its
     * clients and the QR reader. It then picks the start URL. With a device token and auto-login,
     * the URL carries the token and any push data. Otherwise, stored user data and cookies are
     * cleared and plain home is loaded.
     */
    private void populateViews() {
        NavigationView navigationView = findViewById(R.id.nav_view);

        // drawer width to screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Sizing the navigation view to the display width makes the drawer cover the whole screen
        // when it opens.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        params.width = displayMetrics.widthPixels;
        navigationView.setLayoutParams(params);

        mDrawer = findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mAppPref = App.get().getAppPref();

        mLoadingBar = new LoadingBar(this);

        populateWebView();

        setQRCodeReader();

        ivClose.setOnClickListener(v -> {
            if (mDrawer.isDrawerOpen(Gravity.START)) {
                setStatusBarColor(ContextCompat.getColor(ActMain.this, R.color.white));
                mDrawer.closeDrawer(Gravity.START);
            }
        });

        // Closes the drawer first, then opens settings for a result. A returned extra_return_url
        // is loaded by the REQ_SETTING_MENU branch.
        ivSetting.setOnClickListener(v -> {
            if (mDrawer.isDrawerOpen(Gravity.START)) {
                setStatusBarColor(ContextCompat.getColor(ActMain.this, R.color.white));
                mDrawer.closeDrawer(Gravity.START);
            }

            recyclerView.getLayoutManager().scrollToPosition(0);
            startActivityForResult(new Intent(ActMain.this, ActSetting.class), REQ_SETTING_MENU); // its rows return the URL to load
        });

        if (!TextUtils.isEmpty(mAppPref.getDeviceToken()) && mAppPref.isAutoLogin()) {
            setUserNameAndEmail();

            textEmail.setText(mAppPref.getUserEmail());

            String userDeviceToken = "U_DEVICE_TOKEN=" + App.get().getAppPref().getDeviceToken();

            String startUrl = homeUrl + userDeviceToken;

            // A MESSAGE push opens the message screen on top while the start URL still loads
            // below. Every push appends TYPE with the raw extra.
            if (isPush) {
                UL.INSTANCE.d("isPush EXTRA_PUSH_URL : " + getIntent().getStringExtra("extra_push_url"));

                if ("MESSAGE".equals(pushType.toUpperCase())) {
                    if (App.get().getAppPref().getUserSeq() != null && !App.get().getAppPref().getUserSeq().isEmpty()) {
                        Intent messageIntent = new Intent(ActMain.this, ActMessageWeb.class);
                        messageIntent.putExtra("extra_return_url", getIntent().getStringExtra("extra_push_url"));
                        startActivityForResult(messageIntent, REQ_MESSAGE);
                    }
                } else {
                    startUrl += "&U_URL_INFO=" + getIntent().getStringExtra("extra_push_url");
                }
                startUrl += "&TYPE=" + getIntent().getStringExtra("extra_push_type");
                UL.INSTANCE.d("isPush url : " + startUrl);
            }

            UL.INSTANCE.d("populateViews  start Url : " + startUrl);
            mWebView.loadUrl(startUrl);
        } else {
            mAppPref.deleteUserInfo();
            WebUtils.clearCookies(ActMain.this);
            mWebView.loadUrl(homeUrl);
        }

        if (getIntent().getBooleanExtra("extra_is_push", false)) {
            callJavaScript("callback", "");
        }

        // Sent as a message rather than started directly, so the walkthrough opens after onCreate
        // returns.
        if (!mAppPref.isWalkView()) {
            mHandler.sendEmptyMessage(Constants.MSG_FIRST_CHECK_WALK_THROUGH);
        }
    }

    /**
     * WebUtils.setting connects the clients and the bridge. The bridge receives mHandler, which is
     * how page calls turn into handler messages.
     */
    private void populateWebView() {
        mWebView = findViewById(R.id.web_main);

        WebUtils.setting(this, mWebView, new WebViewClientEx(), new WebChromeClientEx(this), new WebViewBridge(this, mHandler));
    }

    /**
     * Back closes an open drawer first. On the payment-provider pages matched here, it walks the
     * WebView history natively, and the token and choose pages take the jump back to the pay page.
     * Everywhere else the page decides, through onBackPressed on pay pages or fnBackKey otherwise,
     * and fnBackKey may answer with MSG_TODO_BACK_KEY.
     */
    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            setStatusBarColor(ContextCompat.getColor(ActMain.this, R.color.white));
            mDrawer.closeDrawer(Gravity.START);
        } else if (mDrawer.isDrawerOpen(Gravity.END)) {
            mDrawer.closeDrawer(Gravity.END);
        } else {
            if (mWebView.getUrl().contains(".tosspayments.com") || mWebView.getUrl().contains(".naver.com") || mWebView.getUrl().contains("pay.toss.im/")) {
                goBackPayWebHistory(mWebView.getUrl().contains(".tosspayments.com/mobile?token=") || mWebView.getUrl().contains(".tosspayments.com/xpay/Choose.do"));
            } else {
                if (isPay) {
                    callJavaScript("onBackPressed", "");
                } else {
                    UL.INSTANCE.d("onBackPressed JS_BACK_KEY ");
                    callJavaScript("fnBackKey", "");
                }
            }
        }
    }

    /**
     * The first call shows a toast and arms mIsFinished for 3000 ms through a delayed
     * MSG_FINISH_APP. A second call inside that window finishes the activity.
     */
    private void finishApp() {
        if (mIsFinished) {
            mIsFinished = false;
            finish();
        } else {
            ToastUtils.show(this, "'뒤로버튼'을 한번 더 누르시면 종료됩니다.");
            mIsFinished = true;
            mHandler.sendEmptyMessageDelayed(Constants.MSG_FINISH_APP, 3000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UL.INSTANCE.d("ActMain onActiviryResult ");
        super.onActivityResult(requestCode, resultCode, data);

        // The non-member layer opens only the first time the walkthrough returns OK, after which
        // the walkthrough is marked as seen.
        if (requestCode == REQ_WALK_THROUGH) {
            if (resultCode == Activity.RESULT_OK) {
                if (!mAppPref.isWalkView()) {
                    callNoMemberFirstLayer();
                    mAppPref.setWalkView(true);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == REQ_SETTING_MENU) {
            if (resultCode == Activity.RESULT_OK) {
                // The settings and right-menu screens return OK with extra_return_url. The code
                // assumes data is present whenever the result is OK.
                String url = data.getStringExtra("extra_return_url");
                mWebView.loadUrl(url);
            }
        } else if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult qrResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (qrResult.getContents() != null) {
                try {
                    // The scanned text is Base64-encoded from UTF-8 before being quoted into JS,
                    // so quotes or non-ASCII text cannot break the literal. For example, "hi"
                    // encodes to aGk= plus the line end that Base64.DEFAULT appends.
                    String base64Data = Base64.encodeToString(qrResult.getContents().getBytes("UTF-8"), Base64.DEFAULT);
                    callJavaScript("toDoSetQrInfo", "'" + base64Data + "'");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQ_POST_WRITE) {
            // The upload temp folder is deleted for every result, including cancel, before an OK
            // result's URL path is loaded on the fixed host.
            File tempLocation = new File(KFileUtils.getTempDir(this, ".upload"));
            KFileUtils.deleteFolderOrFile(tempLocation);
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("URL")) {
                    mWebView.loadUrl("https://lounge3.bookclub.example" + data.getStringExtra("URL"));
                }
            }
        } else if (requestCode == REQ_DDALGICONG) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("value")) {
                    callJavaScript("callGoUrl", "'" + data.getStringExtra("value") + "'");
                }
            }
        } else if (requestCode == REQ_IMAGE_SELECT) {
            UL.INSTANCE.d("REQ_IMAGE_SELECT resultCode : " + resultCode);
            // When the returned intent's isSelectMultiple extra is true, the step that saves a
            // single captured or picked image is skipped, and only the gallery singleton's
            // selections are returned.
            boolean isDirectCamera = false;
            if (data != null && data.getExtras() != null) {
                isDirectCamera = data.getBooleanExtra("isSelectMultiple", false);
            }
            if (resultCode == Activity.RESULT_OK) {
                // In multi mode, a single image is first saved into shared Pictures, which appends
                // it to the singleton list. The whole list is then turned into file: URIs for the
                // page and cleared. An empty list is answered with null.
                if (isMultipleSelected) {
                    listUri.clear();
                    if (!isDirectCamera) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            saveFileQ(getResultUri(data));
                        } else {
                            saveFileO(getResultUri(data));
                        }
                    }
                    listUri = getResultListUri(mGallerySingleton.getListSelectedImage());
                    mGallerySingleton.getListSelectedImage().clear();
                    if (listUri.size() > 0) {
                        UL.INSTANCE.d("@" + listUri.toArray(new Uri[0]));
                        fileCallback.onReceiveValue(listUri.toArray(new Uri[0]));
                    } else {
                        fileCallback.onReceiveValue(null);
                    }
                    fileCallback = null;
                } else {
                    // parseResult turns a single-mode result into the Uri array the chooser
                    // expects, or null when nothing usable came back.
                    fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    fileCallback = null;
                }
            } else {
                // A cancel must still answer the chooser with null, or the page's file input stays
                // waiting.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else if (requestCode == REQ_TOP_CLOSE_WEBVIEW) {
            if (resultCode == Activity.RESULT_OK) {
                if(data != null && data.hasExtra("CALL_BACK_FNC")) {
                    // CALL_BACK_FNC is run as a complete JS expression through the one-argument
                    // callJavaScript, so it must include its own parentheses.
                    callJavaScript(data.getStringExtra("CALL_BACK_FNC"));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Skipped while finishing, and skipped if the bar is already shown, so repeated ajax alerts do
     * not stack dialogs.
     */
    private void showLoading() {
        if (!isFinishing()) {
            if (mLoadingBar != null && !mLoadingBar.isShowing()) {
                mLoadingBar.show();
            }
        }
    }

    private void hideLoading() {
        if (!isFinishing()) {
            if (mLoadingBar.isShowing()) {
                mLoadingBar.dismiss();
            }
        }
    }

    private void callJavaScript(String method, String param) {
        // javascript:functionName(param);
        String url = "javascript:" + method + "(" + param + ")";

        mWebView.loadUrl(url);
        UL.INSTANCE.d("ActMain callJavaScript > " + url);
    }

    /**
     * Takes a complete expression, as used for CALL_BACK_FNC and calls like "loungeLoginOpen()".
     */
    private void callJavaScript(String method) {
        // javascript:functionName
        String url = "javascript:" + method;

        mWebView.loadUrl(url);
        UL.INSTANCE.d("ActMain callJavaScript > " + url);
    }

    private void setUserNameAndEmail() {
        String name = mAppPref.getUserName();
        String email = mAppPref.getUserEmail();

        // String.format("%s") renders a null preference value as the text "null".
        textName.setText(String.format("%s", name));
        textEmail.setText(String.format("%s", email));
    }

    private void reqPermission(String[] perms) {
        ActivityCompat.requestPermissions(this, perms, REQ_PERMISSION);
    }

    private void getEmailList() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            mLoadingBar.dismiss();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, REQ_ACCOUNTS_PERMISSION);
        } else {
            Account[] accounts = AccountManager.get(this).getAccounts();
            ArrayList<String> list = new ArrayList<>();
            for (Account account : accounts) {
                if (isValidate(account.name)) {
                    Logger.d(account.name);
                    if (!list.contains(account.name)) {
                        list.add(account.name);
                    }
                }
            }

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("count", list.size());
            map.put("list", list);
            JSONObject jsonObject = new JSONObject(map);
            Logger.d(jsonObject.toString());
            callJavaScript("login.callbackSendEmail", jsonObject.toString());
        }
    }

    /**
     * Parses the URL as an intent URI, and returns false if parsing fails. An intent: URL is made
     * browsable with its component and selector removed, then launched. If no activity matches, a
     * store search for its package opens instead. Other URLs go to ACTION_VIEW. The result is
     * false only on a parse error or when no activity at all handles the final launch.
     */
    public boolean callApp(final String urls) {
        Intent intent = null;
        try {
            intent = Intent.parseUri(urls, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }

        try {
            if (urls.startsWith("intent")) {
                UL.INSTANCE.d("ActMain startsWith(\"intent\") ");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    // The request code -1 means no result is expected. A false return, meaning
                    // nothing needed starting, still ends in return true below.
                    if (startActivityIfNeeded(intent, -1))
                        return true;
                } catch (ActivityNotFoundException e) {
                    UL.INSTANCE.d("ActMain startsWith(\"intent\")  ActivityNotFoundException : " + e.getMessage());
                    Uri marketUri = Uri.parse("market://search?q=pname:" + intent.getPackage());
                    intent = new Intent(Intent.ACTION_VIEW, marketUri);
                    startActivity(intent);
                }
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                startActivity(intent);
            }

            return true;
        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            return false;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    private boolean callPhone(String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        startActivity(intent);

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Retries getEmailList only when the first requested permission was granted. A denial
            // sends an empty list so the page's login flow still gets its callback.
            case REQ_ACCOUNTS_PERMISSION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getEmailList();
                } else {
                    callJavaScript("login.callbackSendEmail", "{\"count\":0, \"list\":[]}");
                }
            }
            break;
            case REQ_PERMISSION:
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setQRCodeReader() {
        qrScan = new IntentIntegrator(this);
        qrScan.setPrompt(getResources().getString(R.string.msg_qrcode_info));
        qrScan.setOrientationLocked(false);
        qrScan.setCaptureActivity(ActivityQRCodeReader.class);
    }

    private void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }


    /**
     * Tries the app scheme URL first, and if no app handles it, opens the fallback download or
     * store URL. Both paths return true, so the WebView never loads the scheme itself.
     */
    private boolean appDownload(String sUrl, String sAppId, String sMarketURL) {
        UL.INSTANCE.d("ActMain appDownload ");
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl));
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
        try {
            startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(sMarketURL));
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
            try {
                startActivity(i);
            } catch (ActivityNotFoundException marketNotFound) {
                marketNotFound.printStackTrace();
            }
            overridePendingTransition(0, 0);
            return true;
        }
    }

    public boolean isValidate(String str) {
        return Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(str).matches();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. onNegative retries the talk main
     * page and onPositive closes the activity.
     */
    private void showNetworkError() {
        new DefaultDialog.Builder(ActMain.this
        ).setTitle(getString(R.string.msg_title_alert))
                .setMessage(getString(R.string.msg_error_network)
                ).setLeftButton(getString(R.string.title_btn_retry)
                ).setRightButton(getString(R.string.title_btn_close)
                ).setCancelable(false
                ).callback(new DefaultDialog.ButtonCallback() {
            @Override
            public void onNegative(DefaultDialog dialog) {
                dialog.dismiss();
                mWebView.loadUrl("https://lounge3.bookclub.example/talk/talkMain.wjthb");
            }

            @Override
            public void onPositive(DefaultDialog dialog) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * RxPermissions emits one Boolean for the whole request, true only when every permission is
     * granted. On a grant the picker opens. On a denial or an error, the pending file callback is
     * answered with null, and the dialog's settings button also opens this app's details page.
     */
    private void checkPermission(String[] perms) {
        RxPermissions rxPermissions = new RxPermissions(ActMain.this);
        rxPermissions
                .request(perms)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            callGallery();
                        } else {
                            new DefaultDialog.Builder(ActMain.this
                            ).setTitle(getString(R.string.msg_title_alert)
                            ).setMessageCenter(getString(R.string.msg_permission_camera)
                            ).setRightButton(getString(R.string.title_btn_ok)
                            ).setLeftButton(getString(R.string.title_btn_permission_setting)
                            ).callback(new DefaultDialog.ButtonCallback() {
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
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * The camera intent gets an output file only if a camera app resolves and the temp file is
     * created. From R on, the output is a FileProvider content URI under the authority packageName
     * + ".fileprovider". Earlier versions use a file: URI and also keep mCameraPhotoPath for
     * getResultUri.
     */
    private void callGallery() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
            } catch (IOException ex) {
                Log.e(getClass().getName(), "Unable to create Image File", ex);
            }
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Uri photoURI = FileProvider.getUriForFile(
                            ActMain.this,
                            getApplicationContext().getPackageName() + ".fileprovider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                } else {
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
            } else {
                takePictureIntent = null;
            }
        }
        Intent cameraIntent = null;
        if (takePictureIntent != null) cameraIntent = takePictureIntent;
        Intent[] intentArray = cameraIntent != null ? new Intent[]{cameraIntent} : new Intent[0];

        if (isMultipleSelected) {
            mGallerySingleton.getListSelectedImage().clear();
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, new Intent(ActMain.this, CustomGalleryActivity.class));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(chooserIntent, REQ_IMAGE_SELECT);
        } else {
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");
            Intent[] intentArray2 = new Intent[]{};
            Intent chooserIntent1 = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent1.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent1.putExtra(Intent.EXTRA_TITLE, "사진선택");
            chooserIntent1.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray2);
            startActivityForResult(chooserIntent1, REQ_IMAGE_SELECT);
        }
    }

    private void bindAudioService() {
        if (audioServiceBinder == null) {
            Intent serviceIntent = new Intent(this, AudioService.class);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The player is destroyed before unbinding, and both happen only when a binder ever arrived.
     */
    private void unBoundAudioService() {
        if (audioServiceBinder != null) {
            audioServiceBinder.destroyAudioPlayer();
            unbindService(serviceConnection);
        }
    }

    //웹뷰로부터 전달된 반주 정보를 반주서비스 인터페이스에 전달
    @Subscribe(tags = {@Tag("toDoSetAudioList")})
    public void subscribeToDoSetAudioList(String msg) {
        audioServiceBinder.toDoSetAudioList(msg);
    }

    @Subscribe(tags = {@Tag("toDoAudioRemove")})
    public void subscribeToDoAudioRemove(String msg) {
        audioServiceBinder.toDoAudioRemove(msg);
    }

    @Subscribe(tags = {@Tag("toDoAudioPlay")})
    public void subscribeToDoAudioPlay() {
        audioServiceBinder.toDoAudioPlay();
    }

    @Subscribe(tags = {@Tag("toDoAudioPause")})
    public void subscribeToDoAudioPause() {
        audioServiceBinder.toDoAudioPause();
    }

    @Subscribe(tags = {@Tag("toDoAudioStop")})
    public void subscribeToDoAudioStop() {
        audioServiceBinder.toDoAudioStop();
    }

    @Subscribe(tags = {@Tag("toDoAudioClear")})
    public void subscribeToDoAudioClear() {
        audioServiceBinder.toDoAudioClear();
    }

    @Subscribe(tags = {@Tag("toDoAudioPrev")})
    public void subscribeToDoAudioPrev() {
        audioServiceBinder.toDoAudioPrev();
    }

    @Subscribe(tags = {@Tag("toDoAudioNext")})
    public void subscribeToDoAudioNext() {
        audioServiceBinder.toDoAudioNext();
    }

    @Subscribe(tags = {@Tag("toDoGetAudioList")})
    public void subscribeToDoGetAudioList() {
        audioServiceBinder.toDoGetAudioList();
    }

    /**
     * The service's list payload is passed unquoted, so it must already be a JS literal.
     */
    @Subscribe(tags = {@Tag("callbackAudioList")})
    public void subscribeCallBackAudioList(String msg) {
        callJavaScript("callbackAudioList", msg);
    }

    @Subscribe(tags = {@Tag("callbackSetBadge")})
    public void subscribeCallBackSetBadge() {
        UL.INSTANCE.d("JS_CALL_BACK_SET_BADGE  : callbackSetBadge", App.get().getAppPref().getBadgeState());
        callJavaScript("callbackSetBadge", App.get().getAppPref().getBadgeState());
    }

    /**
     * The customer number is wrapped in double quotes so the page receives it as a string.
     */
    @Subscribe(tags = {@Tag("getNewMsgCount")})
    public void getNewMsgCount() {
        UL.INSTANCE.d("getNewMsgCount : getNewMsgCount", App.get().getAppPref().getCustomerNumber());
        callJavaScript("getNewMsgCount", "\"" + App.get().getAppPref().getCustomerNumber() + "\"");
    }

    /**
     * A return URL posted on the bus after a payment flow is loaded directly in the main view.
     */
    @Subscribe(tags = {@Tag("bus_lounge_pay")})
    public void getLoungepayReturnUrl(String returnUrl) {
        UL.INSTANCE.d("getLoungepayReturnUrl returnUrl : " + returnUrl);
        mWebView.loadUrl(returnUrl);
    }

    @Subscribe(tags = {@Tag("EVENT_BUS_CLOSE_SUB_WEB_AND_GO_BookClubMain")})
    public void goBookClubMall() {
        UL.INSTANCE.d("EventBus goBookClubMall : ");
        // Sends a fixed deep-link code with an empty second argument, the same form that handleWJB
        // uses for its books page.
        callJavaScript("callGoDeepLink", "'CP000011', ''");
    }

    /**
     * The no-argument Handler posts to the calling thread's looper, here the main thread, so the
     * JS call runs 500 ms later on the UI thread.
     */
    private void callNoMemberFirstLayer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callJavaScript("noMemberFirstLayerOpen()");
            }
        }, 500);
    }

    /**
     * Lets the home page draw under the system bars. FLAG_LAYOUT_NO_LIMITS and, from API 30,
     * setDecorFitsSystemWindows(false) extend the layout. Bottom padding equal to the system
     * navigation bar height, or 0 if that dimen is missing, keeps content above the bar. Dark mode
     * also switches the navigation bar and container to black.
     */
    private void setStatusBarTransparent() {
        ConstraintLayout container = findViewById(R.id.cl_container);
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_UNDEFINED || nightMode == Configuration.UI_MODE_NIGHT_NO) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
            container.setBackgroundResource(R.color.black);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        // keep content above the navigation bar
        int resourceId = getBaseContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = resourceId > 0 ? getBaseContext().getResources().getDimensionPixelSize(resourceId) : 0;
        container.setPadding(0, 0, 0, navigationBarHeight);
    }

    /**
     * Reverses setStatusBarTransparent for every page other than home, restoring normal fitting
     * and zero padding.
     */
    private void setClearStatusBarTransparent() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        }
        ConstraintLayout container = findViewById(R.id.cl_container);
        container.setPadding(0, 0, 0, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Routes navigation and page lifecycle for the main WebView: status bar mode, loading bar,
     * first-load work and error pages.
     */
    private class WebViewClientEx extends WebViewClient {

        /**
         * Returning true means this code handled the URL and the WebView should not load it.
         * Listed in-app and payment hosts are loaded here in this view, a few login and pay URLs
         * are left to the WebView, and other web URLs go out through callApp. Non-web schemes go
         * to apps, to appDownload for the listed payment schemes, or to the dialer.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UL.INSTANCE.d("ActMain shouldOverrideUrlLoading url : " + url);
            // Built-in zoom controls are switched per navigation, on only for URLs that contain
            // "zoom=y".
            if (url.contains("zoom=y")) {
                mWebView.getSettings().setBuiltInZoomControls(true);
            } else {
                mWebView.getSettings().setBuiltInZoomControls(false);
            }

            Logger.d(url);

            if ((url.contains("bpay.bookclub") || url.contains("bpay-dev.bookclub")) && visiblePopup) {
                // 플로팅 플레이어 닫기
                callJavaScript("callbackClosePopup", "" + nType);
                visiblePopup = false;
            }

            if (url.startsWith("http://") || url.startsWith("https://")) {
                // A URL with no host yields an empty string, which matches none of the host tests,
                // so the URL goes to callApp.
                String host = Uri.parse(url).getHost() == null ? "" : Uri.parse(url).getHost();
                if (host.equals("bookclub.example") || host.endsWith(".bookclub.example") || host.endsWith("xpay.lgdacom.net") || host.contains("acs.hanacard") || host.contains("vbv.") || host.contains("accesscontrol.")
                        || host.contains("ansimclick.") || host.contains("tsafe.ok-name.") || host.contains("safe.ok-name.") || host.equals("lounge3.bookclub.example")
                        || host.contains("kcbStep2.") || host.equals("tosspayments.com") || host.endsWith(".tosspayments.com")) {
                    view.loadUrl(url);
                    return true;
                } else if (url.contains("nid.naver.com/nidlogin.login?url") || url.contains("pay.naver.com") || url.contains("xpay/NaverPayCardAuthForm.do")) {
                    return false;
                } else {
                    return callApp(url);
                }
            } else {
                if (url.contains("vguard") || url.contains("droidxantivirus") || url.contains("smhyundaiansimclick://") || url.contains("smshinhanansimclick://") || url.contains("smshinhancardusim://") ||
                        url.contains("smartwall://") || url.contains("appfree://") || url.contains("v3mobile") || url.endsWith(".apk") || url.contains("market://") || url.contains("ansimclick") || url.contains("mvaccine")
                        || url.contains("market://details?id=com.shcard.smartpay") || url.contains("shinhan-sr-ansimclick://")) {
                    // This exact scheme is left to the WebView. Other listed app schemes fall
                    // through to return false only when callApp cannot launch them.
                    if (url.equals("vguardend://")) {
                        return false;
                    }

                    if (callApp(url)) {
                        return true;
                    }
                } else {
                    if (url.startsWith("smartxpay-transfer://")) {
                        return appDownload(url, "kr.co.uplus.ecredit", "market://details?id=kr.co.uplus.ecredit");
                    } else if (url.startsWith("ispmobile://")) {
                        return appDownload(url, "kvp.jjy.MispAndroid320", "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
                    } else if (url.startsWith("paypin://")) {
                        return appDownload(url, "com.skp.android.paypin", "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ..");
                    } else if (url.startsWith("lguthepay://")) {
                        return appDownload(url, "com.lguplus.paynow", "market://details?id=com.lguplus.paynow");
                    } else if (url.startsWith("tel:")) {
                        return callPhone(url);
                    }
                    // Any other scheme stops the current load and hides the loader before going to
                    // an external app, so the page does not show the scheme's error.
                    hideLoading();
                    view.stopLoading();
                    return callApp(url);

                }
            }

            return false;
        }

        /**
         * Shows the loader and sets the system-bar mode for the new page. The sentinel asset URL
         * is undone with goBack. A login page URL clears the user rows in the provider and in
         * preferences. isPay is recomputed so onBackPressed knows whether a pay page is showing.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.d("Start Page => " + url);
            UL.INSTANCE.d("ActMain onPageStarted url : " + url);
            showLoading();

            if (url.equals("file:///android_asset/toDoGoMain()")) {
                view.goBack();
                return;
            }

            // sotong Logout
            if (url.contains("/login/login.wjthb")) {
                AppProviderUtilsImpl appProviderUtils = new AppProviderUtilsImpl(ActMain.this);
                appProviderUtils.deleteAllUserInfo();

                mAppPref.deleteUserInfo();
                setClearStatusBarTransparent();
            } else if (url.contains("https://lounge3.bookclub.example/home.wjthb")) {
                setStatusBarTransparent();
            } else {
                setClearStatusBarTransparent();
            }

            isPay = url.contains("bpay-dev.bookclub") || url.contains("bpay.bookclub");
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Cookies are synced after every load. Only the first finish performs the one-time scheme,
         * handleWJB and playlist work. On the home page, the header sizes are injected from the
         * status bar height, and any pending dynamic link or login prompt is handled.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoading();
            UL.INSTANCE.d("ActMain onPageFinished url : " + url);

            WebUtils.cookieSync();

            if (mIsFirst) {
                mIsFirst = false;

                if (!mAppPref.isRemovePlayList()) {
                    musicPlayM.removeAll();
                    mAppPref.setRemovePlayList(true);
                }
                schemeRun(getIntent());
                handleWJB();
            }
            if (url.contains("#close")) {
                view.loadUrl("https://lounge3.bookclub.example/home.wjthb?");
            } else if (url.contains("https://lounge3.bookclub.example/home.wjthb")) {
                // Pixels are divided by devicePixelRatio in the injected script. For example, a 72
                // px bar with a ratio of 3 gives 24, so the header becomes 74px, the slider 414px
                // and the login close button top 39px.
                int statusbarHeight = getStatusBarHeight();
                StringBuilder sb = new StringBuilder();
                sb.append("let HeaderHeightData = ");
                sb.append(statusbarHeight);
                sb.append("; // 상태표시줄 높이값을 앱에서 체크 \n");
                sb.append("                let Ratio = window.devicePixelRatio // 화면 비율 \n");
                sb.append("                let dataRatio = HeaderHeightData/Ratio;\n");
                sb.append("\n");
                sb.append("                let objHeader = $(\"#app.main.tab1 .header\");\n");
                sb.append("                let objHeadBG = $(\"#app.main.tab1 .header .scrollTopHeader\");\n");
                sb.append("                let objMainSlider = $(\"#app.main.tab1 .main_slider .swiper-wrapper\");\n");
                sb.append("                let objLoginClose = $(\".loungeLoginWrap .close_page\");\n");
                sb.append("                objHeader.css(\"height\", (HeaderHeightData/window.devicePixelRatio) + 50 + 'px');\n");
                sb.append("                objHeadBG.css(\"height\", (HeaderHeightData/window.devicePixelRatio) +'px');\n");
                sb.append("                objMainSlider.css(\"height\", dataRatio + 390 +'px');");
                sb.append("                objLoginClose.css(\"top\", dataRatio + 15 +'px');  ");
                sb.append("                    ");
                sb.append("console.log(\"App\");");

                view.evaluateJavascript(sb.toString(), null);

                if (!TextUtils.isEmpty(mAppPref.getDeviceToken()) && mAppPref.isAutoLogin()) {
                    if (!dynamicLink.isEmpty()) {
                        handleDynamicLink();
                    }
                } else {
                    if (isNeedLogin) {
                        isNeedLogin = false;
                        callBackAppAdmin();
                    }

                }
            }

            super.onPageFinished(view, url);
        }

        /**
         * Only main-frame failures, and not the excluded codes such as unknown, connect,
         * unsupported scheme or too many requests, replace the page with the local error asset.
         * Subresource errors leave the page alone.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            hideLoading();
            Logger.e("onReceivedError :: " + error.getErrorCode() + "," + error.getDescription());

            if (request.isForMainFrame() && error.getErrorCode() != WebViewClient.ERROR_UNKNOWN &&
                    error.getErrorCode() != WebViewClient.ERROR_CONNECT &&
                    error.getErrorCode() != WebViewClient.ERROR_UNSUPPORTED_SCHEME
                    && error.getErrorCode() != WebViewClient.ERROR_TOO_MANY_REQUESTS) {
                view.loadUrl(errorUrl);
            }
        }

        /**
         * This overload has no request object, so it cannot tell a main frame from a subresource
         * and filters on the error code alone.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hideLoading();
            Logger.e("onReceivedError_deprecation :: " + errorCode + "," + description + "," + failingUrl);

            if (errorCode != WebViewClient.ERROR_UNKNOWN &&
                    errorCode != WebViewClient.ERROR_CONNECT &&
                    errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME
                    && errorCode != WebViewClient.ERROR_TOO_MANY_REQUESTS) {
                view.loadUrl(errorUrl);
            }
        }
    }

    /**
     * Handles the file chooser, JS alerts and confirms, and fullscreen video for the main WebView.
     * The activity is passed in so the fullscreen code can reach its window and orientation.
     */
    private class WebChromeClientEx extends WebChromeClient {

        private View customView;
        private FrameLayout fullscreenContainer;
        private CustomViewCallback customViewCallback;
        private int originalOrientation;
        private final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        private ActMain instance;

        WebChromeClientEx(ActMain instance) {
            this.instance = instance;
        }

        /**
         * Any earlier request still pending is answered with null before being replaced. Camera
         * permission is added only in multi mode, and media access is requested as
         * READ_MEDIA_IMAGES from API 33 or as storage write before that. Returning true commits to
         * answering filePathCallback later.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = filePathCallback;
            String[] perms;
            if (isMultipleSelected) {
                if (Build.VERSION.SDK_INT >= 33) {
                    perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
                } else {
                    perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                }
            } else {
                if (Build.VERSION.SDK_INT >= 33) {
                    perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                } else {
                    perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
            }
            checkPermission(perms);
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            UL.INSTANCE.d("onJsAlert message : " + message);

            // The texts "ajax" and "ajaxdone" are loader signals from the page. They are confirmed
            // at once and never shown. Any other text appears in a dialog whose OK and back
            // actions both confirm.
            switch (message) {
                case "ajax":
                    if (result != null) {
                        result.confirm();
                    }

                    showLoading();
                    break;
                case "ajaxdone":
                    if (result != null) {
                        result.confirm();
                    }

                    hideLoading();
                    break;
                default:
                    new DefaultDialog.Builder(ActMain.this
                    ).setTitle(getString(R.string.msg_title_alert)
                    ).setMessage(message
                    ).setRightButton(getString(R.string.title_btn_ok)
                    ).callback(new DefaultDialog.ButtonCallback() {
                        @Override
                        public void onPositive(DefaultDialog dialog) {
                            dialog.dismiss();
                            result.confirm();
                        }
                    }).setBackPressed(new DefaultDialog.BackPressedCallback() {
                        @Override
                        public void onDialogBackPressed(DefaultDialog dialog) {
                            super.onDialogBackPressed(dialog);
                            dialog.dismiss();
                            result.confirm();
                        }
                    }).show();

                    return true;
            }

            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * OK confirms, while cancel and back both cancel, so the page's confirm() always receives
         * a result.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            UL.INSTANCE.d("onJsConfirm message : " + message);
            new DefaultDialog.Builder(ActMain.this
            ).setTitle(getString(R.string.msg_title_alert)
            ).setMessage(message
            ).setRightButton(getString(R.string.title_btn_ok)
            ).setLeftButton(getString(R.string.title_btn_cancel)
            ).callback(new DefaultDialog.ButtonCallback() {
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
            }).setBackPressed(new DefaultDialog.BackPressedCallback() {
                @Override
                public void onDialogBackPressed(DefaultDialog dialog) {
                    super.onDialogBackPressed(dialog);
                    dialog.dismiss();
                    result.cancel();
                }
            }).show();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            UL.INSTANCE.d("ActMain onCloseWindow ");
            DEBUG.d("Window Trying to Close");
        }

        /**
         * Only one custom view may show at a time, and a second request is dismissed at once. The
         * view is placed in a black full-screen holder on the decor view, the window goes
         * fullscreen and landscape, and the earlier orientation is saved for onHideCustomView.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            originalOrientation = instance.getRequestedOrientation();
            FrameLayout decor = (FrameLayout) instance.getWindow().getDecorView();
            fullscreenContainer = new FullScreenHolder(instance);
            fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

            customView = view;
            setFullscreen(true);
            customViewCallback = callback;
            instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            super.onShowCustomView(view, callback);
        }

        /**
         * The requested orientation is ignored, and this always goes through the two-argument path
         * that forces landscape.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
            onShowCustomView(view, callback);
        }

        /**
         * Reverses onShowCustomView: it clears fullscreen, removes the holder, tells the WebView
         * the view is hidden and restores the saved orientation. It returns early when no custom
         * view is showing.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }

            setFullscreen(false);
            FrameLayout decor = (FrameLayout) instance.getWindow().getDecorView();
            decor.removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;
            customViewCallback.onCustomViewHidden();
            instance.setRequestedOrientation(originalOrientation);
        }

        private void setFullscreen(boolean enabled) {
            Window win = instance.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            // Sets or clears the FLAG_FULLSCREEN bit with |= and &= ~ without touching other
            // window flags, then applies the updated attributes.
            if (enabled) {
                winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

            } else {
                winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;

                if (customView != null) {
                    customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
            win.setAttributes(winParams);
        }
    }

    /**
     * Black overlay for fullscreen video. onTouchEvent consumes every touch that reaches it, so
     * those touches are not passed on.
     */
    public static class FullScreenHolder extends FrameLayout {
        public FullScreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ContextCompat.getColor(ctx, R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Downloads strings[0] byte by byte to "sdcard/v3mobile.apk", then opens the package installer
     * on that name under external storage. doInBackground returns the file name when the file was
     * written or already existed, "" after an IOException, and null for a malformed URL.
     */
    private class DownloadFileTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            URL myFileUrl = null;
            try {
                myFileUrl = new URL(strings[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (myFileUrl != null) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    if (conn != null) {
                        conn.setDoInput(true);
                    }
                    if (conn != null) {
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        File file = new File("sdcard/v3mobile.apk");
                        if (file.createNewFile()) {
                            FileOutputStream outfile = new FileOutputStream("sdcard/v3mobile.apk");
                            int cur;
                            while ((cur = is.read()) != -1) {
                                outfile.write(cur);
                            }
                            outfile.close();

                            return "v3mobile.apk";
                        }

                        return "v3mobile.apk";
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }

                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (!"".equals(s)) {
                File out = new File(Environment.getExternalStorageDirectory() + "/" + s);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(out), "application/vnd.android.package-archive");
                startActivity(install);
            }
        }
    }

    /**
     * Returns 0 on extra-large screens. Otherwise it uses the system status_bar_height dimen in
     * pixels, and 0 if that resource is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;

        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // tablet
        } else {
            // smartphone
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            UL.INSTANCE.d("getStatusBarHeight " + resourceId + " / " + result);
        }

        return result;
    }

    /**
     * Posted to the UI thread so any thread can call it. The dialog cannot be cancelled, back does
     * nothing beyond super, and OK finishes the activity. activityViewStatus is used as the dialog
     * context.
     */
    public void showTrustAppMessage(final String errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = "위변조 검증이 실패했습니다.\n(Error code:" + errorCode + ")\n고객센터(1600-0000)로 문의 바랍니다.";
                new DefaultDialog.Builder(activityViewStatus)
                        .setTitle("알림")
                        .setMessage(msg)
                        .setCancelable(false)
                        .setBackPressed(new DefaultDialog.BackPressedCallback() {
                            @Override
                            public void onDialogBackPressed(DefaultDialog dialog) {
                                super.onDialogBackPressed(dialog);
                            }
                        })
                        .setRightButton(getString(R.string.title_btn_ok))
                        .callback(new DefaultDialog.ButtonCallback() {
                            @Override
                            public void onPositive(DefaultDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Scans the whole history, and the last entry containing "sotong/pay.wjthb" sets the count to
     * the number of entries after it. For example, with 5 entries and a match at index 1, the
     * count is 3, and goBackOrForward(-3) from the newest entry lands on that pay page. With no
     * match the count stays 0.
     */
    private void goBackPayWebHistory(boolean onlyInSpecialIn) {
        WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();

        String historyUrl = "";
        int payHistoryStackCount = 0;

        for (int i = 0; i < mWebBackForwardList.getSize(); i++) {
            historyUrl = mWebBackForwardList.getItemAtIndex(i).getUrl();

            UL.INSTANCE.d("get WebView History Stack : " + historyUrl);

            if (historyUrl.contains("sotong/pay.wjthb")) {
                payHistoryStackCount = mWebBackForwardList.getSize() - 1 - i;
            }
        }

        if (mWebView.canGoBack()) {
            if (onlyInSpecialIn) {
                mWebView.goBackOrForward(-payHistoryStackCount);
            } else {
                mWebView.goBack();
            }
        }
    }

    /**
     * Always tells the page this build is not the admin app.
     */
    private void callBackAppAdmin() {
        callJavaScript("callbackIsAdminApp", "false");
    }

    /**
     * Shares REQ_SETTING_MENU, so a URL returned by the right menu is loaded like one from
     * settings.
     */
    private void openMyPage() {
        Intent intent = new Intent(this, ActRightMenu.class);
        startActivityForResult(intent, REQ_SETTING_MENU);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    /**
     * Acts on the flag only when a user seq is stored. An empty seq opens the login layer, or for
     * loadBooksPage an external store page, and keeps the flag so it can be retried. A non-empty
     * seq clears the flag, then either passes the login data to the other app or deep-links the
     * page.
     */
    private void handleWJB() {
        UL.INSTANCE.d("handleWJB >> mFlagWoongjinBooks" + mFlagWoongjinBooks);

        if (mFlagWoongjinBooks != null) {
            if (mFlagWoongjinBooks.equals("returnBooks")) {
                if (App.get().getAppPref().getUserSeq() != null) {
                    if (App.get().getAppPref().getUserSeq().isEmpty()) {
                        callJavaScript("loungeLoginOpen()");
                    } else {
                        mFlagWoongjinBooks = null;
                        String deeplink = "bookslounge://login?userSeq=" + App.get().getAppPref().getUserSeq() + "&contractNumber='" + App.get().getAppPref().getContractNumber() + "'";
                        String storelink = "market://details?id=com.syvorio.woongjinbooks";
                        openAppOrMarket(deeplink, storelink,false);
                    }
                }
            } else if (mFlagWoongjinBooks.equals("loadBooksPage")) {
                UL.INSTANCE.d("handleWJB >> LOAD_BOOKS_PAGE ");
                if (App.get().getAppPref().getUserSeq() != null) {
                    if (App.get().getAppPref().getUserSeq().isEmpty()) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.market.example/mobile/index/index")));
                    } else {
                        mFlagWoongjinBooks = null;
                        callJavaScript("callGoDeepLink", "'CP000004', ''");
                    }
                }
            }
        }
    }

    /**
     * Opens the deep link when some activity resolves it. Otherwise it goes to the store link,
     * directly or after a confirm dialog when isPopupUsed is true. Any exception is logged and
     * ignored.
     */
    private void openAppOrMarket(String deeplink, String storelink, boolean isPopupUsed) {
        UL.INSTANCE.d("openAppOrMarket " + deeplink + " , " + storelink);

        try {
            Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));

            if (openIntent.resolveActivity(getPackageManager()) != null) {
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(openIntent);
            } else {
                if (isPopupUsed) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(ActMain.this);
                    builder.setContents(getString(R.string.alert_open_books_market)).callback(new CustomDialog.ButtonCallback() {
                        @Override
                        public void onConfirm(CustomDialog dialog) {
                            dialog.dismiss();

                            Intent goStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storelink));
                            goStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goStoreIntent);
                        }
                    }).show();
                } else {
                    Intent goStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storelink));
                    goStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goStoreIntent);
                }
            }
        } catch (Exception e) {
            UL.INSTANCE.e(e.getMessage());
        }
    }

    /**
     * Runs the detector only when the stored trust flag is "Y". A positive result shows the
     * blocking message with code 5106 and posts EVENT_BUS_FRIDA_DETECTOR for other subscribers.
     */
    private void startFridaDetector() {
        UL.INSTANCE.d("ActMAin startFridaDetector");
        if (App.get().getAppPref().getTrustYn().equalsIgnoreCase("Y")) {
            UL.INSTANCE.d("ActMAin startFridaDetector START");
            FridaDetector fridaDetector = FridaDetector.with(this, true, true, true);
            fridaDetector.detect(new FridaDetector.OnFridaDetectorListener() {
                @Override public void onResult(boolean isExist, String err) {
                    if( isExist ) {
                        UL.INSTANCE.d("\n\n\nActMain FridaDetector onResult() isExist=" + isExist + ",err=" + err + "\n\n\n");
                        showTrustAppMessage(getString(R.string.trust_code_5106));
                        RxBus.get().post("EVENT_BUS_FRIDA_DETECTOR");
                    } else {
                        UL.INSTANCE.d("\n\n\nActMain FridaDetector onResult() NOT FRIDA INSTALLED.\n\n\n");
                    }
                }
            });
        }
    }

    /**
     * Keeps the "JPEG_yyyyMMdd_HHmmss_" prefix in imageFileName for saveFileQ and saveFileO.
     * createTempFile appends its own digits, so the actual camera file name differs from
     * imageFileName + ".jpg".
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return imageFile;
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks. The try-with-resources closes the
     * input even when a read fails.
     */
    public byte[] getBytes(Uri fileUri) throws IOException {
        try (InputStream inputStream = getContentResolver().openInputStream(fileUri)) {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        }
    }

    /**
     * Inserts a MediaStore row marked IS_PENDING, writes the image bytes through its file
     * descriptor, then clears the flag so the image becomes visible. The finally block rebuilds
     * the singleton list and appends the expected Pictures path only when saved. Its index text is
     * the old size plus 1, so two earlier selections give "3".
     */
    private void saveFileQ(Uri fileUri) {
        ArrayList<CustomGallery> dataT;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }
        ContentResolver resolver = getContentResolver();
        boolean saved = false;
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "w", null);
            if (parcelFileDescriptor != null) {
                byte[] inputData = getBytes(fileUri);
                FileOutputStream outputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                outputStream.write(inputData);
                outputStream.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(uri, values, null, null);
                }
                saved = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dataT = new ArrayList<>();
            if (mGallerySingleton.getListSelectedImage().size() > 0) {
                for (int h = 0; h < mGallerySingleton.getListSelectedImage().size(); h++) {
                    dataT.add((CustomGallery) mGallerySingleton.getListSelectedImage().get(h));
                }
            }
            if (saved) {
                dataT.add(new CustomGallery("/storage/emulated/0/Pictures/" + imageFileName + ".jpg", String.valueOf(mGallerySingleton.getListSelectedImage().size() + 1), true));
            }
            mGallerySingleton.setListSelectedImage(dataT);
        }
    }

    /**
     * Decodes the image, rotates it by its EXIF orientation and writes it as a quality-80 JPEG
     * into shared Pictures, then asks the media scanner to index it. The finally block appends its
     * path to the singleton list whether or not the write succeeded.
     */
    private void saveFileO(Uri fileUri) {
        ArrayList<CustomGallery> dataT;
        if (fileUri != null) {
            String fileName = imageFileName + ".jpg";
            FileOutputStream outputStream = null;
            InputStream is = null;
            try {
                is = getContentResolver().openInputStream(fileUri);

                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap inImg = BitmapFactory.decodeStream(is, null, options);
                inImg = rotateImageIfRequired(this, inImg, fileUri);

                File file = new File("/storage/emulated/0/Pictures/" + fileName);
                file.createNewFile();
                outputStream = new FileOutputStream(file);
                inImg.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);

                is.close();

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                dataT = new ArrayList<>();
                if (mGallerySingleton.getListSelectedImage().size() > 0) {
                    for (int h = 0; h < mGallerySingleton.getListSelectedImage().size(); h++) {
                        dataT.add((CustomGallery) mGallerySingleton.getListSelectedImage().get(h));
                    }
                }
                dataT.add(new CustomGallery("/storage/emulated/0/Pictures/" + fileName, String.valueOf(mGallerySingleton.getListSelectedImage().size() + 1), true));
                mGallerySingleton.setListSelectedImage(dataT);
            }
        }
    }

    /**
     * Each gallery path becomes a file: URI. For example, "/storage/emulated/0/Pictures/a.jpg"
     * becomes "file:/storage/emulated/0/Pictures/a.jpg".
     */
    private ArrayList<Uri> getResultListUri(ArrayList<CustomGallery> listData) {
        ArrayList<Uri> values = new ArrayList<Uri>();
        for (int i = 0; i < listData.size(); i++) {
            values.add(Uri.parse("file:" + listData.get(i).sdcardPath));
        }
        return values;
    }

    /**
     * Above API 23, the EXIF data is read from a content stream. Otherwise it is read from the URI
     * path. A missing orientation tag counts as normal, which means no rotation.
     */
    private Bitmap rotateImageIfRequired(Context context, Bitmap inImg, Uri selectedImage) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        try {
            if (Build.VERSION.SDK_INT > 23) {
                ei = new ExifInterface(input);
            } else {
                ei = new ExifInterface(selectedImage.getPath());
            }
        } finally {
            if (input != null) {
                input.close();
            }
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        return rotate(inImg, exifOrientationToDegrees(orientation));
    }

    /**
     * Rotates about the bitmap's centre, with filtering. A 90-degree turn of 400x300 gives
     * 300x400. When a new bitmap is made, the source is recycled. On OutOfMemoryError, or for 0
     * degrees or a null source, the original is returned.
     */
    public Bitmap rotate(Bitmap src, int degree) {
        if (degree != 0 && null != src) {
            float pivotX = src.getWidth() / 2.0f;
            float pivotY = src.getHeight() / 2.0f;
            Matrix matrix = new Matrix();
            matrix.setRotate(degree, pivotX, pivotY);
            try {
                Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                if (src != bmp) {
                    src.recycle();
                    src = bmp;
                }
            } catch (OutOfMemoryError e) {
            }
        }
        return src;
    }

    /**
     * Empty picker data means the camera wrote the photo. In that case the result is photoFile
     * from R on, or the saved mCameraPhotoPath before that. Otherwise the returned data string is
     * parsed.
     */
    private Uri getResultUri(Intent data) {
        Uri result;
        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                result = Uri.fromFile(photoFile);
            } else {
                result = Uri.parse(mCameraPhotoPath);
            }
        } else {
            String capturedFile = data.getDataString();
            result = Uri.parse(capturedFile);
        }

        return result;
    }

    /**
     * Only the three pure rotations map to degrees. Every other orientation value, including the
     * flips, gives 0.
     */
    private int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        }
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        }
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Grid spacing that skips adapter position 0 and lays out the rest as if numbered from 0. With
     * includeEdge, the spacing is split so every column keeps equal width and the outer edges get
     * full spacing. Without it, only the inner gaps are spaced.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position

            if (position == 0) {
                return;
            }

            position = position - 1;

            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 3 and spacing 30, columns 0 to 2 get left/right values of 30/10,
                // 20/20 and 10/30. Only the first row gets a top margin, and every item gets a
                // bottom margin.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same example gives 0/20, 10/10 and 20/0, and rows after the
                // first get a top margin.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


}
