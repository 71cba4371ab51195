/*
 * Player states for AudioServiceBinder; playAudioPlayer loads a track for values before PREPARED
 * and calls start from PREPARED onward, so declaration order matters.
 */
package com.syvorio.bookclublounge.service;

public enum AudioServiceStateType {
    AUDIO_SERVICE_STATE_IDLE,
    AUDIO_SERVICE_STATE_END,
    AUDIO_SERVICE_STATE_ERROR,
    AUDIO_SERVICE_STATE_INITIALIZED,
    AUDIO_SERVICE_STATE_PREPARING,
    AUDIO_SERVICE_STATE_PREPARED,
    AUDIO_SERVICE_STATE_STARTED,
    AUDIO_SERVICE_STATE_STOPED,
    AUDIO_SERVICE_STATE_PAUSED,
    AUDIO_SERVICE_STATE_PLAYBACK_COMPLETED,
}
