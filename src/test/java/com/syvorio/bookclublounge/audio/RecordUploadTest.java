/*
 * Tests the page's record-and-upload flow through the JS bridge. A take is started and stopped,
 * then a file of 4096 zero bytes is written at the recorder's path and given a duration in the
 * media metadata, standing in for what a microphone would produce. Uploading a 31 s take sends a
 * multipart request whose fields come from the page's JSON, the token, the duration and the file.
 * A 28,999 ms take is never sent and a confirm popup opens instead.
 */
package com.syvorio.bookclublounge.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.RecordUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/** The page records a take and uploads it; a take of 28 s or less is refused with a popup. */
@RunWith(RobolectricTestRunner.class)
public class RecordUploadTest {
    /**
     * The page's JSON: title becomes the upload's title and contentId becomes tbStudioContentId.
     */
    private static final String INFO = "{\"title\":\"My story\",\"usable\":\"Y\",\"nickName\":\"Mina\",\"contentId\":\"77\"}";

    @Test
    public void recordedTakeIsUploadedAsMultipart() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = record(31_000);
            p.js("toDoUploadRecord", INFO);
            PlayerScreen.settle(1000);

            Map<String, String> upload = b.server.audio().recordings().get(0);
            assertEquals("77", upload.get("tbStudioContentId"));
            assertEquals("My story", upload.get("title"));
            // The 31,000 ms take is reported as 31 seconds.
            assertEquals("31", upload.get("duration"));
            assertEquals(Tracks.TOKEN, upload.get("listener"));
            // The byte count is the size of the file record() writes.
            assertEquals("4096", upload.get("bytes"));
            assertTrue(upload.get("fileName").startsWith("AUDIO_"));
            // A take that is long enough shows no popup.
            assertEquals(null, PlayerScreen.dialog());
        }
    }

    @Test
    public void shortTakeIsNotUploaded() throws Exception {
        try (Backend b = new Backend()) {
            PlayerScreen p = record(28_999);
            p.js("toDoUploadRecord", INFO);
            PlayerScreen.settle(1000);

            assertEquals(0, b.server.audio().recordings().size());
            // The refusal popup is showing and has a confirm button.
            assertNotNull(PlayerScreen.dialog().findViewById(R.id.btConfirm));
        }
    }

    /** The page (with the listener's token) starts and stops a take; the microphone gives ms of sound. */
    private static PlayerScreen record(int ms) throws Exception {
        PlayerScreen p = new PlayerScreen(null);
        // The token is set before recording, so the upload carries it as listener.
        p.js("setJwtToken", "{\"token\":\"" + Tracks.TOKEN + "\"}");
        p.js("toDoStartRecord");
        p.js("toDoStopRecord");
        String file = RecordUtil.getInstance().getRecordFile();
        // The recorder's file path gets 4096 bytes of content to upload.
        Files.write(Paths.get(file), new byte[4096]);
        Uri take = Uri.parse(file);
        // Registers the duration for this file's data source, so reading the take's length returns
        // ms.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(p.activity, take),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return p;
    }
}
