package com.syvorio.bookclublounge.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.DdalgicongActivity;
import com.syvorio.bookclublounge.newaudio.BackgroundAudioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;

/**
 * The player screen as the main screen opens it (ActMain.loadUrl: extras extra_return_url and
 * extra_header), in a fresh process, with its media-browser service bound the way the system binds
 * it. Drives it through its JS bridge ("android") and its buttons.
 */
class PlayerScreen {
    static final String PAGE = "https://audio.partner.example/main";

    final Application app = RuntimeEnvironment.getApplication();
    final BackgroundAudioService service;
    final ActivityController<DdalgicongActivity> controller;
    final DdalgicongActivity activity;

    PlayerScreen(String bebebook) {
        freshProcess();
        service = Robolectric.buildService(BackgroundAudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        HashMap<String, String> header = new HashMap<>();
        if (bebebook != null) header.put("bebebook", bebebook);
        Intent intent = new Intent(app, DdalgicongActivity.class)
                .putExtra("extra_return_url", PAGE)
                .putExtra("extra_header", header);
        controller = Robolectric.buildActivity(DdalgicongActivity.class, intent).setup();
        activity = controller.get();
        settle(500);
    }

    /** Calls a method of the page's JS bridge, as the page's script would. */
    void js(String name, Object... args) {
        WebView webView = activity.findViewById(R.id.web_view);
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                try {
                    m.invoke(bridge, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    void click(int id) {
        click(activity, id);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /**
     * Lets the screen's clock run for ms while the network answers arrive (and wall-clock time
     * passes too: the skip buttons debounce on System.currentTimeMillis).
     */
    static void settle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's clock run for ms with no network in between (timers, playback). */
    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The playback state the service's media session publishes. */
    int serviceState() {
        PlaybackStateCompat state = new MediaControllerCompat(app, service.getSessionToken()).getPlaybackState();
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    /** The play list the screen keeps in the preferences (newaudio's PID list). */
    com.syvorio.bookclublounge.newaudio.ListMusicPidModel storedList() {
        return (com.syvorio.bookclublounge.newaudio.ListMusicPidModel) com.syvorio.bookclublounge.newaudio.Utils.stringToObject(
                com.syvorio.bookclublounge.newaudio.DdalgicongSharedPreferences.getInstance(app)
                        .getMusicPlaylist(com.syvorio.bookclublounge.newaudio.DdalgicongSharedPreferences.DEVICE_PLAYLIST_PID_PREF));
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Robolectric keeps static fields between tests; a phone starts each process with none. The
     * player's singletons and static state are cleared so each test starts as a new process.
     */
    private static void freshProcess() {
        String p = "com.syvorio.bookclublounge.newaudio.";
        // The call receiver from the manifest is made once per test and holds these two.
        clear(com.syvorio.bookclublounge.newaudio.MediaPlayerUtil.getInstance());
        clear(com.syvorio.bookclublounge.newaudio.CurrentPlayerStateSingleton.getInstance());
        reset(p + "DdalgicongSharedPreferences", "instance", null);
        reset(p + "BebeBookSingleton", "mInstance", null);
        reset(p + "GallerySingleton", "mInstance", null);
        reset(p + "RecordUtil", "mMediaRecorder", null);
        reset(p + "MainDuplicatePopup", "mDuplicatePopup", null);
        reset(p + "RecodePopup", "mDuplicatePopup", null);
        reset(p + "BackgroundPlayerPopup", "mBackgroundPopup", null);
        reset(p + "PlayListDuplicatePopup", "mPlayListDuplicatePopup", null);
        reset(p + "BebePlaylistInfoDialog", "mBebePlaylistInfoDialog", null);
        reset(p + "Utils", "toast", null);
        reset(p + "PhoneStateReceiver", "lastState", 0);
        reset("com.syvorio.bookclublounge.activity.DdalgicongActivity", "indexTimeHandlerMsg", -1);
        ShadowRoutedMediaSession.SESSIONS.clear();
        ShadowRoutedMediaController.CONTROLLERS.clear();
    }

    /** Sets every field of o as a new instance has it (boolean, int and reference fields). */
    private static void clear(Object o) {
        for (Field f : o.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            try {
                Class<?> t = f.getType();
                f.set(o, t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void reset(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
