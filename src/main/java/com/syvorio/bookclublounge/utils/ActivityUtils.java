package com.syvorio.bookclublounge.utils;

import android.content.Context;

import com.syvorio.bookclublounge.App;

/**
 * 앱 실행 상태 확인
 */
public class ActivityUtils {

    /**
     * True while any screen of the app is alive: App keeps every created activity in its list
     * until the activity is destroyed.
     */
    public static boolean isAppRunning(Context context) {
        return !((App) context.getApplicationContext()).getActList().isEmpty();
    }
}
