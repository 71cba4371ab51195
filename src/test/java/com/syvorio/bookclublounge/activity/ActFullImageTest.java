/*
 * Drives ActFullImage under Robolectric with native graphics. One test loads a picture through
 * StandInServer and checks that a double tap doubles PhotoView's scale. The other presses the
 * download button and walks the TedPermission flow until DownloadManager holds one request. Both
 * tests build the activity from an Intent carrying extra_return_url. The first waits on the main
 * looper with Waiting.waitFor, while the second idles the looper by hand at each step.
 */
package com.syvorio.bookclublounge.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.Waiting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * The full-image screen: it shows the picture Fresco loads (decoded by the host's graphics), its
 * PhotoView zooms, and its download asks for the permission first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActFullImageTest {

    @Test
    public void showsTheLoadedPictureAndADoubleTapZoomsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhotoView photoView;
        // The server is stopped in the finally block as soon as the drawable arrives, so a failed
        // wait still frees it; the rest of the test only reads the bitmap that is already decoded.
        StandInServer.start();
        try {
            ActFullImage activity = Robolectric.buildActivity(ActFullImage.class, new Intent(app, ActFullImage.class)
                    .putExtra("extra_return_url", "http://content.example/images/photo.png")).setup().get();
            photoView = activity.findViewById(R.id.photo_view);
            // Fresco delivers its result on the main looper, so waitFor idles the looper until the
            // drawable has become a BitmapDrawable, for up to its 5 s limit.
            Waiting.waitFor(() -> photoView.getDrawable() instanceof BitmapDrawable);
        } finally {
            StandInServer.stop();
        }
        // the stand-in's image hosts answer a 48x48 picture in one colour
        Bitmap shown = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        assertEquals(48, shown.getWidth());
        assertEquals(48, shown.getHeight());
        // The fitted scale is read before any touch, so the zoom is checked relative to whatever
        // scale fits 48x48 into the view, not as an absolute number.
        float fitted = scale(photoView);

        long t = SystemClock.uptimeMillis();
        // Two down/up pairs at t and t+100 ms, each up coming 50 ms after its down, fall well
        // within Android's double-tap timeout, so PhotoView's gesture detector sees one double tap
        // at (50, 50).
        for (long at : new long[]{t, t + 100}) {
            photoView.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0));
            photoView.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }

        // The first double-tap step is expected to double the fitted scale: a fitted 10.0 must
        // become 20.0, within 0.001.
        assertEquals(2 * fitted, scale(photoView), 0.001f);
    }

    @Test
    public void downloadAsksForThePermissionThenSaves() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing needs to answer on loopback port 9, because the URL is only handed to
        // DownloadManager and compared afterwards.
        String url = "http://127.0.0.1:9/pictures/photo.jpg";
        ActFullImage activity = Robolectric.buildActivity(ActFullImage.class,
                new Intent(app, ActFullImage.class).putExtra("extra_return_url", url)).setup().get();

        activity.findViewById(R.id.btnDown).performClick();
        // The click does not save at once. It starts TedPermissionActivity, and that Intent is
        // taken here and built as a real activity so its flow can run.
        Intent asking = shadowOf(activity).getNextStartedActivity();
        TedPermissionActivity ask = Robolectric.buildActivity(TedPermissionActivity.class, asking).setup().get();
        // the rationale comes first, then the framework is asked
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_permission_rational), shadowOf(rationale).getMessage().toString());
        // Confirming the rationale makes the activity ask the framework for the permission, and
        // idling the looper runs that request.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        // The grant is recorded in the shadow application and the result is then fed back by hand,
        // in place of the system dialog; only after this does the download go ahead.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request, carrying the original URL, shows that the grant led to a single
        // enqueue.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(url, shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
    }

    /**
     * Copies the image matrix before reading it and returns its MSCALE_X entry, which is the
     * horizontal zoom factor.
     */
    private static float scale(PhotoView view) {
        float[] values = new float[9];
        new Matrix(view.getImageMatrix()).getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
