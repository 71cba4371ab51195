/*
 * Checks the two media look-ups the players make against StandInServer. The HLS look-up goes
 * through U.httpCall, and its callback is awaited by idling the main looper. The test then fetches
 * the named playlist and one segment, skipping the segment's ID3 tag to reach an MP3 frame. The
 * CDN look-up sends a Base64 catalog path and gets back either a URL, whose WAV file is then
 * fetched, or an empty body for an unknown path.
 */
package com.syvorio.bookclublounge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.syvorio.bookclublounge.utils.kotlin.U;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;

/**
 * The media the players stream, made by the stand-in (stubs/server): the HLS look-up the
 * main-screen player (MusicBox) makes through U.httpCall and the playlist it names, and the CDN
 * look-up MediaPlayerUtil makes for a catalog path and the audio file it names.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServerTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /**
     * Fetches a URL with HttpURLConnection, fails the test on any status other than 200, and
     * returns the whole body.
     */
    private static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void hlsLookUpNamesAPlaylistOfMp3Segments() throws Exception {
        AtomicReference<String> resUrl = new AtomicReference<>();
        // MusicBox.play's call
        U.INSTANCE.httpCall("https://media.example/appApi/getPlayBookHlsUrl", "{\"fileName\":\"song one.mp3\",\"seq\":\"4\"}",
                "resUrl", 0, url -> {
                    resUrl.set(url);
                    return kotlin.Unit.INSTANCE;
                });
        // Polls up to 100 times at 50 ms, about 5 seconds in all, idling the main looper each time
        // so a callback posted there can run.
        for (int i = 0; i < 100 && resUrl.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The space in song one.mp3 shows as an underscore in the playlist path.
        assertEquals("https://media.example/hls/song_one.mp3/index.m3u8", resUrl.get());

        String playlist = new String(get(resUrl.get()));
        assertTrue(playlist.startsWith("#EXTM3U") && playlist.contains("seg2.mp3") && playlist.contains("#EXT-X-ENDLIST"));
        byte[] segment = get(resUrl.get().replace("index.m3u8", "seg1.mp3"));
        assertEquals("ID3", new String(segment, 0, 3));
        // The ID3v2 header is 10 bytes long, and its size field in bytes 6 to 9 uses 7 bits per
        // byte. For example, bytes 0,0,2,1 give 2<<7|1 = 257, so the audio would start at offset
        // 267.
        int audio = 10 + ((segment[6] << 21) | (segment[7] << 14) | (segment[8] << 7) | segment[9]);
        // 0xFF 0xFB is the frame sync and header start of an MPEG-1 Layer III frame.
        assertEquals((byte) 0xFF, segment[audio]);
        assertEquals((byte) 0xFB, segment[audio + 1]);
    }

    @Test
    public void cdnLookUpNamesTheCatalogsAudioFile() throws IOException {
        OkHttpClient client = new OkHttpClient();
        // MediaPlayerUtil.getSecureContents' request for a catalog path
        String query = "?userID=USER_ID_PLACEHOLDER&domain=secureurl.media.example&pubName=secureurl&prefix=mp4&ttl=36000000&file=%s&a=streaming&playType=iphone";
        // Base64.DEFAULT breaks lines and ends with a newline, so newlines are removed before the
        // value goes into the query.
        String file = Base64.encodeToString("/audio/product-101.wav".getBytes(), Base64.DEFAULT).replaceAll("[\n]", "");
        String url = client.newCall(new Request.Builder().url("http://cdn.openapi.example/auth/OpenApi.Stream.php" + String.format(query, file)).build())
                .execute().body().string();
        assertEquals("http://secureurl.media.example/secureurl/audio/product-101.wav", url);
        byte[] wav = get(url);
        // A WAV file starts with RIFF at offset 0 and WAVE at offset 8.
        assertEquals("RIFFWAVE", new String(wav, 0, 4) + new String(wav, 8, 4));

        String unknown = Base64.encodeToString("/audio/product-999.wav".getBytes(), Base64.DEFAULT).replaceAll("[\n]", "");
        // A path the catalog does not have gets an empty body instead of a URL.
        assertEquals("", client.newCall(new Request.Builder().url("http://cdn.openapi.example/auth/OpenApi.Stream.php" + String.format(query, unknown)).build())
                .execute().body().string());
    }
}
