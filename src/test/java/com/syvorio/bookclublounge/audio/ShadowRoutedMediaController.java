package com.syvorio.bookclublounge.audio;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the controllers built on a session token, so that ShadowRoutedMediaSession can hand them
 * the session's playback state.
 */
@Implements(MediaController.class)
public class ShadowRoutedMediaController extends ShadowMediaController {
    static final List<MediaController> CONTROLLERS = new ArrayList<>();

    @RealObject private MediaController real;

    @Override
    @Implementation
    protected void __constructor__(Context context, MediaSession.Token token) {
        super.__constructor__(context, token);
        CONTROLLERS.add(real);
    }
}
