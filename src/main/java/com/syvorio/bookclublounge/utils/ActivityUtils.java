package com.syvorio.bookclublounge.utils;

import android.app.Activity;
import android.content.Context;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.activity.ActMain;

/**
 * 앱 실행 상태 확인
 */
public class ActivityUtils {

    /**
     * True while the main screen is alive (App keeps every created activity in its list until the
     * activity is destroyed): a running app's push goes to the main screen, any other through the
     * intro, which checks again.
     */
    public static boolean isAppRunning(Context context) {
        for (Activity activity : ((App) context.getApplicationContext()).getActList()) {
            if (activity instanceof ActMain) {
                return true;
            }
        }
        return false;
    }
}
