/*
 * Applies one fixed WebView setup: display and zoom settings, JavaScript and DOM storage, no
 * caching, and a download handler that passes files to the system DownloadManager. It also turns
 * on cookies, including third-party cookies, and then sets the optional client, chrome client and
 * JavaScript bridge. The short overloads all delegate to the seven-argument setting, using nulls
 * for the parts they lack, and each passes at most one bridge. The cookie helpers act on the
 * process-wide CookieManager, mostly by flushing it to persistent storage.
 */
package com.syvorio.bookclublounge.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvorio.bookclublounge.hybrid.WebViewBridge;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeMessage;
import com.syvorio.bookclublounge.hybrid.WebViewBridgeSub;

@SuppressLint("SetJavaScriptEnabled")
public class WebUtils {

    /**
     * 환경에 따른 WebViewClient 와 WebChromeClient 세팅
     */
    public static void setting(final Context context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, WebViewBridge webViewBridge) {
        // Each short overload fills only its own bridge slot and leaves the rest null, so the
        // matching null checks below skip them.
        setting(context, webView, webViewClient, webChromeClient, webViewBridge, null, null);
    }

    public static void setting(Context context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, WebViewBridgeSub webViewBridge) {
        setting(context, webView, webViewClient, webChromeClient, null, webViewBridge, null);
    }

    public static void setting(Context context, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, WebViewBridgeMessage webViewBridge) {
        setting(context, webView, webViewClient, webChromeClient, null, null, webViewBridge);
    }

    /**
     * With no chrome client or bridge, only the base settings and the given client are applied.
     */
    public static void setting(Context context, WebView webView, WebViewClient webViewClient) {
        setting(context, webView, webViewClient, null, null, null, null);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public static void setting(
            final Context context, WebView webView, WebViewClient webViewClient,
            WebChromeClient webChromeClient, WebViewBridge webViewBridge,
            WebViewBridgeSub webViewBridgeSub, WebViewBridgeMessage webViewBridgeMessage) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Together with the wide viewport, a page is laid out at its viewport meta width and then
        // zoomed out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 팝업 윈도우를 열수 있도록
        webView.getSettings().setDomStorageEnabled(true);
        // Lets page media start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // 캐시 관련
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // allow network loads
        webView.getSettings().setBlockNetworkLoads(false);

        // Every download the page starts is queued with the system DownloadManager into the public
        // Downloads folder. Its title and file name come from URLUtil.guessFileName, using the
        // URL, Content-Disposition and MIME type, and the notification stays visible after
        // completion.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));
                request.setDescription("Download file...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The download id returned by enqueue is not kept, and the transfer continues in
                // the system service after this callback returns.
                dm.enqueue(request);
            }
        });



        //------------------------------------------------------------------------------------
        // WebView 에서 Third-Party Cookie 를 사용할 수 있도록 한다
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Compatibility mode lets an HTTPS page load some plain HTTP subresources, following
        // WebView's own rules for which ones.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Third-party cookie acceptance is set per WebView, unlike setAcceptCookie, which applies
        // to the whole process.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // A fixed text zoom of 100 keeps page text from following the system font scale.
        webView.getSettings().setTextZoom(100);

        // Null arguments are skipped, so any client already set on the WebView stays in place.
        if(webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }

        if(webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }

        if(webViewBridge != null) {
            // Every bridge type is registered under the same name, so page scripts reach whichever
            // one was passed as window.android.
            webView.addJavascriptInterface(webViewBridge, "android");
        }

        if(webViewBridgeSub != null) {
            webView.addJavascriptInterface(webViewBridgeSub, "android");
        }

        if(webViewBridgeMessage != null) {
            webView.addJavascriptInterface(webViewBridgeMessage, "android");
        }
    }


    /**
     * WebView 의 Cookie를 동기화 하기
     */
    public static void cookieSync() {
        // flush writes cookies held in memory to persistent storage; cookiePause and cookieResume
        // do exactly the same.
        android.webkit.CookieManager.getInstance().flush();
    }

    public static void cookiePause() {
        android.webkit.CookieManager.getInstance().flush();
    }

    public static void cookieResume() {
        android.webkit.CookieManager.getInstance().flush();
    }

    /**
     * 모든 Cookie 제거
     */
    public static void clearCookies(Context context) {
        DEBUG.d("Using clearCookies code for API >=" + String.valueOf(22));
        DEBUG.d(android.webkit.CookieManager.getInstance().getCookie("https://lounge.example"));
        // With a null callback there is no notice when the asynchronous removal finishes. flush
        // then persists the cookie store.
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
        android.webkit.CookieManager.getInstance().flush();
    }

    public static void showAllCookies(Context context) {
        // Reads cookies for one fixed host only and logs them through DEBUG.
        String cookie = android.webkit.CookieManager.getInstance().getCookie("https://lounge.example");
        DEBUG.d(cookie);
    }
}
