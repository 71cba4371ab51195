/*
 * Implements the user-record operations through the ContentResolver on
 * UserInfoColunms.CONTENT_URI, so reads and writes go through the content provider rather than the
 * database itself. Reads open a cursor, test moveToNext, convert the first row with createUserInfo
 * and close the cursor in a finally block. Writes convert a UserInfo with createContentValues, and
 * lookups by name, device token or _id use bound ? arguments.
 */
package com.syvorio.bookclublounge.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.syvorio.bookclublounge.db.entity.UserInfo;
import com.syvorio.bookclublounge.db.entity.UserInfoColunms;

public class AppProviderUtilsImpl implements AppProviderUtils {
    private Context mContext;
    private ContentResolver mContentResolver;
    public AppProviderUtilsImpl(Context context){
        mContext = context;
        mContentResolver = context.getContentResolver();
    }

    /**
     * Column indexes are resolved by name, so a cursor lacking any of the six columns throws
     * IllegalArgumentException; a NULL column leaves that UserInfo field at its default.
     */
    @Override
    public UserInfo createUserInfo(Cursor cur) {
        final int idIndex = cur.getColumnIndexOrThrow("_id");
        final int userNameIndex = cur.getColumnIndexOrThrow("userName");
        final int userCustomerNumberIndex = cur.getColumnIndexOrThrow("customerNumber");
        final int userDeviceTokenIndex = cur.getColumnIndexOrThrow("deviceToken");
        final int userContractNumberIndex = cur.getColumnIndexOrThrow("contractNumber");
        final int userEmailIndex = cur.getColumnIndexOrThrow("userEmail");


        final UserInfo mUserInfo = new UserInfo();
        if (!cur.isNull(idIndex)) {
            mUserInfo.id = cur.getLong(idIndex);
        }
        if (!cur.isNull(userNameIndex)) {
            mUserInfo.name = cur.getString(userNameIndex);
        }
        if (!cur.isNull(userCustomerNumberIndex)) {
            mUserInfo.customerNumber = cur.getString(userCustomerNumberIndex);
        }
        if (!cur.isNull(userDeviceTokenIndex)) {
            mUserInfo.deviceToken = cur.getString(userDeviceTokenIndex);
        }
        if (!cur.isNull(userContractNumberIndex)) {
            mUserInfo.contractNumber = cur.getString(userContractNumberIndex);
        }
        if (!cur.isNull(userEmailIndex)) {
            mUserInfo.email = cur.getString(userEmailIndex);
        }
        return mUserInfo;
    }

    @Override
    public Uri insertUserInfo(UserInfo data) {
        // Returns the URI the provider builds for the new row, ending in its row ID.
        return mContentResolver.insert(UserInfoColunms.CONTENT_URI, createContentValues(data));
    }

    @Override
    public void updateUserInfo(UserInfo data) {
        // Targets the directory URI with an _id=? selection, which the provider passes through
        // unchanged, so only the row whose _id equals data.id is updated.
        mContentResolver.update(UserInfoColunms.CONTENT_URI, createContentValues(data), "_id=?",
                new String[]{Long.toString(data.id)});
    }

    @Override
    public Cursor getUserInfoCursor(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getUserInfoCursorData(null, selection, selectionArgs, sortOrder);
    }

    private Cursor getUserInfoCursorData(final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return mContentResolver.query(UserInfoColunms.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public boolean isUserInfo() {
        Cursor cur = null;
        try{
            // The sort order is appended after ORDER BY, so _id LIMIT 1 also caps the result at
            // one row; any row at all makes this true.
            cur = getUserInfoCursor(null, null, null, "_id LIMIT 1");
            if(cur == null || !cur.moveToNext()){
                return false;
            }
            return  true;
        }finally {
            if(cur != null){
                cur.close();
            }
        }
    }

    @Override
    public boolean isUserForName(String name) {
        Cursor cur = null;
        try{
            // Same one-row probe as isUserInfo, filtered on userName.
            cur = getUserInfoCursor(null, "userName=?", new String[] { name },
                    "_id LIMIT 1");
            if(cur == null || !cur.moveToNext()){
                return false;
            }
            return  true;
        }finally {
            if(cur != null){
                cur.close();
            }
        }
    }

    @Override
    public boolean isUserForDeviceKey(String deviceKey) {
        Cursor cur = null;
        try{
            cur = getUserInfoCursor(null, "deviceToken=?", new String[] { deviceKey },
                    "_id LIMIT 1");
            if(cur == null || !cur.moveToNext()){
                return false;
            }
            return  true;
        }finally {
            if(cur != null){
                cur.close();
            }
        }
    }

    @Override
    public UserInfo getUserForName(String name) {
        // Null or empty names return null without a query; when several rows share the name, the
        // first returned row is used.
        if(TextUtils.isEmpty(name)){
            return null;
        }
        Cursor cur = null;
        try{
            cur = getUserInfoCursor(null, "userName=?", new String[] { name }, null);
            if(cur == null || !cur.moveToNext()){
                return null;
            }
            return  createUserInfo(cur);
        }finally {
            if(cur != null){
                cur.close();
            }
        }
    }

    @Override
    public UserInfo getUserForDeviceKey(String deviceKey) {
        // Same pattern as getUserForName, keyed on deviceToken: null or empty keys return null
        // before any query.
        if(TextUtils.isEmpty(deviceKey)){
            return null;
        }
        Cursor cur = null;
        try{
            cur = getUserInfoCursor(null, "deviceToken=?", new String[] { deviceKey }, null);
            if(cur == null || !cur.moveToNext()){
                return null;
            }
            return  createUserInfo(cur);
        }finally {
            if(cur != null){
                cur.close();
            }
        }
    }

    @Override
    public UserInfo getUser(long id) {
        // Negative IDs return null without a query; the ID is bound as a string, e.g. 42 becomes
        // "42".
        if(id < 0){
            return null;
        }
        Cursor cur = null;
        try{
            cur = getUserInfoCursor(null, "_id=?", new String[] { "" + id }, null);
            if(cur == null || !cur.moveToNext()){
                return null;
            }
            return  createUserInfo(cur);
        }finally {
            if(cur != null){
                cur.close();
            }
        }
    }

    @Override
    public boolean deleteUserInfo(long id) {
        // True when at least one row was removed, false when no row had that _id.
        return mContentResolver.delete(UserInfoColunms.CONTENT_URI, "_id=?",
                new String[] { "" + id }) > 0;
    }

    @Override
    public boolean deleteUserInfoForDeviceKey(String deviceKey) {
        return mContentResolver.delete(UserInfoColunms.CONTENT_URI, "deviceToken=?",
                new String[] { deviceKey }) > 0;
    }

    @Override
    public boolean deleteUserInfoForName(String name) {
        return mContentResolver.delete(UserInfoColunms.CONTENT_URI, "userName=?",
                new String[] { name }) > 0;
    }

    @Override
    public void deleteAllUserInfo() {
        // A null selection deletes every row of userInfo.
        mContentResolver.delete(UserInfoColunms.CONTENT_URI, null, null);
    }

    private ContentValues createContentValues(UserInfo data) {
        final ContentValues values = new ContentValues();
        // A negative id leaves _id out, so on insert SQLite assigns the next key; a non-negative
        // id is written explicitly.
        if (data.id >= 0) {
            values.put("_id", data.id);
        }
        // Null fields are put as SQL NULL; the table declares every column but userEmail NOT NULL,
        // so such an insert fails and the provider throws SQLException.
        values.put("userName", data.name);
        values.put("customerNumber", data.customerNumber);
        values.put("deviceToken", data.deviceToken);
        // userEmail is put, so an insert stores it and an update replaces the stored
        // value.
        values.put("contractNumber", data.contractNumber);
        values.put("userEmail", data.email);


        return values;
    }
}
