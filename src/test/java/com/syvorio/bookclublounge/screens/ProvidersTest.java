/*
 * Robolectric tests that reach two content providers through their authorities. The first inserts
 * two users through AppProviderUtilsImpl, checks the URI of the first insert, and finds users by
 * name and by device key. It then deletes every row. The second creates a file under the app's
 * external pictures directory and checks that FileProvider maps it to a content URI under the
 * pictures path.
 */
package com.syvorio.bookclublounge.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.syvorio.bookclublounge.db.AppProviderUtilsImpl;
import com.syvorio.bookclublounge.db.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The user-info provider and the file provider: both reached through the authorities the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    @Test
    public void userInfoGoesThroughTheDeclaredProvider() {
        AppProviderUtilsImpl utils = new AppProviderUtilsImpl(RuntimeEnvironment.getApplication());

        UserInfo user = new UserInfo("name", "C100", "device-token", "K200", "a@b.example");
        // The first row in this test's fresh database gets id 1, so the returned URI ends in
        // /userInfo/1.
        assertEquals("content://com.syvorio.bookclublounge/userInfo/1", String.valueOf(utils.insertUserInfo(user)));
        // An insert with a null e-mail is accepted.
        utils.insertUserInfo(new UserInfo("other", "C101", "device-2", "K201", null));
        assertTrue(utils.isUserForName("name"));
        assertEquals("C101", utils.getUserForDeviceKey("device-2").customerNumber);
        // what ActMain does when the login page loads
        utils.deleteAllUserInfo();
        // Once every row is deleted, isUserInfo reports false.
        assertFalse(utils.isUserInfo());
    }

    @Test
    public void cameraPhotoOfTheWebFileChooserGetsAContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // where ActMain.createImageFile puts the photo
        File photo = File.createTempFile("JPEG_1_", ".jpg", app.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // The temp file's generated name is appended after the pictures segment unchanged.
        assertEquals("content://com.syvorio.bookclublounge.fileprovider/pictures/" + photo.getName(),
                FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", photo).toString());
    }
}
