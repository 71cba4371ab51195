package com.syvorio.bookclublounge.audio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.syvorio.bookclublounge.newaudio.DefaultRestClient;
import com.syvorio.bookclublounge.newaudio.MusicListInfoListValidModel;
import com.syvorio.bookclublounge.newaudio.MusicListValidModel;
import com.syvorio.bookclublounge.newaudio.RetrofitService;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.StandInServer;

/**
 * The stand-in server (stubs/server) for one test, fresh each time, and the device's media
 * player, which plays every stream the CDN hands out for a set length.
 */
class Backend implements AutoCloseable {
    final StandInServer server;

    Backend() throws IOException {
        server = StandInServer.start();
        streams(120_000);
    }

    void streams(int ms) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ms, 10));
    }

    /** What the audio API now says of a product for the listener with this token (pid: the asking session's). */
    MusicListInfoListValidModel.MusicListValidVO valid(String token, int productId, String pid) throws IOException {
        MusicListValidModel m = new MusicListValidModel();
        m.setProductId(new ArrayList<>(Collections.singletonList(productId)));
        m.setServiceTypeId(1);
        m.setPid(pid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(m));
        return api(token).getMusicListValidInfo(body).execute().body().getBody().get(0);
    }

    RetrofitService api(String token) {
        return new DefaultRestClient<RetrofitService>().getApiClient(RetrofitService.class, token);
    }

    /** Lets calls still in flight (a play report) answer, and their callbacks run, before the server stops. */
    @Override
    public void close() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        StandInServer.stop();
    }
}
