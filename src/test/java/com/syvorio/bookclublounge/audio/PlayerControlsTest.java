/*
 * Drives the player's controls and checks their effects on the screen and on the service. The
 * sleep timer is run on the looper clock alone and must pause playback only after 15 minutes.
 * Rate, shuffle and repeat are checked through the views they change. A 15-second skip is measured
 * on the shared MediaPlayer, and the next track must both play and leave a PAUSE report for the
 * track that was left.
 */
package com.syvorio.bookclublounge.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.MediaPlayerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play rate, sleep timer, shuffle, repeat, 15-second skip and the next track. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    @Test
    public void sleepTimerPausesThePlayerWhenItRunsOut() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            // 60 × 60,000 ms is an hour of stream, longer than the 15-minute timer, so the track
            // cannot end before the timer does.
            b.streams(60 * 60_000);
            Tracks.play(p, "101");
            p.click(R.id.btn_choose_next_time);
            // One click selects the first timer choice shown in tv_time_chosen.
            assertEquals("15분", p.text(R.id.tv_time_chosen));
            // At 14 minutes the timer has not run out, so the player is still playing.
            PlayerScreen.run(14 * 60_000);
            assertEquals(PlaybackStateCompat.STATE_PLAYING, p.serviceState());
            // Another 61 s takes the clock past 15 minutes, and the timer pauses the player.
            PlayerScreen.run(61_000);

            assertEquals(PlaybackStateCompat.STATE_PAUSED, p.serviceState());
            assertEquals(R.drawable.ic_player_play, shadowOf(((ImageView) p.activity.findViewById(R.id.play_stop_pause)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void rateShuffleRepeatSkipAndNextTrack() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "101", "102");

            p.click(R.id.btn_next_rate);
            // One click on the next-rate button lands the rate pager on item 2.
            assertEquals(2, ((ViewPager2) p.activity.findViewById(R.id.vp_rate)).getCurrentItem());

            p.click(R.id.btn_shuffle);
            p.click(R.id.btn_repeat);
            assertEquals(R.drawable.ic_shuffle_on, shadowOf(((ImageView) p.activity.findViewById(R.id.btn_shuffle)).getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.player_repeat_on, shadowOf(((ImageView) p.activity.findViewById(R.id.btn_repeat)).getDrawable()).getCreatedFromResId());
            // Shuffle goes back off before the next-track step, which expects the list's second
            // track.
            p.click(R.id.btn_shuffle);

            int before = MediaPlayerUtil.getInstance().mediaPlayer.getCurrentPosition();
            p.click(R.id.play_15next);
            // run(0) processes the queued seek before the position is read again.
            PlayerScreen.run(0);
            int after = MediaPlayerUtil.getInstance().mediaPlayer.getCurrentPosition();
            // The position must move forward by 15,000 ms, within 100 ms.
            assertEquals(15_000, after - before, 100);

            p.click(R.id.play_next_track);
            PlayerScreen.settle(6000);
            assertEquals("Sun and Moon", p.text(R.id.play_title_txt));
            // Leaving "101" for the next track reports it as paused.
            assertEquals("PAUSE", b.valid(Tracks.TOKEN, 101, "").getStatus());
            assertEquals(PlaybackStateCompat.STATE_PLAYING, p.serviceState());
        }
    }
}
