/*
 * Shows one web page under a title bar with a close button, and reports back to the caller through
 * the activity result. onCreate binds the layout. handleIntent then reads the URL, the title and
 * optional headers, and wires the web view to a page client, a JavaScript dialog client and a
 * bridge that posts to the shared handler. populateViews then creates the loading bar and starts
 * the load. The page clients toggle the loading bar on page start, finish and errors, and on the
 * page's special alert messages. Close, back and the bridge callback all finish with RESULT_OK;
 * only the bridge path attaches a callback name.
 */
package com.syvorio.bookclublounge.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.common.LoadingBar;
import com.syvorio.bookclublounge.common.WeakHandler;
import com.syvorio.bookclublounge.databinding.ActivityActTopCloseWebViewBinding;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeSub;
import com.syvorio.bookclublounge.ui.DefaultDialog;
import com.syvorio.bookclublounge.utils.DEBUG;
import com.syvorio.bookclublounge.utils.WebUtils;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.util.HashMap;

public class ActTopCloseWebView extends AppCompatActivity {

    // 화면 바인딩 객체
    private ActivityActTopCloseWebViewBinding binding;

    // String URL
    private String returnUrl;

    // Map 헤더
    private HashMap<String, String> header;

    // 로딩바 객체
    private LoadingBar loadingBar;

    // 앱 설정값 객체
    private AppPreference appPref;
    /*******************************************/
    // 핸들러 정의
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        // Messages come from the web bridge set up in handleIntent, and msg.obj must be non-null
        // for this message type. A non-empty callback name goes back to the caller as the
        // CALL_BACK_FNC extra with RESULT_OK, and the screen closes. An empty name is ignored and
        // the screen stays open.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 웹뷰 브릿지에서 전달된 콜백 함수
                case Constants.MSG_TO_DO_CALL_BACK_FNC:
                    String callback = msg.obj.toString();
                    if (!callback.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putExtra("CALL_BACK_FNC", callback);
                        ActTopCloseWebView.this.setResult(RESULT_OK, intent);
                        finish();
                    }
            }
            return false;
        }
    });
    /*******************************************/

    // onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the binding must exist before handleIntent writes the title and
        // configures the web view, and the web view must be configured before populateViews loads
        // the URL.
        super.onCreate(savedInstanceState);

        // 화면 바인딩 설정
        binding = DataBindingUtil.setContentView(this, R.layout.activity_act_top_close_web_view);
        // 화면 데이터 추출
        handleIntent(getIntent());
        // 화면 데이터 설정
        populateViews();
    }

    // 액티비티 종료시 호출
    protected void onDestroy() {
        // A loading bar that is still showing is dismissed, so no loading dialog outlives the
        // activity.
        super.onDestroy();

        // 로딩바가 viewing 상태면 없애버린다.
        if (loadingBar != null && loadingBar.isShowing()) {
            loadingBar.dismiss();
        }
    }

    // 디바이스 백버튼 클릭시 호출
    public void onBackPressed() {
        // Back never walks the web view's history. It closes with RESULT_OK and an intent without
        // extras, the same result the close button gives, so a caller tells it apart from a bridge
        // callback only by the missing CALL_BACK_FNC extra.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 화면 데이터 설정
     */
    private void populateViews() {

        // 로딩바 만듬
        loadingBar = new LoadingBar(ActTopCloseWebView.this);

        // 앱 설정파일 객체 받음
        appPref = App.get().getAppPref();

        // 헤더가 있을 경우
        if (header != null) {
            // header stays null when extra_header was absent, and then the plain load without
            // headers is used.
            binding.webCloseBtn.loadUrl(returnUrl, header);
        }
        else {
            binding.webCloseBtn.loadUrl(returnUrl);
        }

        // 닫기 버튼
        binding.ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 인텐트에서 적용시킬 데이터 추출
     */
    private void handleIntent(Intent intent) {
        // URL 주소 획득
        returnUrl = intent.getStringExtra("extra_return_url");

        // 타이틀이 있을 경우
        if (!intent.getStringExtra("webview_top_title").isEmpty()) {
            // Callers must always pass webview_top_title; an empty string keeps the layout's own
            // title text.
            binding.tvTitle.setText(intent.getStringExtra("webview_top_title"));
        }

        // 헤더 객체 추출
        header = (HashMap<String, String>) intent.getExtras().get("extra_header");

        // 웹셋팅
        WebUtils.setting(ActTopCloseWebView.this, binding.webCloseBtn, new WebViewClientSubEx(),
                         new WebChromeClientSubEx(ActTopCloseWebView.this), new WebViewBridgeSub(ActTopCloseWebView.this, handler));
    }

    /**
     * 로딩 바 보이기
     */
    private void showLoading() {
        // Does nothing while the loading bar is still null or already showing. Repeated page
        // starts and ajax alerts therefore show a single bar.
        if (loadingBar != null && !loadingBar.isShowing())
            loadingBar.show();
    }

    /**
     * 로딩바 감추기
     */
    private void hideLoading() {
        // Expects loadingBar to be set already; populateViews creates it just before starting the
        // first load.
        if (loadingBar.isShowing()) {
            loadingBar.dismiss();
        }
    }
    /**************************************************************************************/

    private class WebViewClientSubEx extends WebViewClient {
        /**
         * The default request-based behaviour forwards to the string overload below, which logs
         * and returns false, so links load inside this web view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.d(request.getUrl().toString());
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(url);
            UL.INSTANCE.d("ActTopCloseWebView shouldOverrideUrlLoading >> url : " + url);
            return false;
        }

        /**
         * Each page start shows the loading bar and each finish hides it.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoading();
        }

        /**
         * Both error overloads, the request-based one and the older code-based one, hide the bar
         * so a failed load does not leave it up.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hideLoading();
        }
    }

    /**
     * Handles new-window requests and JavaScript dialogs, and shows alerts and confirms in the
     * app's own dialog.
     */
    private class WebChromeClientSubEx extends WebChromeClient {
        private ActTopCloseWebView instance;

        WebChromeClientSubEx(ActTopCloseWebView instance) {
            this.instance = instance;
        }

        /**
         * A window request gets a fresh WebView, handed back through the transport in resultMsg;
         * sendToTarget delivers it to the page. The new view is not added to any layout. Its
         * client sends each URL it is asked to load to another app with ACTION_VIEW and returns
         * true, so the view itself never loads it. If no app can open the URL, the failure is only
         * logged.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            UL.INSTANCE.d("ActTopCloseWebView onCreateWindow >> ");
            WebView newWebView = new WebView(ActTopCloseWebView.this);
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
            resultMsg.sendToTarget();

            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    UL.INSTANCE.d("ActTopCloseWebView onCreateWindow url : " + url);
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        UL.INSTANCE.d("ActTopCloseWebView onCreateWindow no activity for url : " + url);
                    }
                    return true;
                }
            });
            return true;
        }

        /**
         * The page uses alert("ajax") and alert("ajaxdone") as signals around its requests. "ajax"
         * shows the loading bar unless the page URL contains the storefront domain string, and
         * "ajaxdone" hides it. Both confirm at once, so the script continues without any dialog.
         * Any other message is shown in an app dialog, and the script waits until OK or back
         * confirms it.
         */
        @Override
        public boolean onJsAlert(WebView view, final String url, String message, final JsResult result) {
            UL.INSTANCE.d("ActTopCloseWebView onJsAlert >> " + message + ", " + url);

            if (message.equals("ajax")) {
                if(! url.contains("storefront.example")) {
                    showLoading();
                }
                if (result != null) {
                    result.confirm();
                }
                return true;
            }
            else if (message.equals("ajaxdone")) {
                hideLoading();
                if (result != null) {
                    result.confirm();
                }
                return true;
            }
            else {
                new DefaultDialog.Builder(ActTopCloseWebView.this)
                        .setTitle(ActTopCloseWebView.this.getString(R.string.msg_title_alert))
                        .setMessage(message)
                        .setRightButton(ActTopCloseWebView.this.getString(R.string.title_btn_ok)).callback(new DefaultDialog.ButtonCallback() {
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
        }

        /**
         * Prompts and before-unload dialogs keep WebChromeClient's default handling.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        /**
         * Shows the message with OK and Cancel. OK confirms, while Cancel or the back key cancels,
         * so the script's confirm() returns false on either.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            UL.INSTANCE.d("ActTopCloseWebView onJsConfirm >> " + message + ", " + url);
            new DefaultDialog.Builder(ActTopCloseWebView.this)
                    .setTitle(ActTopCloseWebView.this.getString(R.string.msg_title_alert))
                    .setMessage(message)
                    .setRightButton(ActTopCloseWebView.this.getString(R.string.title_btn_ok))
                    .setLeftButton(ActTopCloseWebView.this.getString(R.string.title_btn_cancel)).callback(new DefaultDialog.ButtonCallback() {
                @Override
                public void onNegative(DefaultDialog dialog) {
                    dialog.dismiss();
                    result.cancel();
                }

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
                    result.cancel();
                }
            }).show();
            return true;
        }

        /**
         * Closing a window only logs; the activity and its web view stay open.
         */
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            UL.INSTANCE.d("ActTopCloseWebView onCloseWindow ");
            DEBUG.d("Window Trying to Close");
        }
    }
}
