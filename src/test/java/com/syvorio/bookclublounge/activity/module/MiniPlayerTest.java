/*
 * Drives the main screen's mini player through the page's JavaScript bridge while StandInServer
 * runs for the whole class. Each test opens ActMain with the walkthrough flag already set and
 * empties the shared MusicBox queue first, because the queue lives in a singleton and outlasts a
 * test. One test loads a two-track list, waits for the MusicService the player starts, checks the
 * foreground notification, and steps next, previous and repeat; the other adds and edits tracks
 * through the playlist and checks the rows RealmDB holds. waitForService and waitFor both poll the
 * main looper with short sleeps, because the bridge's work and the service start complete
 * asynchronously.
 */
package com.syvorio.bookclublounge.activity.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActMain;
import com.syvorio.bookclublounge.hybrid.WebViewBridge;
import com.syvorio.bookclublounge.service.MusicService;
import com.syvorio.bookclublounge.utils.kotlin.data.MusicEnty;
import com.syvorio.bookclublounge.utils.kotlin.data.RealmDB;
import com.syvorio.bookclublounge.utils.kotlin.music.MusicBox;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The main screen's mini player, driven by the page's calls, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {

    /**
     * Two tracks as a JSON array; a single object is also accepted, as the second test shows.
     */
    private static final String TWO_TRACKS = "[{\"seq\":\"11\",\"title\":\"첫 곡\",\"audioFile\":\"books/first.mp3\"},"
            + "{\"seq\":\"12\",\"title\":\"둘째 곡\",\"audioFile\":\"books/second.mp3\"}]";

    private ActMain main;
    private WebViewBridge bridge;

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void openMainScreen() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Setting the walk-view flag keeps ActMain from starting the walkthrough instead of
        // showing its page.
        app.getAppPref().setWalkView(true);
        main = Robolectric.buildActivity(ActMain.class, new Intent(app, ActMain.class)).setup().get();
        // The page reaches the bridge under the name "android", so the test calls it the same way.
        bridge = (WebViewBridge) shadowOf((WebView) main.findViewById(R.id.web_main)).getJavascriptInterface("android");
        // Passes every index from 0 to size - 1, which empties the queue.
        MusicBox.INSTANCE.deleteAll(range(MusicBox.INSTANCE.getMusicList().size())); // the queue outlives a test
    }

    @Test
    public void pageListPlaysInTheMiniPlayerWithItsNotification() throws Exception {
        bridge.toDoShowMusicPlayer();
        bridge.toDoSetMusicList(TWO_TRACKS);
        // The first started MusicService intent carries the playing track's title.
        Intent service = waitForService();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutPlayer).getVisibility());
        assertEquals("첫 곡", service.getStringExtra("title"));
        assertEquals("첫 곡", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(2, RealmDB.INSTANCE.selectMusicList().size());

        // Starting the service by hand makes it post its foreground notification, which
        // Robolectric records.
        MusicService music = Robolectric.buildService(MusicService.class, service).create().startCommand(0, 1).get();
        Notification shown = shadowOf(music).getLastForegroundNotification();
        assertEquals("첫 곡", shown.extras.getString(Notification.EXTRA_TITLE));

        main.findViewById(R.id.btnNext).performClick();
        assertEquals("둘째 곡", waitForService().getStringExtra("title"));
        // The index is zero-based, so the second track is 1.
        assertEquals(1, MusicBox.INSTANCE.getMusicIdx());
        main.findViewById(R.id.btnPrev).performClick();
        assertEquals(0, MusicBox.INSTANCE.getMusicIdx());

        main.findViewById(R.id.btnRepeat).performClick();
        assertTrue(MusicBox.INSTANCE.getRepeatAll());

        bridge.toDoHideMusicPlayer();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.layoutPlayer).getVisibility());
    }

    @Test
    public void playlistEditsChangeTheStoredQueue() throws Exception {
        bridge.toDoSetMusicList(TWO_TRACKS);
        // A single track object is added to the two already queued, making three; its audioFile
        // repeats the first track's.
        bridge.toDoSetMusicList("{\"seq\":\"13\",\"title\":\"셋째 곡\",\"audioFile\":\"books/first.mp3\"}");
        waitFor(() -> MusicBox.INSTANCE.getMusicList().size() == 3);

        main.findViewById(R.id.btnPlaylist).performClick();
        main.findViewById(R.id.btnEdit).performClick();
        main.findViewById(R.id.btnDeduplicate).performClick();
        // Deduplication leaves two of the three stored rows.
        assertEquals(2, RealmDB.INSTANCE.selectMusicList().size());

        RecyclerView list = main.findViewById(R.id.rvPlaylist);
        // Measuring and laying out the list makes it create its row views; without layout
        // getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        main.findViewById(R.id.btnEdit).performClick();
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        // Deleting the first row leaves one stored row.
        assertEquals(1, RealmDB.INSTANCE.selectMusicList().size());

        main.findViewById(R.id.btnEdit).performClick();
        main.findViewById(R.id.txtDeleteAll).performClick();
        assertEquals(0, RealmDB.INSTANCE.selectMusicList().size());
    }

    /**
     * Returns the indices 0 to n - 1; for n of 0 the list is empty.
     */
    private static ArrayList<Integer> range(int n) {
        ArrayList<Integer> all = new ArrayList<>();
        for (int i = 0; i < n; i++) all.add(i);
        return all;
    }

    /**
     * getNextStartedService consumes each intent it returns, so each call sees only services
     * started since the last call; intents for other services are skipped. Up to 200 tries with
     * 100 ms of looper time and a 25 ms sleep each, then fails.
     */
    private Intent waitForService() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent next = shadowOf(main).getNextStartedService();
            if (next != null && MusicService.class.getName().equals(next.getComponent().getClassName()))
                return next;
            Thread.sleep(25);
        }
        throw new AssertionError("the player started no music service");
    }

    /**
     * The final assert turns a condition still false after the 200 tries into a test failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Advances the looper clock 100 ms, so work posted with a delay up to that length also runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
