package com.syvorio.bookclublounge.screens;

import static org.junit.Assert.assertEquals;

import com.syvorio.bookclublounge.db.AppProviderUtilsImpl;
import com.syvorio.bookclublounge.db.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the user-info provider, reached through the authority the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class AppProviderTest {

    @Test
    public void userInfoGoesThroughTheDeclaredProvider() {
        AppProviderUtilsImpl utils = new AppProviderUtilsImpl(RuntimeEnvironment.getApplication());

        UserInfo user = new UserInfo("name", "C100", "device-token", "K200", "a@b.example");
        assertEquals("content://com.syvorio.bookclublounge/userInfo/1", String.valueOf(utils.insertUserInfo(user)));
        // what ActMain does when the login page loads
        utils.deleteAllUserInfo();
    }
}
