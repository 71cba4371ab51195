/*
 * Plays tracks in the player screen against a fresh Backend and checks two behaviours. A ringing
 * phone-state broadcast pauses the player's service and an idle one resumes it. Cancelling the
 * background-play popup sets a stored flag, after which moving to the next track shows no popup
 * again. Each test closes its Backend at the end of the try block, so calls still in flight finish
 * before the server stops.
 */
package com.syvorio.bookclublounge.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.DdalgicongSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A phone call pauses the player and the end of the call resumes it; the background-play popup. */
@RunWith(RobolectricTestRunner.class)
public class CallAndPopupTest {

    @Test
    public void incomingCallPausesAndItsEndResumes() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "101", "102");
            // Any popup shown at play start is closed so the phone-state checks run without it.
            dismissPopup();

            // Phone states reach the player only as ACTION_PHONE_STATE_CHANGED broadcasts carrying
            // EXTRA_STATE.
            phone(p, TelephonyManager.EXTRA_STATE_RINGING);
            assertEquals(PlaybackStateCompat.STATE_PAUSED, p.serviceState());
            phone(p, TelephonyManager.EXTRA_STATE_IDLE);
            assertEquals(PlaybackStateCompat.STATE_PLAYING, p.serviceState());
        }
    }

    @Test
    public void backgroundPlayPopupIsNotShownAgainOnceCancelled() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "101", "102");
            Dialog popup = PlayerScreen.dialog();
            assertNotNull(popup.findViewById(R.id.btCancel));
            // Cancel, unlike close, stores the flag checked below.
            popup.findViewById(R.id.btCancel).performClick();

            assertEquals(true, DdalgicongSharedPreferences.getInstance(p.app).getBackgroundPlaySettingAlertFlag());
            p.click(R.id.play_next_track);
            // Six seconds of settling lets the next track load and any popup appear before the
            // title and dialog checks.
            PlayerScreen.settle(6000);
            assertEquals("Sun and Moon", p.text(R.id.play_title_txt));
            assertNull(PlayerScreen.dialog());
        }
    }

    private static void phone(PlayerScreen p, String state) {
        // Each broadcast is followed by a one-second settle so the player's state change completes
        // before the caller reads it.
        p.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        PlayerScreen.settle(1000);
    }

    private static void dismissPopup() {
        Dialog popup = PlayerScreen.dialog();
        // Closes the popup only if one is showing.
        if (popup != null) popup.findViewById(R.id.btn_close).performClick();
    }
}
