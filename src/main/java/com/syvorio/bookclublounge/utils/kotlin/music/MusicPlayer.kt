/*
 * Plays an HLS audio stream with ExoPlayer and relays its state to MusicSession, the MusicBox
 * callbacks and the onState listener. start with a URL releases any previous player, builds a new
 * one and attaches a listener. start without a URL only resumes the current player. pause only
 * clears playWhenReady, so the listener's READY branch reports the pause. stop releases the player
 * and deactivates the session.
 */
package com.syvorio.bookclublounge.utils.kotlin.music

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.syvorio.bookclublounge.R
import com.syvorio.bookclublounge.utils.kotlin.U
import com.syvorio.bookclublounge.utils.kotlin.UL
import com.syvorio.bookclublounge.utils.kotlin.mmss

class MusicPlayer(private val musicSession: MusicSession){
    /**
     * This is null until start gets a URL, and again after stop. Player calls below are skipped
     * while it is null.
     */
    private var player: SimpleExoPlayer? = null
    private var onState:((Boolean)->Unit)? = null

    val isCreate:Boolean get() = player != null
    val isPlaying:Boolean get() = player?.playWhenReady ?: false

    fun setOnState(onState:(Boolean)->Unit){
        this.onState = onState
    }

    /**
     * An empty resUrl means resume rather than a new track, and title and onComplete are then
     * ignored.
     */
    fun start(resUrl:String = "", title:String = "", onComplete:(()->Unit)? = null){
        if(resUrl.isNotEmpty()){

            // Releasing first keeps only one player, with its listener, alive at a time.
            player?.release()

            val dataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory(
                Util.getUserAgent(musicSession.pCon, "bookclublounge")
            )
            val audioSource = HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(resUrl))

            player = ExoPlayerFactory.newSimpleInstance(musicSession.pCon)

            player?.prepare(audioSource)
            player?.playWhenReady = true
            MusicBox.onRefreshLoading?.invoke(true)

            UL.d("ExoPlayer playWhenReady = true")

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .build()
            // Passing true lets ExoPlayer manage audio focus for this playback.
            player?.setAudioAttributes(audioAttributes, true)
            player?.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    UL.d("ExoPlayer playWhenReady:"+ playWhenReady + ", playbackState:"+ playbackState)
                    when(playbackState){
                        Player.STATE_READY->{
                            MusicBox.onRefreshLoading?.invoke(false)
                            // A pause also arrives here, because pause() only flips playWhenReady
                            // while the player stays READY.
                            if(playWhenReady){
                                onState?.invoke(true)
                                musicSession.play(title)
                            }else{
                                onState?.invoke(false)
                                musicSession.pause()
                                MusicBox.onRefreshPlayer?.invoke()
                                MusicBox.onRefreshNoti?.invoke(true, "", "")
                            }
                        }
                        Player.STATE_BUFFERING->{
                            MusicBox.onRefreshLoading?.invoke(true)
                        }
                        // Fires when the stream reaches its end. What plays next is left to the
                        // caller's onComplete.
                        Player.STATE_ENDED->{
                            onComplete?.invoke()
                        }
                        else->{}
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    UL.e("ExoPlayer", "onPlayerError", error.message?:"")
                    U.toast(R.string.musiclist_play_fail)
                    MusicBox.onRefreshLoading?.invoke(false)
                    // This leaves the player allocated. Only stop releases it.
                    pause()
                }
            })
        }else{
            // Resumes the existing player, and does nothing if none was created.
            player?.playWhenReady   = true
        }
    }

    fun pause(){
        player?.playWhenReady   = false
    }

    fun stop(){
        player?.run{
            release()
            player = null
        }
        // These run even without a player, so the session and listener are always reset.
        onState?.invoke(false)
        musicSession.pause()
        musicSession.setActive(false)
    }

    val totalTime:String get() = player?.let { mmss(it.duration) } ?: ""
    val currTime:String get() = player?.let { mmss(it.currentPosition) } ?: ""
    fun seekTotime(seek:Int){
        // The position is in milliseconds, widened from Int.
        player?.seekTo(seek.toLong())
    }

    /**
     * These are raw milliseconds for progress math, or null without a player. The duration may be
     * C.TIME_UNSET before the media is prepared.
     */
    val lTotalTime: Long? get() = player?.duration
    val lCurrTime: Long? get() = player?.currentPosition
}
