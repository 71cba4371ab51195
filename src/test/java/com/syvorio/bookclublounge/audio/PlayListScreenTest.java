/*
 * Tests the play list screen and the two dialogs that open from the player. Each screen is reached
 * by clicking a button and then building whichever activity the caller last started, the way the
 * system would start it. The delete flow goes edit mode, select a row, open the selection action,
 * confirm; the stored list and the adapter must both shrink. The add flow must put the playing
 * track into the user's first group, which the test reads back through the REST API. The info
 * dialog must forward only its own track id to the add dialog.
 */
package com.syvorio.bookclublounge.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.DialogPlayInfoActivity;
import com.syvorio.bookclublounge.newaudio.DialogPlayListActivity;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.PlayListActivity;
import com.syvorio.bookclublounge.newaudio.MusicGroupInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The play list screen (edit and delete), the track info and add-to-my-playlist dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PlayListScreenTest {

    @Test
    public void playListScreenDeletesTheSelectedTrack() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "101", "102");
            p.click(R.id.play_list);
            PlayListActivity list = open(p, PlayListActivity.class);
            RecyclerView rows = list.findViewById(R.id.play_list);
            // One row for each of the two tracks handed over.
            assertEquals(2, rows.getAdapter().getItemCount());

            PlayerScreen.click(list, R.id.play_list_edit_txt);
            // run(0) drains the main looper without moving the clock, so the mode change is
            // applied before the rows are touched.
            PlayerScreen.run(0);
            // Row 1 is the second track, "102", so the track left over is the first one, "Three
            // Little Pigs".
            rows.getChildAt(1).findViewById(R.id.item_select).performClick();
            PlayerScreen.click(list, R.id.play_list_select_txt);
            PlayerScreen.run(0);
            // The delete asks for confirmation; the latest showing dialog holds the confirm
            // button.
            PlayerScreen.dialog().findViewById(R.id.btConfirm).performClick();
            PlayerScreen.run(0);

            ListMusicPidModel stored = p.storedList();
            assertEquals(1, stored.getMusicListModels().size());
            assertEquals("Three Little Pigs", stored.getMusicListModels().get(0).getTitle());
            // The adapter must drop the row as well as the preferences.
            assertEquals(1, rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void addToMyPlaylistSavesThePlayingTrack() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "101", "102");
            p.activity.findViewById(R.id.btn_add_to_list).performClick();
            DialogPlayListActivity dialog = open(p, DialogPlayListActivity.class);
            // The dialog loads the user's groups over the network before any row exists.
            PlayerScreen.settle(1000);
            RecyclerView groups = dialog.findViewById(R.id.play_list);
            // Row 0 is the first group; its add button marks that group for the playing track.
            groups.getChildAt(0).findViewById(R.id.btn_add).performClick();
            PlayerScreen.click(dialog, R.id.add_play_list);
            PlayerScreen.settle(1000);

            // Looks up the id of the user's first group, then asks for that group's tracks with a
            // JSON body that carries only the group id.
            long mine = b.api(Tracks.TOKEN).getGroupMy().execute().body().getBody().get(0).getId();
            MusicGroupInfoModel group = new MusicGroupInfoModel();
            group.setGroupId(String.valueOf(mine));
            RequestBody ask = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(group));
            // The group's first product is "101", the track that was playing.
            assertEquals("101", b.api(Tracks.TOKEN).getGroupListInfo(ask).execute().body().getBody().get(0).getProductId());
            // The toast reports a count of "1" song added.
            assertEquals(String.format(p.app.getString(R.string.toast_message_songs_contained_txt), "1"), ShadowToast.getTextOfLatestToast());
            ShadowActivity shadow = shadowOf(dialog);
            // The dialog returns "add" under playListCreate so the screen that opened it can tell
            // what happened.
            assertEquals("add", shadow.getResultIntent().getStringExtra("playListCreate"));
        }
    }

    @Test
    public void trackInfoOpensAddToMyPlaylistForThatTrack() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = new PlayerScreen(null);
            Tracks.play(p, "101", "102");
            p.click(R.id.play_list);
            PlayListActivity list = open(p.activity, PlayListActivity.class);
            RecyclerView rows = list.findViewById(R.id.play_list);
            // The more button on row 1 opens the info dialog for track "102".
            rows.getChildAt(1).findViewById(R.id.btn_more).performClick();
            DialogPlayInfoActivity info = open(list, DialogPlayInfoActivity.class);
            PlayerScreen.click(info, R.id.play_list_add);

            Intent add = shadowOf(info).getNextStartedActivity();
            assertEquals(DialogPlayListActivity.class.getName(), add.getComponent().getClassName());
            // The product id list holds exactly the one track from the info dialog.
            assertEquals("[102]", add.getStringArrayListExtra("playProductId").toString());
        }
    }

    /**
     * Shorthand for screens that the player activity started.
     */
    private static <T extends Activity> T open(PlayerScreen p, Class<T> type) {
        return open(p.activity, type);
    }

    /** Starts the screen the caller asked for, as the system would. */
    private static <T extends Activity> T open(Activity caller, Class<T> type) {
        // Takes the most recent start request from the caller and fails at once if it is for a
        // different screen.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() runs the lifecycle up to resumed, and the settle gives the new screen time to
        // load its data.
        T screen = Robolectric.buildActivity(type, started).setup().get();
        PlayerScreen.settle(500);
        return screen;
    }
}
