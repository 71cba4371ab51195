/*
 * Enforces a press-twice-to-exit rule. The first back press records the time and shows a toast; a
 * second press within 2000 ms sends the task to the back, finishes the activity and kills the
 * process.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.Activity;

import com.syvorio.bookclublounge.R;

public class BackPressCloseHandler {

    /**
     * Starts at zero, so the first press always lands in the toast branch.
     */
    private long backKeyPressedTime = 0;
    private Activity activity;

    public BackPressCloseHandler(Activity context) {
        this.activity = context;
    }

    public void onAllBackPressed() {
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            Utils.toastShowing(activity, activity.getString(R.string.app_finish));
            return;
        }
        if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
            activity.moveTaskToBack(true);
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            Utils.toastCancel();
        }

    }

}
