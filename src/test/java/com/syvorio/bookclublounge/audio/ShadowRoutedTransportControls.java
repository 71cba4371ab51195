/*
 * Robolectric shadow for MediaController.TransportControls that skips the platform's binder call
 * and posts each command straight onto the callback handler of the session that owns the
 * controller's token. Each transport method names a private message-code constant and passes its
 * argument to send. send follows the inner-class link to the outer MediaController, finds the
 * session through ShadowRoutedMediaSession.forToken, reads the session's private callback handler
 * and invokes the handler's private post method. Each command is tagged with a RemoteUserInfo made
 * of the controller's package and this process's pid and uid.
 */
package com.syvorio.bookclublounge.audio;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A controller's transport command goes, as the system would pass it on, to the callback of the
 * session behind the controller's token, on that callback's handler.
 */
@Implements(MediaController.TransportControls.class)
public class ShadowRoutedTransportControls {
    /**
     * The TransportControls instance behind this shadow; send reads its enclosing MediaController
     * from it.
     */
    @RealObject private MediaController.TransportControls real;

    @Implementation protected void play() { send("MSG_PLAY", null); }
    @Implementation protected void pause() { send("MSG_PAUSE", null); }
    @Implementation protected void stop() { send("MSG_STOP", null); }
    @Implementation protected void skipToNext() { send("MSG_NEXT", null); }
    @Implementation protected void skipToPrevious() { send("MSG_PREVIOUS", null); }
    /**
     * The position travels as the message object, boxed to a Long; every other command sends a
     * null object.
     */
    @Implementation protected void seekTo(long pos) { send("MSG_SEEK_TO", pos); }

    /**
     * Returns quietly when no session is registered for the token or the session has no callback
     * handler, so a command with no listener is dropped. Any reflection failure, such as a private
     * member not being found, becomes an AssertionError.
     */
    private void send(String what, Object obj) {
        try {
            // this$0 is the synthetic field through which a non-static inner class holds its
            // enclosing instance: here, the MediaController that created these controls.
            Field outer = real.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            MediaController controller = (MediaController) outer.get(real);
            MediaSession session = ShadowRoutedMediaSession.forToken(controller.getSessionToken());
            if (session == null) return;
            Field cb = MediaSession.class.getDeclaredField("mCallback");
            cb.setAccessible(true);
            Object handler = cb.get(session);
            if (handler == null) return;
            // The message code is a static int constant on the handler class, so it is read below
            // with a null receiver.
            Field code = handler.getClass().getDeclaredField(what);
            code.setAccessible(true);
            Method post = handler.getClass().getDeclaredMethod("post", MediaSessionManager.RemoteUserInfo.class,
                    int.class, Object.class, android.os.Bundle.class, long.class);
            post.setAccessible(true);
            // The arguments are caller info, message code, message object, extras and delay; the
            // extras are null and the delay is 0.
            post.invoke(handler, new MediaSessionManager.RemoteUserInfo(controller.getPackageName(), Process.myPid(), Process.myUid()),
                    code.getInt(null), obj, null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
