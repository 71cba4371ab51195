/*
 * Forwards JavaScript alert and confirm prompts and window open and close requests from a WebView
 * to one registered ChromeClientCallback. Each JS handler returns true, which tells WebView the
 * app shows the prompt itself; the callback is then responsible for calling confirm or cancel on
 * the JsResult.
 */
package com.syvorio.bookclublounge.newaudio;

import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ChromeClient extends WebChromeClient {
    private ChromeClientCallback callback;

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if(callback != null) {
            callback.onJsAlert(message, result);
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if(callback != null) {
            callback.onJsConfirm(message, result);
        }
        return true;
    }

    // 웹뷰 create
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
        // Returning true tells WebView that a new window will be supplied through resultMsg, which
        // is handed to the callback for that purpose.
        if(callback != null) {
            callback.onCreateWindow(view, resultMsg);
        }
        return true;
    }

    // WebView에서 닫기 버튼으로 닫기 해야 할 때
    @Override
    public void onCloseWindow(WebView window) {
        // The default handling runs first, then the callback is notified.
        super.onCloseWindow(window);

        if(callback != null) {
            callback.onCloseWindow(window);
        }
    }

    /**
     * Only one callback is held; registering again replaces the previous one.
     */
    public void registerCallback(ChromeClientCallback callback) {
        this.callback = callback;
    }
}
