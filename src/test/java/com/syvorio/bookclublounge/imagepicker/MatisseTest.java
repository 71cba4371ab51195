package com.syvorio.bookclublounge.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.imagepicker.engine.GifSizeFilter;
import com.syvorio.bookclublounge.imagepicker.engine.GlideEngine;
import com.syvorio.bookclublounge.imagepicker.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MatisseTest {

    /** The device's media store: three images, newest first. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 1; i <= 3; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Images.Media._ID: row[c] = i; break;
                        case MediaStore.Images.Media.DATA: row[c] = "/sdcard/DCIM/p" + i + ".jpg"; break;
                        case MediaStore.Images.Media.MIME_TYPE: row[c] = "image/jpeg"; break;
                        default: row[c] = 1000;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void picksUpToTheLimitAndReturnsThePathsInOrder() {
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Matisse.from(caller)
                .choose(MimeType.ofImage())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .maxSelectable(2)
                .imageEngine(new GlideEngine())
                .forResult(20000);

        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        ActivityController<MatisseActivity> controller =
                Robolectric.buildActivity(MatisseActivity.class, sent.intent).setup();
        MatisseActivity picker = controller.get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(com.syvorio.bookclublounge.R.id.container)).getChildAt(0);
        assertEquals(3, grid.getAdapter().getItemCount());

        // third, then first, then second: the limit of two refuses the last one
        for (int position : new int[]{2, 0, 1}) {
            shadowOf(Looper.getMainLooper()).idle();
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        picker.findViewById(com.syvorio.bookclublounge.R.id.button_apply).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList("/sdcard/DCIM/p3.jpg", "/sdcard/DCIM/p1.jpg"), Matisse.obtainPathResult(result));
    }
}
