/*
 * When a broadcast arrives and the app process is not in the foreground, it launches
 * DdalgicongActivity in a new task, as if from the launcher, by sending an immutable
 * PendingIntent. In every case it then broadcasts ACTION_CLOSE_SYSTEM_DIALOGS with the extra
 * openPlayer set to true.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.syvorio.bookclublounge.activity.DdalgicongActivity;

public class OpenPlayerReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        // Any importance other than IMPORTANCE_FOREGROUND counts as background here, including a
        // visible but unfocused process.
        final boolean isBackground = (appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        if (isBackground) {
            Intent playIntent = new Intent();
            playIntent.setAction(Intent.ACTION_MAIN);
            playIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            playIntent.setComponent(new ComponentName(context.getPackageName(), DdalgicongActivity.class.getName()));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 9999, playIntent, PendingIntent.FLAG_IMMUTABLE);
            try {
                // The fill-in Intent is empty, so the launch uses playIntent unchanged; a
                // cancelled PendingIntent is only logged.
                pendingIntent.send(context, 999, new Intent());
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        // Sent whether or not the activity was launched above.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("openPlayer", true));
    }
}
