/*
 * ContentProvider under the MediaStore authority that answers every query from a static path list,
 * whatever the URI, selection or sort order. Rows come out in the list's order. install must run
 * before anything queries, because query reads the static list and has no default. Each row fills
 * only the requested columns: _ID counts up from 1, DATA is the path, MIME_TYPE follows the
 * extension, and any other column gets the file's length.
 */
package com.syvorio.bookclublounge.imagepicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

/** The device's media store for tests: one image row per path, newest first, ids from 1. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static, so it is shared by every instance; install replaces it, and query throws
     * NullPointerException if it was never set.
     */
    private static List<String> sPaths;

    public static void install(List<String> paths) {
        sPaths = paths;
        Robolectric.buildContentProvider(FakeMediaStore.class).create(MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < sPaths.size(); i++) {
            String path = sPaths.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    // Ids follow list position: for the list p3, p2, p1 the ids are 1, 2, 3.
                    case MediaStore.Images.Media._ID: row[c] = i + 1; break;
                    case MediaStore.Images.Media.DATA: row[c] = path; break;
                    // Only a .png suffix gives image/png; every other path, a .gif included, is
                    // reported as image/jpeg.
                    case MediaStore.Images.Media.MIME_TYPE: row[c] = path.endsWith(".png") ? "image/png" : "image/jpeg"; break;
                    // File.length returns 0 for a path that does not exist on the test machine, so
                    // such a column reads 0.
                    default: row[c] = new File(path).length();
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
