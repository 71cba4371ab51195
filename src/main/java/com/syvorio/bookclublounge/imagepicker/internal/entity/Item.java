package com.syvorio.bookclublounge.imagepicker.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One image of the media store: its content Uri (for the thumbnail), file path (the result),
 * mime type and size in bytes.
 */
public class Item {
    public final long id;
    public final Uri uri;
    public final String path;
    public final String mimeType;
    public final long size;

    private Item(long id, String path, String mimeType, long size) {
        this.id = id;
        this.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
    }

    public static Item valueOf(Cursor cursor) {
        return new Item(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
    }
}
