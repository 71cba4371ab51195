/*
 * Serves one SQLite table, userInfo, through the ContentProvider API, with a directory URI
 * (userInfo) and a single-row URI (userInfo/<number>). onCreate opens the database once through
 * the shared DatabaseHelper and keeps it in mDB for every later call. getUriType maps a URI to the
 * UriType enum, and where narrows the caller's selection to one _id for the row form. Each write
 * runs in its own transaction and then notifies observers of the URI, which query registers on its
 * cursor.
 */
package com.syvorio.bookclublounge.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvorio.bookclublounge.db.entity.UserInfoColunms;
import com.syvorio.bookclublounge.utils.DEBUG;

public class AppProvider extends ContentProvider {

    /**
     * Match codes are the UriType ordinals, which lets getUriType index UriType.values() directly,
     * so reordering or adding constants must keep the addURI calls in step.
     */
    private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase mDB;


    public enum UriType {
        USER_INFO,
        USER_INFO_ID
    }
    public AppProvider(){
        mUriMatcher.addURI(AppProviderUtils.AUTHORITY, "userInfo", UriType.USER_INFO.ordinal());
        mUriMatcher.addURI(AppProviderUtils.AUTHORITY, "userInfo/#", UriType.USER_INFO_ID.ordinal());
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        final DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);

        try{
            mDB = dbHelper.getWritableDatabase();
        }catch (SQLiteException e){
            DEBUG.e(e);
        }
        // Reports success only when a writable database was opened; a SQLiteException is logged
        // and leaves mDB null.
        return mDB != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For a numbered URI the selection is first narrowed to that row; projection and sortOrder
        // pass straight to SQLite.
        final Cursor cursor = mDB.query("userInfo", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The directory URI gets a list MIME type and the numbered URI a single-item type,
        // following the Android dir/item convention.
        switch (getUriType(uri)){
            case USER_INFO:
                return "vnd.android.cursor.dir/vnd.bookclublounge.userInfo";
            case USER_INFO_ID:
                return "vnd.android.cursor.item/vnd.bookclublounge.userInfo";
        }
        throw new IllegalArgumentException("Unknown Uri : "+uri);
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Uri insertUri = null;
        if(values == null){
            values = new ContentValues();
        }

        try{
            // An exception from insertContentValues skips setTransactionSuccessful, so
            // endTransaction rolls the write back and the exception leaves before observers are
            // notified.
            mDB.beginTransaction();
            insertUri = insertContentValues(uri, getUriType(uri), values);
            mDB.setTransactionSuccessful();
        }finally {
            mDB.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null, false);

        return insertUri;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, ContentValues[] values) {
        int valueIndex = 0;
        try{
            mDB.beginTransaction();
            final UriType uriType = getUriType(uri);
            // All entries share one transaction, so a failure on any of them rolls back the
            // earlier ones; on success valueIndex ends equal to values.length, e.g. 3 for three
            // entries.
            for(valueIndex = 0 ; valueIndex < values.length ; valueIndex++){
                ContentValues value = values[valueIndex];
                if(value==null){
                    value = new ContentValues();
                }

                insertContentValues(uri, uriType, value);
            }
            mDB.setTransactionSuccessful();
        }finally {
            mDB.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null, false);

        return valueIndex;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final String where = where(uri, selection);

        int updated = 0;
        try{
            mDB.beginTransaction();
            updated = mDB.update("userInfo", values, where, selectionArgs);
            mDB.setTransactionSuccessful();
        }finally {
            mDB.endTransaction();
        }

        getContext().getContentResolver().notifyChange(uri, null, true);
        return updated;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final String where = where(uri, selection);

        int deleted = 0;
        try{
            mDB.beginTransaction();
            deleted = mDB.delete("userInfo", where, selectionArgs);
            mDB.setTransactionSuccessful();
        }finally {
            mDB.endTransaction();
        }

        getContext().getContentResolver().notifyChange(uri, null, true);
        return deleted;
    }

    /** The selection, limited to the row of an item URI. */
    private String where(Uri uri, String selection){
        switch (getUriType(uri)){
            case USER_INFO:
                return selection;
            case USER_INFO_ID:
                // Path segments of .../userInfo/5 are [userInfo, 5], so index 1 is the row number;
                // the # pattern lets only digits reach this concatenation.
                final String id = uri.getPathSegments().get(1);
                if(!TextUtils.isEmpty(selection)){
                    // The caller's selection is parenthesized so its own OR cannot escape the ID
                    // test: selection userName=? on .../userInfo/5 gives _id=5 AND (userName=?).
                    return "_id=" + id + " AND (" + selection + ")";
                }
                return "_id=" + id;
            default:
                throw new IllegalArgumentException("Unknown uri : "+ uri);
        }
    }

    private UriType getUriType(Uri uri){
        return UriType.values()[mUriMatcher.match(uri)];
    }


    private Uri insertContentValues(Uri uri, UriType uriType, ContentValues values){
        // Only the directory URI accepts inserts; a single-row URI throws
        // IllegalArgumentException.
        switch (uriType){
            case USER_INFO:
                return insertUserInfo(uri, values);
            default:
                throw new IllegalArgumentException("Unknown URI : "+uri);
        }
    }

    private Uri insertUserInfo(Uri uri, ContentValues values){
        // Passing _id as nullColumnHack lets empty ContentValues still form a valid INSERT;
        // SQLiteDatabase.insert returns -1 on failure, which becomes the SQLException below.
        final long rowId = mDB.insert("userInfo", "_id", values);
        if(rowId > 0){
            return ContentUris.appendId(UserInfoColunms.CONTENT_URI.buildUpon(), rowId).build();
        }

        throw new SQLException("Failed to insert row into :" + uri);
    }
}
