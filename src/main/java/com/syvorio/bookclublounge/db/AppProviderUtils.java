/*
 * Declares the data-access operations for user records kept behind the app's content provider,
 * together with the authority string that addresses it.
 */
package com.syvorio.bookclublounge.db;

import android.database.Cursor;
import android.net.Uri;

import com.syvorio.bookclublounge.db.entity.UserInfo;

public interface AppProviderUtils {
    /**
     * AppProvider registers its userInfo URIs under this authority.
     */
    public static final String AUTHORITY = "com.syvorio.bookclublounge";
    /**
     * Builds a UserInfo from the cursor's current row, so the cursor must already be positioned.
     */
    public UserInfo createUserInfo(Cursor cursor);
    public void deleteAllUserInfo();
    public boolean deleteUserInfo(long id);
    public boolean deleteUserInfoForDeviceKey(String deviceKey);
    public boolean deleteUserInfoForName(String name);
    public UserInfo getUser(long id);
    public UserInfo getUserForDeviceKey(String deviceKey);
    public UserInfo getUserForName(String name);
    public Cursor getUserInfoCursor(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    public Uri insertUserInfo(UserInfo data);
    public boolean isUserForDeviceKey(String deviceKey);
    public boolean isUserForName(String name);
    public boolean isUserInfo();
    public void updateUserInfo(UserInfo data);
}
