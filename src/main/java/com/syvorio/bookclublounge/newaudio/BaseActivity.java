/*
 * Base activity whose onCreate fills the shared fields that subclasses use: the activity as
 * context, preferences, the back-press exit handler, a Retrofit service from a new
 * DefaultRestClient, and the shared instances returned by the gallery, media player, recorder,
 * bebe book and playlist info dialog getInstance calls. These fields are null until onCreate runs,
 * so subclasses must call super.onCreate before using them. It also offers a non-cancelable alert
 * that ends the app and a TedPermission request helper.
 */
package com.syvorio.bookclublounge.newaudio;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.syvorio.bookclublounge.R;

/**
 * 공통 Activity
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mCtx;
    protected DefaultRestClient<RetrofitService> defaultRestClient;
    protected RetrofitService retrofitService;
    protected GallerySingleton mGallerySingleton;
    protected String token;
    protected CookieManager cookieManager;
    protected DdalgicongSharedPreferences pref;
    protected AlertDialog dialog;
    protected MediaPlayerUtil mediaPlayerUtil;
    protected RecordUtil mRecordUtil;
    protected BackPressCloseHandler backPressCloseHandler;
    protected BebeBookSingleton mBebeBookSingleton;
    protected BebePlaylistInfoDialog bebePlaylistInfoDialog;

    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The default permission set that subclasses can pass to permissonCheck: storage, camera and
     * media images.
     */
    public String[] permissionList = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCtx = this;
        pref = DdalgicongSharedPreferences.getInstance(this);
        backPressCloseHandler = new BackPressCloseHandler(this);
        mGallerySingleton = GallerySingleton.getInstance();
        cookieManager = CookieManager.getInstance();
        // CookieManager is process-wide, so accepting cookies here applies to every WebView in the
        // app.
        cookieManager.setAcceptCookie(true);

        // Each activity builds its own client and service instance instead of sharing one.
        defaultRestClient = new DefaultRestClient<>();
        retrofitService = defaultRestClient.getClient(RetrofitService.class);

        mediaPlayerUtil = MediaPlayerUtil.getInstance();
        mRecordUtil = RecordUtil.getInstance();
        mBebeBookSingleton = BebeBookSingleton.getInstance();
        bebePlaylistInfoDialog = BebePlaylistInfoDialog.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows an alert titled with the app name that back and outside taps cannot dismiss. Its only
     * button sends the task back, finishes the activity and kills the process. The created dialog
     * is kept in the dialog field.
     */
    public void appFinishAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.text_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                moveTaskToBack(true);
                                finish();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 권한체크
     *
     * @param permissionlistener 권한체크 리스너
     * @param permissionList     권한 리스트
     */
    public void permissonCheck(PermissionListener permissionlistener, String[] permissionList) {
        // Requests the given permissions with no rationale text and the shared denial message, and
        // the result arrives on permissionlistener. It uses mCtx, so onCreate must have run first.
        TedPermission.with(mCtx)
                .setPermissionListener(permissionlistener)
                .setRationaleMessage(null)
                .setDeniedMessage(getString(R.string.alert_msg_permission_text))
                .setPermissions(permissionList)
                .check();
    }
}
