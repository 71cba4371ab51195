/*
 * Smaller JavaScript bridge offering only the back key, the talk count and an app check, relaying
 * through the given WeakHandler with the same message codes WebViewBridge uses, so a handler
 * receiving both cannot tell which bridge sent a message.
 */
package com.syvorio.bookclublounge.hybrid;

import android.content.Context;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.common.WeakHandler;
import com.syvorio.bookclublounge.utils.kotlin.UL;

public class WebViewBridgeMessage {
    private WeakHandler handler;
    private Context context;

    public WebViewBridgeMessage(Context context, WeakHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @JavascriptInterface
    public void toDoBackKey() {
        handler.sendEmptyMessage(Constants.MSG_TODO_BACK_KEY);
    }

    @JavascriptInterface
    public void toDoChangeTalkCount(String data) {
        UL.INSTANCE.d("toDoChangeTalkCount data : "+ data );
        Message msg = new Message();
        msg.what = Constants.MSG_TO_DO_CHANGE_TALK_COUNT;
        msg.obj = data;
        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public void isAppCheck(){
        UL.INSTANCE.d("WebViewBridge isAppCheck : ");
    }



}
