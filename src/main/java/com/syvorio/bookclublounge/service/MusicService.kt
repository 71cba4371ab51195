/*
 * Runs a foreground service that keeps a media-style music notification on screen. onCreate
 * registers the channel and installs MusicBox.onRefreshNoti, the callback through which other code
 * refreshes the notification. Each start command that carries an intent rebuilds the notification
 * from its title and time extras. The builder is kept in notiBuilder so later refreshes reuse it.
 * onDestroy detaches the callback before removing the notification and calling the MusicBox stop
 * and refresh hooks.
 */
package com.syvorio.bookclublounge.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.syvorio.bookclublounge.R
import com.syvorio.bookclublounge.utils.kotlin.UL
import com.syvorio.bookclublounge.utils.kotlin.music.MusicBox

class MusicService : Service() {

    /**
     * The same id is used for startForeground and notify, so every update replaces the one
     * foreground notification.
     */
    private val NOTI_ID = 1
    /**
     * Null until the first startForeground call; updateNotify and updateTogglePlay do nothing
     * while it is null.
     */
    private var notiBuilder: NotificationCompat.Builder? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        UL.d("[DevLog] MusicService : MusicService onCreate")
        UL.d("MusicService onCreate")
        init()

        MusicBox.isMusicService = true
    }

    override fun onDestroy() {
        super.onDestroy()
        UL.d("MusicService onDestroy")

        // Cleared first so that no refresh arriving later touches the builder of this destroyed
        // service.
        MusicBox.onRefreshNoti = null
        @Suppress("DEPRECATION")
        stopForeground(true) //알림 제거
        MusicBox.stop(true)
        MusicBox.onRefreshPlayer?.invoke()
        MusicBox.onRefreshPlayerTime?.invoke("stop", "")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        UL.d("[DevLog] MusicService : onStartCommand flags : $flags , startId : $startId")
        UL.d("MusicService onStartCommand", intent, flags, startId)

        intent?.also {
            val title = it.getStringExtra("title") ?: ""
            val time = it.getStringExtra("time") ?: ""

            startForeground(title, time)
        }

        // With START_NOT_STICKY, if the process is killed the system does not recreate the service
        // until another start command arrives.
        return START_NOT_STICKY
    }

    private fun init() {
        UL.d("[DevLog] MusicService : init , NotificationChannel create")
        // api 26  이상 
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //foreground
            val channelId = "bookclublounge_music"
            val channelName = "Bookclublounge Music Channel"
            val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            chan.enableLights(false)
            chan.enableVibration(false)
            chan.setSound(null, null)
            chan.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan)
        }

        // Three cases: a play toggle re-posts the current notification; a text update with an
        // existing builder edits it in place; otherwise a new builder is made and the service goes
        // foreground again. For example, (false, "", "01:20") with a builder present keeps the old
        // title and sets the text to 01:20.
        MusicBox.onRefreshNoti = { //노티 갱신
            refreshPlay, title, time ->
            if (refreshPlay) updateTogglePlay()
            else if (MusicBox.isMusicService && notiBuilder != null) updateNotify(title, time)
            else startForeground(title, time)
        }

        UL.d("MusicService init")
    }


    private fun startForeground(title: String, time: String) {
        UL.d("MusicService startForeground", title, time)
        UL.d("[DevLog] MusicService : startForeground title : $title , time : $time")
        // The channel id must match the one created in init.
        notiBuilder = NotificationCompat.Builder(this, "bookclublounge_music").apply {
            setSmallIcon(R.mipmap.ic_launcher_w)
            setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(MusicBox.mediaSession.sessionToken))
            setContentTitle(title)
            setContentText(time)

            setVibrate(null)
            setSound(null)
        }

        startForeground(NOTI_ID, notiBuilder!!.build())
    }

    private fun updateNotify(title: String, time: String) {
        notiBuilder?.also {
            if (title.length > 0) it.setContentTitle(title)
            it.setContentText(time)

            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTI_ID, it.build())
        }
    }

    private fun updateTogglePlay() {
        UL.d("MusicService updateTogglePlay")

        notiBuilder?.also {

            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTI_ID, it.build())
        }
    }

}
