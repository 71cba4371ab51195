/*
 * Handles a media button intent and then stops itself. On API 26 and above, onCreate first creates
 * a low-importance channel and puts the service in the foreground with a minimal notification.
 * onStartCommand then passes the incoming intent to the media session held by MusicBox before
 * calling stopSelf.
 */
package com.syvorio.bookclublounge.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import com.syvorio.bookclublounge.utils.kotlin.UL
import com.syvorio.bookclublounge.utils.kotlin.music.MusicBox

class MediaPlaybackService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        UL.d("onCreate")

        // api 26  이상 
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //foreground 
            val channelId = "bookclublounge_mediaplayback"
            val channelName = "Bookclublounge Mediaplayback"
            val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan)

            val notificationBuilder = NotificationCompat.Builder(this, channelId)
            val notification = notificationBuilder
                .setCategory(Notification.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build()

            UL.d("[DevLog] MediaPlaybackService onCreate : startForeground")
            // Notification id 101 differs from MusicService's id 1, so the two foreground
            // notifications do not replace each other.
            startForeground(101, notification)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        UL.d("onStartCommand", "$intent")
        // MediaButtonReceiver takes the key event out of a media button intent and forwards it to
        // the session's controller; other intents are ignored.
        MediaButtonReceiver.handleIntent(MusicBox.mediaSession, intent)

        stopSelf()

        return super.onStartCommand(intent, flags, startId)
    }

}
