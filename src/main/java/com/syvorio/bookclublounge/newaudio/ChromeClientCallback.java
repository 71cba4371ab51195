/*
 * Supplies empty default handlers, so a subclass overrides only the ChromeClient events it needs;
 * none are delivered until an instance is passed to registerCallback.
 */
package com.syvorio.bookclublounge.newaudio;

import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebView;

abstract public class ChromeClientCallback {
    // alert
    public void onJsAlert(String message, JsResult result) {}
    // confirm
    public void onJsConfirm(String message, JsResult result) {}
    // new window
    public void onCreateWindow(final WebView view, final Message resultMsg) {}
    // close inapp browser
    public void onCloseWindow(WebView window) {}
}
