/*
 * Shows one or more images in a swipeable zoom pager with a dot indicator, and can save the image
 * on screen. onCreate splits the comma-joined imageUrl extra into imageModel entries.
 * ImageZoomPager displays these entries, and downloadImage later reads them by the pager's current
 * position. The download button passes through permissionCheck first, and a false canDownload
 * extra hides it.
 */
package com.syvorio.bookclublounge.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.make.dots.dotsindicator.DotsIndicator;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.imagezoom.ImageZommViewPager;
import com.syvorio.bookclublounge.imagezoom.ImageZoomPager;
import com.syvorio.bookclublounge.imagezoom.imageModel;
import com.syvorio.bookclublounge.utils.kotlin.U;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.util.ArrayList;
import java.util.List;

public class ActImageZoom extends AppCompatActivity {

    ImageZoomPager pager;
    /**
     * Holds one model per URL in the given order; a list index equals the pager position.
     */
    ArrayList<imageModel> imageModelsArray;
    ImageZommViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagezoom);
        UL.INSTANCE.d("ActImageZoom!!");

        ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView btnDown = (ImageView) findViewById(R.id.btnDown);
        btnDown.setOnClickListener(v -> permissionCheck());


        viewPager = (ImageZommViewPager) findViewById(R.id.zoompager);

        String imageUrl = getIntent().getStringExtra("imageUrl");

        // For example, "a.jpg,b.jpg" gives two entries. String.split drops trailing empty pieces,
        // so "a.jpg," gives just one.
        String[] uriArray = imageUrl.split(",");
        // A missing extra defaults to true, so the button stays unless the caller passes false.
        boolean canDownLoad = getIntent().getBooleanExtra("canDownload",true);

        if(!canDownLoad) {
            btnDown.setVisibility(View.GONE);
        }


        imageModelsArray = new ArrayList<imageModel>();


        for (int i=0; i<uriArray.length; i++){

            imageModel model = new imageModel();
            // The id is the position in the split array, starting at 0.
            model.setId(i);
            model.setImageUrl(uriArray[i]);
            imageModelsArray.add(model);

        }



        pager = new ImageZoomPager(ActImageZoom.this, imageModelsArray);
        viewPager.setAdapter(pager);

        DotsIndicator dotsIndicator = (DotsIndicator) findViewById(R.id.dotsIndicator);
        dotsIndicator.setViewPager(viewPager);
        // The indicator observes the adapter, so its dots follow changes in the page count.
        viewPager.getAdapter().registerDataSetObserver(dotsIndicator.getDataSetObserver());

    }

    @Override
    public void onBackPressed() {
        finish();
    }


    private void downloadImage() {
        try {
            // Picks the URL of the page now shown; its last path segment, such as b.jpg, becomes
            // the file name under Pictures.
            Uri uri = Uri.parse(imageModelsArray.get(viewPager.getCurrentItem()).getImageUrl());
            String strFileName = uri.getLastPathSegment();

            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request req = new DownloadManager.Request(uri);

            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, strFileName)
                    .setTitle(strFileName).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            mgr.enqueue(req);

            // The toast is reached only when enqueue succeeds; any exception is printed instead.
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

        // API 33 and above request the media-images permission, and earlier versions request
        // external storage writing. Only a grant leads to downloadImage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder.setPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        builder.check();
    }
}
