/*
 * Tests the player's favorite button and the thumbnail refresh, each inside a Backend that the try
 * block closes at the end. A screen opened without the bebebook header likes the playing track:
 * the tv_no_track view shows the like message, and the stored play list and the backend's record
 * both read "Y". With the header set to "Y", the same button saves a bookmark instead. Renewing
 * the JWT through the JS bridge makes the screen refetch the thumbnails of the list it already
 * holds.
 */
package com.syvorio.bookclublounge.audio;

import static org.junit.Assert.assertEquals;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Thumbnails of the play list, the like button, the bebe bookmark. */
@RunWith(RobolectricTestRunner.class)
public class LikeBookmarkTest {

    @Test
    public void likeButtonLikesThePlayingTrack() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "101");
            p.click(R.id.btn_favorite);
            // The settle lets the like request and its answer finish before any check reads the
            // screen, the preferences or the backend.
            PlayerScreen.settle(1000);

            assertEquals(p.app.getString(R.string.toast_message_islike_txt), p.text(R.id.tv_no_track));
            assertEquals("Y", p.storedList().getMusicListModels().get(0).getIsLiked());
            assertEquals("Y", b.valid(Tracks.TOKEN, 101, "").getIsLiked());
        }
    }

    @Test
    public void newTokenFetchesThePlayListThumbnails() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "101", "102");
            p.js("setJwtToken", "{\"token\":\"jwt-renewed\"}");
            PlayerScreen.settle(1000);

            // The screen keeps its list in a private field, so reflection reads it; index 1 is the
            // second track, "102", whose thumbnail URL ends in that id.
            Field list = p.activity.getClass().getDeclaredField("listMusicPidModel");
            list.setAccessible(true);
            ListMusicPidModel shown = (ListMusicPidModel) list.get(p.activity);
            assertEquals("http://down.media.example/thumb/product/102.png", shown.getMusicListModels().get(1).getThumbnail());
        }
    }

    @Test
    public void bookmarkButtonSavesTheBebeTrack() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen("Y");
            Tracks.playBebe(p);
            p.click(R.id.btn_favorite);
            PlayerScreen.settle(1000);

            // In bebe mode the message is the bookmark text, not the like text the first test
            // expects.
            assertEquals(p.app.getString(R.string.saved_bookmark_text), p.text(R.id.tv_no_track));
        }
    }
}
