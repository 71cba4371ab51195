/*
 * Checks how the player page's file input reaches the custom gallery and what the gallery refuses.
 * chooseFiles loads a page URL, calls the web chrome client's file chooser and returns the chooser
 * intent the screen started, whose inner intent is the gallery. The Media provider answers the
 * gallery's query with the files the test sets, and pick taps a grid cell and reads whether its
 * selection number shows. The tests cover a pick returned to the page as a file URI, no gallery
 * when the page already has 20 images, and refusal of a 21st image or a file over 50 MB.
 */
package com.syvorio.bookclublounge.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.CustomGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** The page's file input opens the gallery, which keeps to 20 images and 50 MB. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void galleryPickGoesBackToThePage() throws Exception {
        PlayerScreen p = new PlayerScreen(null);
        // Media.files must be set before the provider is registered and queried.
        Media.files = new File[]{image("a.jpg", 1000)};
        // Registers the Media provider under the authority "media", where the gallery's query is
        // answered.
        Robolectric.setupContentProvider(Media.class, "media");
        List<Uri[]> page = new ArrayList<>();
        Intent chooser = chooseFiles(p, PlayerScreen.PAGE + "/writing", page::add);
        // The chooser wraps the gallery intent in its EXTRA_INTENT.
        Intent galleryIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(CustomGalleryActivity.class.getName(), galleryIntent.getComponent().getClassName());

        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, galleryIntent).setup().get();
        pick(gallery, 0);
        PlayerScreen.click(gallery, R.id.btn_finish);
        shadowOf(p.activity).receiveResult(chooser, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        assertEquals(1, page.size());
        // The page receives a file URI built from the picked file's path.
        assertEquals(Uri.parse("file:" + Media.files[0].getPath()), page.get(0)[0]);
    }

    @Test
    public void pageAtTwentyImagesGetsNoGallery() throws Exception {
        PlayerScreen p = new PlayerScreen(null);
        p.js("toDoGetCurrentImageSize", true, 20, 1000L);
        List<Uri[]> page = new ArrayList<>();
        Intent chooser = chooseFiles(p, PlayerScreen.PAGE + "/post-edit", page::add);

        assertEquals(null, chooser);
        assertEquals(p.app.getString(R.string.message_20_images_warning), ShadowToast.getTextOfLatestToast());
        // No chooser starts, but the page's callback is still answered, with an empty array.
        assertEquals(0, page.get(0).length);
    }

    @Test
    public void galleryRefusesThe21stImageAndMoreThan50MB() throws Exception {
        new PlayerScreen(null);
        // big.jpg is 51 MiB, 53,477,376 bytes, above the 50 MB limit.
        Media.files = new File[]{image("a.jpg", 1000), image("b.jpg", 1000), image("big.jpg", 51L * 1024 * 1024)};
        Robolectric.setupContentProvider(Media.class, "media");
        // Nineteen images already chosen and 0 bytes so far: the first pick makes 20, the second
        // would be the 21st.
        Intent intent = new Intent().putExtra("numberSelectedImage", 19).putExtra("totalSize", 0L);
        CustomGalleryActivity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, intent).setup().get();

        assertTrue(pick(gallery, 0));
        assertFalse(pick(gallery, 1));
        assertEquals(gallery.getString(R.string.message_20_images_warning), ShadowToast.getTextOfLatestToast());

        // A gallery opened with no extras starts from zero, so the big file is refused for its
        // size alone.
        gallery = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent()).setup().get();
        assertFalse(pick(gallery, 2));
        assertEquals(gallery.getString(R.string.message_50mb_warning), ShadowToast.getTextOfLatestToast());
    }

    /** The page (on url) asks for files; returns the chooser the player starts, or null. */
    private static Intent chooseFiles(PlayerScreen p, String url, ValueCallback<Uri[]> page) {
        WebView webView = p.activity.findViewById(R.id.web_view);
        // Loading the URL first gives the chrome client the page's address when the chooser call
        // arrives.
        webView.loadUrl(url);
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, page, null);
        Intent started;
        // Drains every started activity and returns the first chooser; when none was started the
        // queue empties and the method returns null.
        while ((started = shadowOf(p.activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) return started;
        }
        return null;
    }

    /** Taps a picture in the gallery grid; true if it ends up selected. */
    private static boolean pick(CustomGalleryActivity gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        PlayerScreen.run(200);
        // A selected cell shows its selection number; an unselected one hides it.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_number_selected).isShown();
    }

    private static File image(String name, long size) throws Exception {
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // setLength gives the file an exact size with no image content.
            r.setLength(size);
        }
        return f;
    }

    /** The device's media store: the pictures on the phone, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Static, so each test sets it before the provider is registered; it keeps its value
         * between tests.
         */
        static File[] files = new File[0];

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA});
            // Ids run 1 to n in array order; the projection, selection and sort order are not
            // used.
            for (int i = 0; i < files.length; i++) c.addRow(new Object[]{i + 1, files[i].getPath()});
            return c;
        }

        /**
         * The provider serves only queries; these methods do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
