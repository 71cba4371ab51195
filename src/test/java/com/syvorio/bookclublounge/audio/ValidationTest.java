/*
 * Robolectric tests of the player's per-track checks, each run against a Backend that
 * try-with-resources closes. In the first test the same listener token first starts product 101
 * through the API, and DdalgicongActivity is made the top task. Starting the page's list must then
 * raise the duplicate popup without playing. Confirming the popup closes the other session, opens
 * the pid stored for the first track and starts playback. The second test starts a list headed by
 * withdrawn item 103 and expects a toast, then playback of 101.
 */
package com.syvorio.bookclublounge.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.DdalgicongActivity;
import com.syvorio.bookclublounge.newaudio.PidModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Each track is validated before it plays; a login playing elsewhere is asked about first. */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    @Test
    public void trackPlayingOnAnotherDeviceAsksBeforePlaying() throws Exception {
        try (Backend b = new Backend()) {
            String elsewhere = playOnAnotherDevice(b, 101);
            PlayerScreen p = new PlayerScreen(null);
            ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
            top.topActivity = new ComponentName(p.app, DdalgicongActivity.class);
            // Gives the shadow ActivityManager a single running task whose top activity is
            // DdalgicongActivity, in place before the list reaches the player.
            shadowOf(p.app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
            Tracks.play(p, "101");

            Dialog popup = PlayerScreen.dialog();
            assertNotNull(popup);
            assertEquals(p.app.getString(R.string.audio_popup_duplicate_msg), ((TextView) popup.findViewById(R.id.tvMessage)).getText().toString());
            // This only rules out STATE_PLAYING while the popup waits, so any other state passes.
            assertTrue(p.serviceState() != PlaybackStateCompat.STATE_PLAYING);

            popup.findViewById(R.id.btConfirm).performClick();
            PlayerScreen.settle(3000);
            // The pid opened by the other device must now be closed on the server, and the pid the
            // player stored for the first track must be open.
            assertFalse(b.server.audio().isOpen(elsewhere));
            assertTrue(b.server.audio().isOpen(p.storedList().getMusicListModels().get(0).getPid()));
            assertEquals(PlaybackStateCompat.STATE_PLAYING, p.serviceState());
        }
    }

    @Test
    public void withdrawnTrackIsSkippedToTheNext() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "103", "101");
            // Five more seconds on top of the three that Tracks.play already settles, so the skip
            // past 103 can reach 101.
            PlayerScreen.settle(5000);

            assertEquals(p.app.getString(R.string.toast_message_admin_not_play_txt), ShadowToast.getTextOfLatestToast());
            assertEquals("Three Little Pigs", p.text(R.id.play_title_txt));
            assertEquals(PlaybackStateCompat.STATE_PLAYING, p.serviceState());
        }
    }

    /** The same listener starts the product on another device; returns that session's pid. */
    private static String playOnAnotherDevice(Backend b, long productId) throws Exception {
        // A START status with an empty pid and time 0. execute() runs the call synchronously, so
        // this session exists before the player screen is built. The returned body field is the
        // pid the caller keeps.
        PidModel start = new PidModel();
        start.setProductId(productId);
        start.setStatus("START");
        start.setPid("");
        start.setTime(0);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(start));
        return b.api(Tracks.TOKEN).getProductPid(body).execute().body().getBody();
    }
}
