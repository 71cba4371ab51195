/*
 * Checks the path from a list the page hands over to playback in the service. The stored list, the
 * stream opened on the backend, the screen title, the media session's state and the foreground
 * notification must all agree on the first track. The notification's tap is then checked twice:
 * with the app in front it broadcasts a request to open the player panel, and with the process
 * marked cached it starts an activity that returns to the running player on its page. A bebe list
 * (header "Y") must also reach the playing state.
 */
package com.syvorio.bookclublounge.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.support.v4.media.session.PlaybackStateCompat;
import android.webkit.WebView;

import com.syvorio.bookclublounge.Launch;
import com.syvorio.bookclublounge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The page hands the player a list; it is loaded over REST and played by the service. */
@RunWith(RobolectricTestRunner.class)
public class PlayListPlaybackTest {

    @Test
    public void musicListFromThePagePlaysInTheService() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "101", "102");

            assertEquals(2, p.storedList().getMusicListModels().size());
            String pid = p.storedList().getMusicListModels().get(0).getPid();
            // The first stored track's pid must have an open stream on the backend, so the service
            // really started it.
            assertTrue(b.server.audio().isOpen(pid));
            assertEquals("Three Little Pigs", p.text(R.id.play_title_txt));
            assertEquals(PlaybackStateCompat.STATE_PLAYING, p.serviceState());
            Notification shown = shadowOf(p.service).getLastForegroundNotification();
            assertEquals("Three Little Pigs", shown.extras.getString(Notification.EXTRA_TITLE));
            // The notification carries three action buttons.
            assertEquals(3, shown.actions.length);

            // a tap on the notification (the player is in front) asks the player to open its panel
            shown.contentIntent.send();
            PlayerScreen.settle(200);
            // Only the newest broadcast matters, because other broadcasts may have been sent
            // earlier in the test.
            Intent open = shadowOf(p.app).getBroadcastIntents().get(shadowOf(p.app).getBroadcastIntents().size() - 1);
            assertEquals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, open.getAction());
            assertTrue(open.getBooleanExtra("openPlayer", false));

            // a tap with the app in the background brings back the running player with its page
            ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
            // Reporting this process as IMPORTANCE_CACHED makes the app look as if it were in the
            // background, so the second tap goes down the other branch.
            background.pid = Process.myPid();
            background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf(p.app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
            shown.contentIntent.send();
            PlayerScreen.settle(200);
            Launch.toRunning(p.controller, shadowOf(p.app).getNextStartedActivity());
            // The running screen's web view still has the page it opened with.
            assertEquals(PlayerScreen.PAGE, shadowOf((WebView) p.activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void bebeListFromThePagePlaysInTheService() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen("Y");
            Tracks.playBebe(p);

            // With the bebebook header the title comes from the bebe list rather than from a track
            // id.
            assertEquals("동물 친구들", p.text(R.id.play_title_txt));
            assertEquals(PlaybackStateCompat.STATE_PLAYING, p.serviceState());
        }
    }
}
