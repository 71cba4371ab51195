/*
 * Holds one process-wide boolean recording whether playback was running. The instance is created
 * lazily on the first getInstance call, so every caller shares that one flag.
 */
package com.syvorio.bookclublounge.newaudio;

public class CurrentPlayerStateSingleton {
    public static CurrentPlayerStateSingleton currentPlayerStateSingleton;
    private boolean isPlaying;
    public static CurrentPlayerStateSingleton getInstance() {
        if (currentPlayerStateSingleton == null) {
            currentPlayerStateSingleton = new CurrentPlayerStateSingleton();
        }
        return currentPlayerStateSingleton;
    }
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
