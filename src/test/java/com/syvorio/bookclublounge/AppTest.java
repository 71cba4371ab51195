/*
 * Checks that the App Robolectric creates from the manifest has set up its singleton, its Api, its
 * preferences, Fresco and Realm. Realm is checked by saving a one-item play queue and reading it
 * back.
 */
package com.syvorio.bookclublounge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.syvorio.bookclublounge.utils.kotlin.data.MusicEnty;
import com.syvorio.bookclublounge.utils.kotlin.data.RealmDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsWithItsServices() {
        App app = (App) RuntimeEnvironment.getApplication();

        // This compares identity, not equality: App.get() must return the very instance
        // Robolectric created.
        assertTrue(App.get() == app);
        assertNotNull(app.getApi());
        assertNotNull(app.getAppPref());
        assertTrue(Fresco.hasBeenInitialized());
        // Realm is set up: the play queue is kept and read back.
        RealmDB.INSTANCE.saveMusicList(new ArrayList<>(Collections.singletonList(new MusicEnty("1", "t", "", "a.mp3", "", true))));
        // Reads back the first saved entry and compares only its audio file name.
        assertTrue(RealmDB.INSTANCE.selectMusicList().get(0).getAudioFile().equals("a.mp3"));
    }
}
