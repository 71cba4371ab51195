/*
 * Opens and versions the app's SQLite file through one process-wide SQLiteOpenHelper. A fresh
 * install runs onCreate with the current schema, while a database at version 1 reaches onUpgrade,
 * which adds the userEmail column.
 */
package com.syvorio.bookclublounge.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orhanobut.logger.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "bookclublounge.db";
    private static DatabaseHelper sInstance;
    private static final int DATABASE_VERSION = 2;

    /**
     * The class lock makes concurrent first calls create a single helper; later calls return it
     * and ignore their context.
     */
    public static DatabaseHelper getInstance(Context context){
        synchronized (DatabaseHelper.class){
            if(sInstance == null){
                sInstance = new DatabaseHelper(context);
            }
        }
        return sInstance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the version-2 schema with userEmail included, so new databases never run the
        // upgrade step.
        db.execSQL("CREATE TABLE userInfo (_id INTEGER PRIMARY KEY, userName STRING NOT NULL, customerNumber STRING NOT NULL, deviceToken STRING NOT NULL, contractNumber STRING NOT NULL, userEmail STRING);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 exists; any other older version passes through unchanged.
        if(oldVersion == 1){
            try {
                db.beginTransaction();
                db.execSQL("ALTER TABLE userInfo ADD COLUMN userEmail");
                db.setTransactionSuccessful();
            }catch (IllegalStateException e){
                Logger.e(e.getMessage());
            }finally {
                db.endTransaction();
            }
        }
    }
}
