/*
 * Checks that playback events reach the backend's play record. A preview track played to its end
 * is reported COMPLETE, its stream is closed, and the service moves on to the next track. Pausing
 * after a few seconds reports PAUSE together with the position in whole seconds.
 */
package com.syvorio.bookclublounge.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.PlaybackStateCompat;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.MusicListInfoListValidModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play activity is reported (start, pause, completion at the end of a preview). */
@RunWith(RobolectricTestRunner.class)
public class PlayReportTest {

    @Test
    public void previewEndReportsCompletionAndMovesToTheNextTrack() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            // "102" is listed first, so the track that ends is the preview and "101" follows it.
            Tracks.play(p, "102", "101");
            String preview = p.storedList().getMusicListModels().get(0).getPid();
            assertTrue(b.server.audio().isOpen(preview));
            // 31 s of clock is enough to reach the preview's end in this backend.
            PlayerScreen.settle(31_000);

            assertFalse(b.server.audio().isOpen(preview));
            // The third argument is empty here and a pid in the pause test, so the record is
            // looked up in two ways.
            assertEquals("COMPLETE", b.valid(Tracks.TOKEN, 102, "").getStatus());
            assertEquals("Three Little Pigs", p.text(R.id.play_title_txt));
            assertEquals(PlaybackStateCompat.STATE_PLAYING, p.serviceState());
        }
    }

    @Test
    public void pauseReportsThePosition() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "101");
            PlayerScreen.settle(5000);
            p.click(R.id.play_stop_pause);
            PlayerScreen.settle(1000);

            String pid = p.storedList().getMusicListModels().get(0).getPid();
            MusicListInfoListValidModel.MusicListValidVO state = b.valid(Tracks.TOKEN, 101, pid);
            assertEquals("PAUSE", state.getStatus());
            // Five seconds of settle, plus the time the start and the pause requests take, gives a
            // reported time of 5 to 9; the message shows the actual value when it falls outside
            // that.
            assertTrue(String.valueOf(state.getTime()), state.getTime() >= 5 && state.getTime() <= 9);
            assertEquals(PlaybackStateCompat.STATE_PAUSED, p.serviceState());
        }
    }
}
