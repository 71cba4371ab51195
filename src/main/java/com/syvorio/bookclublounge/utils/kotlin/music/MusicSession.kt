/*
 * Connects a MediaSessionCompat to MusicBox, so that media buttons and system transport controls
 * drive playback and the app can publish its playing or paused state and title text to the system.
 * The constructor releases the first session and builds one bound to MediaButtonReceiver. It then
 * installs the callbacks, activates the session and registers a phone-state receiver. isCallPause
 * is shared by that receiver and play(), so going idle resumes only a pause the receiver made
 * itself. release() frees the session and unregisters the receiver.
 */
package com.syvorio.bookclublounge.utils.kotlin.music

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.TelephonyManager
import androidx.media.session.MediaButtonReceiver
import com.syvorio.bookclublounge.service.MusicService
import com.syvorio.bookclublounge.utils.kotlin.UL
import com.syvorio.bookclublounge.utils.kotlin.add

class MusicSession(val pCon:Context){
    /**
     * Play, pause, toggle and stop; MEDIA_ACTIONS_ALL adds next and previous, and every playback
     * state set in this class advertises that full set.
     */
    private val MEDIA_ACTIONS_PLAY_PAUSE = (PlaybackStateCompat.ACTION_PLAY.or(PlaybackStateCompat.ACTION_PAUSE).or(PlaybackStateCompat.ACTION_PLAY_PAUSE).or(PlaybackStateCompat.ACTION_STOP))
    private val MEDIA_ACTIONS_ALL = (MEDIA_ACTIONS_PLAY_PAUSE.or(PlaybackStateCompat.ACTION_SKIP_TO_NEXT).or(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))

    private var mSession = MediaSessionCompat(pCon, "MediaSession")

    /**
     * Set only by callBr when it pauses playback. play() clears it, so a user who restarts music
     * during a call gets no second resume when the call ends.
     */
    private var isCallPause=false

    // Pauses playback while a call is active and resumes it once the phone is idle again
    private val callBr = object: BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            val extras = intent?.extras
            val state = extras?.getString(TelephonyManager.EXTRA_STATE)
            UL.d("PhoneStateReceiver", "action:$action, bundle:$extras, state:$state, isCallPause:${isCallPause}")
            // Example: playing, then ringing sets the flag and pauses; later idle resumes once and
            // clears it. Idle with the flag false does nothing.
            if(TelephonyManager.EXTRA_STATE_IDLE == state) {
                if(isCallPause) {
                    isCallPause=false
                    MusicBox.play(b_playResume = true)
                }
            }else if((TelephonyManager.EXTRA_STATE_RINGING == state ||
                    TelephonyManager.EXTRA_STATE_OFFHOOK == state ||
                    "android.intent.action.NEW_OUTGOING_CALL" == action)){
                // A repeated ringing or offhook broadcast finds MusicBox already paused, so it
                // neither toggles again nor clears the flag.
                if(MusicBox.isPlaying) {
                    MusicBox.play(b_playPause = true)
                    isCallPause=true
                }
            }


        }
    }

    init {
        val mRCompName = ComponentName(pCon, MediaButtonReceiver::class.java)
        // The property initializer already created a session, so it is released before being
        // replaced by one tied to the media button receiver.
        mSession.release()
        mSession = MediaSessionCompat(pCon, "Tag", mRCompName, null)
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setClass(pCon, MediaButtonReceiver::class.java);
        mSession.setMediaButtonReceiver(PendingIntent.getBroadcast(pCon, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS.or(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS))
        mSession.setMetadata(MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "bookclublounge").build());
        mSession.setCallback(MediaSessionCallback());
        // STATE_NONE at position 0 and speed 0 until play() or pause() publishes a real state; the
        // actions are advertised from the start.
        mSession.setPlaybackState(PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 0f).setActions(MEDIA_ACTIONS_ALL).build())
        mSession.isActive = true;

        // From TIRAMISU on, the receiver is registered with RECEIVER_NOT_EXPORTED; older releases
        // use the overload without the flag.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            this.pCon.registerReceiver(callBr,
                IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .add("android.intent.action.NEW_OUTGOING_CALL"),
                Context.RECEIVER_NOT_EXPORTED)
        else
            this.pCon.registerReceiver(callBr, IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED).add("android.intent.action.NEW_OUTGOING_CALL"))
    }

    val mediaSession: MediaSessionCompat get() = mSession
    /**
     * Deactivating also detaches the media button PendingIntent; reactivating through play() sets
     * isActive but does not reattach it.
     */
    fun setActive(isActive: Boolean){mSession.isActive = isActive; if(!isActive) mSession.setMediaButtonReceiver(null)}

    fun release(){
        mSession.release()
        // Android's unregisterReceiver throws IllegalArgumentException if the receiver is not
        // registered, so a second call to release() fails here.
        pCon.unregisterReceiver(callBr)
    }

    /**
     * onPlay and onPause both send a toggle, so the outcome depends on MusicBox's own current
     * state, not on which callback fired.
     */
    private inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {
            super.onPlay()
            UL.d("MediaSessionCallback-onPlay")
            MusicBox.play(b_playToggle = true)
        }

        override fun onPause() {
            super.onPause()
            UL.d("MediaSessionCallback-onPause")
            MusicBox.play(b_playToggle = true)
        }

        override fun onSkipToNext() {
            super.onSkipToNext()
            UL.d("MediaSessionCallback-onSkipToNext")
            MusicBox.play(b_next = true)
        }

        override fun onSkipToPrevious() {
            super.onSkipToPrevious()
            UL.d("MediaSessionCallback-onSkipToPrevious")
            MusicBox.play(b_prev = true)
        }

        override fun onStop() {
            super.onStop()
            UL.d("MediaSessionCallback-onStop")
            // Stop ends MusicService rather than calling MusicBox.
            pCon.stopService(Intent(pCon, MusicService::class.java))
        }
   }

    /**
     * An empty title keeps the existing metadata. A non-empty title replaces all metadata with a
     * title-only set, which drops the display title and any text set by time().
     */
    fun play(title: String = "") {
        isCallPause = false
        mSession.isActive = true
        if (title.length > 0)
            mSession.setMetadata(MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_TITLE, title).build());

        mSession.setPlaybackState(PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 0f).setActions(MEDIA_ACTIONS_ALL).build());
    }

    fun time(title: String = "", time: String = "") {
        // Always builds fresh metadata with the time string in the artist field; the defaults
        // write empty strings for both.
        mSession.setMetadata(MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_TITLE, title).putString(MediaMetadataCompat.METADATA_KEY_ARTIST, time).build());
    }

    fun pause() {
        // Leaves isCallPause and the active flag unchanged; position and speed are always
        // published as 0.
        mSession.setPlaybackState(PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0f).setActions(MEDIA_ACTIONS_ALL).build());
   }
}
