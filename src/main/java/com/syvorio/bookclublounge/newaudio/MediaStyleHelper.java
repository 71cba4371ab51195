package com.syvorio.bookclublounge.newaudio;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

/**
 * Base notification for the media session. It sets only the tap action, dismiss action, vibration
 * and lock-screen visibility.
 */
public class MediaStyleHelper {
    /**
     * Build a notification builder using the given media session.
     * @param context Context used to construct the notification.
     * @param mediaSession Media session to get information.
     */
    public static NotificationCompat.Builder from(Context context,
                                                  MediaSessionCompat mediaSession) {
        MediaControllerCompat controller = mediaSession.getController();
        // On Android 8 and later, a channel with id "AUDIO_BOOK" must exist or the notification is
        // not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "AUDIO_BOOK");
        // Tapping the notification opens the session's activity. Dismissing it sends a
        // media-button STOP to the session.
        builder.setContentIntent(controller.getSessionActivity())
                .setVibrate(new long[]{0L})
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        return builder;
    }
}
