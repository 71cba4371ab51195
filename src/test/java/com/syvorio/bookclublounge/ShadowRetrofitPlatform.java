package com.syvorio.bookclublounge;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * On a device Retrofit hands its callbacks to the main thread; on the JVM (whose VM is not
 * "Dalvik") it finds no Android platform and calls them on OkHttp's threads. This gives Retrofit the device's main-thread
 * executor, so the screens' callbacks run where they run on a phone.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
