package com.syvorio.bookclublounge.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that does not keep its owner alive: the framework Handler (and every
 * queued message) holds the callback only weakly, while this object, owned by the screen, holds
 * it strongly. Messages sent from any thread (the web views' JS bridges) run on the main thread.
 */
public class WeakHandler {

    private final Handler.Callback mCallback;
    private final Handler mHandler;

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        mHandler = new Handler(Looper.getMainLooper(), new WeakCallback(new WeakReference<>(callback)));
    }

    public final boolean sendMessage(Message msg) {
        return mHandler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mHandler.sendMessageDelayed(msg, delayMillis);
    }

    private static class WeakCallback implements Handler.Callback {
        private final WeakReference<Handler.Callback> mDelegate;

        WeakCallback(WeakReference<Handler.Callback> delegate) {
            mDelegate = delegate;
        }

        @Override
        public boolean handleMessage(Message msg) {
            Handler.Callback callback = mDelegate.get();
            return callback != null && callback.handleMessage(msg);
        }
    }
}
