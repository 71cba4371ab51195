/*
 * Bound service that hands every binding client the same AudioServiceBinder, so all callers drive
 * one shared player and playlist.
 */
package com.syvorio.bookclublounge.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AudioService extends Service {
    
    private AudioServiceBinder audioServiceBinder = new AudioServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return audioServiceBinder;
    }
}
