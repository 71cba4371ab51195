/*
 * Shows one image full screen with pinch zoom and lets the user save it to the shared Pictures
 * folder. onCreate reads the image URL into strUrl, which both the Fresco display request and the
 * later download use. The download button goes through permissionCheck first, and only a granted
 * permission reaches downloadImage, which queues the file with the system download manager.
 * DownloadFilesTask is a separate background loader that places a decoded bitmap into the same
 * PhotoView.
 */
package com.syvorio.bookclublounge.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.github.chrisbanes.photoview.PhotoView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.utils.kotlin.U;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ActFullImage extends Activity {
    @BindView(R.id.photo_view)
    PhotoView photoView;

    @BindView(R.id.layoutClose)
    RelativeLayout layoutClose;

    @BindView(R.id.btnDown)
    ImageView btnDown;

    /**
     * Set once in onCreate. When it is null or empty, no image is fetched, but both buttons still
     * respond.
     */
    private String strUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_full_image);

        ButterKnife.bind(this);

        strUrl = getIntent().getStringExtra("extra_return_url");

        layoutClose.setOnClickListener(v -> onBackPressed());
        btnDown.setOnClickListener(v -> permissionCheck());

        if (!TextUtils.isEmpty(strUrl)) {
            ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(strUrl));

            // The activity serves as the caller context. Passing the immediate UI-thread executor
            // to subscribe delivers results on the main thread.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // The bitmap given to the subscriber stays owned by Fresco and is released
                    // after this callback, so an immutable copy is what goes to the view.
                    photoView.setImageBitmap(bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // A failed fetch is only logged, and the view stays empty.
                    Logger.d("exception");
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class DownloadFilesTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                // Only the first argument is used. A malformed URL or a read error is printed and
                // null is returned, which onPostExecute then sets on the view.
                String strUrl = strings[0];
                URLConnection con = new URL(strUrl).openConnection();
                InputStream in = con.getInputStream();
                return BitmapFactory.decodeStream(in);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // This runs on the main thread after doInBackground, so touching the view here is
            // allowed.
            photoView.setImageBitmap(bitmap);
        }
    }

    private void downloadImage() {
        try {
            Uri uri = Uri.parse(strUrl);
            String strFileName = uri.getLastPathSegment();

            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request req = new DownloadManager.Request(uri);

            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, strFileName)
                    .setTitle(strFileName).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            mgr.enqueue(req);

            // The toast follows enqueue, so any exception above skips it and is only printed.
            Toast.makeText(this, R.string.toast_image_download, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * [공통] 권한 체크 메소드
     */
    private void permissionCheck() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                downloadImage();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                U.INSTANCE.toast(R.string.msg_permission_rational);
            }
        };

        TedPermission.Builder builder =
                TedPermission.with(this)
                        .setPermissionListener(permissionlistener)
                        .setRationaleMessage(R.string.msg_permission_rational)
                        .setDeniedMessage(R.string.msg_permission_deny);

        // API 33 and above ask for the media-images permission, and older versions ask for
        // external storage write access. A grant calls downloadImage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder.setPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES});
        } else {
            builder.setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

        builder.check();
    }
}
