/*
 * Pauses the shared media player when a call rings or is placed, and resumes it when the call ends
 * or is missed, but only if it was playing when the call began. The CurrentPlayerStateSingleton
 * flag carries that fact between events: start events write it and end events read it. Detecting
 * the call states is left to PhoneStateReceiver.
 */
package com.syvorio.bookclublounge.newaudio;

public class CallReceiver extends PhoneStateReceiver {
    private final MediaPlayerUtil mediaPlayerUtil = MediaPlayerUtil.getInstance();
    private final CurrentPlayerStateSingleton currentPlayerStateSingleton = CurrentPlayerStateSingleton.getInstance();
    @Override
    protected void onIncomingCallReceived() {
        // A missing player is recorded as not playing, so no end event will try to start playback.
        if (mediaPlayerUtil.mediaPlayer != null) {
            if (mediaPlayerUtil.mediaPlayer.isPlaying()) {
                currentPlayerStateSingleton.setPlaying(true);
                mediaPlayerUtil.setOnMediaPause();
            } else {
                currentPlayerStateSingleton.setPlaying(false);
            }
        } else {
            currentPlayerStateSingleton.setPlaying(false);
        }
    }

    /**
     * Nothing to do: playback was already paused when the phone rang.
     */
    @Override
    protected void onIncomingCallAnswered() {

    }

    @Override
    protected void onIncomingCallEnded() {
        // The flag is not reset after resuming; it is overwritten at the next call start.
        if (currentPlayerStateSingleton.isPlaying()) {
            mediaPlayerUtil.setOnMediaStart();
        }
    }

    @Override
    protected void onOutgoingCallStarted() {
        if (mediaPlayerUtil.mediaPlayer != null) {
            if (mediaPlayerUtil.mediaPlayer.isPlaying()) {
                currentPlayerStateSingleton.setPlaying(true);
                mediaPlayerUtil.setOnMediaPause();
            } else {
                currentPlayerStateSingleton.setPlaying(false);
            }
        } else {
            currentPlayerStateSingleton.setPlaying(false);
        }
    }

    @Override
    protected void onOutgoingCallEnded() {
        if (currentPlayerStateSingleton.isPlaying()) {
            mediaPlayerUtil.setOnMediaStart();
        }
    }

    @Override
    protected void onMissedCall() {
        // A missed call has already rung and paused playback, so it resumes under the same rule as
        // a call that ends.
        if (currentPlayerStateSingleton.isPlaying()) {
            mediaPlayerUtil.setOnMediaStart();
        }
    }
}
