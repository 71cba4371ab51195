/*
 * Routes playback state from each MediaSession to every MediaController built on the same token.
 * Sessions are recorded at construction, and the controllers are recorded by
 * ShadowRoutedMediaController; PlayerScreen clears both lists so that each test begins with
 * neither. setPlaybackState stores the state on the real session, then posts it to each matching
 * controller's shadow on the main looper, so a test only sees it after the looper idles. forToken
 * finds the session behind a token.
 */
package com.syvorio.bookclublounge.audio;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the system's media session service, which Robolectric does not have: a playback
 * state a session publishes reaches the controllers built on its token (on the main thread, as
 * the binder call would arrive), and the controllers' transport controls reach the session's
 * callback (see ShadowRoutedTransportControls).
 */
@Implements(MediaSession.class)
public class ShadowRoutedMediaSession extends ShadowMediaSession {
    /**
     * Lives for the whole JVM because it is static; it only starts empty for a test because
     * PlayerScreen clears it.
     */
    static final List<MediaSession> SESSIONS = new ArrayList<>();

    @RealObject private MediaSession real;

    @Implementation
    protected void __constructor__(Context context, String tag, Bundle sessionInfo) {
        // Runs the framework constructor on the real object, so the session gets its real token.
        Shadow.invokeConstructor(MediaSession.class, real, ClassParameter.from(Context.class, context),
                ClassParameter.from(String.class, tag), ClassParameter.from(Bundle.class, sessionInfo));
        SESSIONS.add(real);
    }

    @Implementation
    protected void setPlaybackState(PlaybackState state) {
        // The direct reflector call reaches the framework method and does not re-enter this
        // shadow.
        reflector(SessionReflector.class, real).setPlaybackState(state);
        for (MediaController controller : ShadowRoutedMediaController.CONTROLLERS) {
            // Only controllers whose token equals this session's token receive the state.
            if (controller.getSessionToken().equals(real.getSessionToken())) {
                ShadowMediaController shadow = Shadow.extract(controller);
                // Posting delays delivery until the main looper runs, as a binder callback would
                // arrive; tests call settle or run before they read the state.
                new Handler(Looper.getMainLooper()).post(() -> {
                    shadow.setPlaybackState(state);
                    shadow.executeOnPlaybackStateChanged(state);
                });
            }
        }
    }

    /**
     * Scans in creation order and returns the first session with an equal token, or null if none
     * matches.
     */
    static MediaSession forToken(MediaSession.Token token) {
        for (MediaSession session : SESSIONS) {
            if (session.getSessionToken().equals(token)) return session;
        }
        return null;
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setPlaybackState(PlaybackState state);
    }
}
