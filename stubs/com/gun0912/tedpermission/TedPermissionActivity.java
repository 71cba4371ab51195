// Part of the stand-in for TedPermission (com.gun0912.tedpermission), which the registry does not
// serve: the transparent activity (declared in the manifest) that asks the framework for the
// permissions TedPermission.Builder.check() found missing, so that any Context can ask. It shows
// the rationale message first when there is one, and after a refusal the denied message when
// there is one; then it tells the listener and finishes.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TedPermissionActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_RATIONALE = "rationale_message";
    private static final String EXTRA_DENIED = "denied_message";
    private static final String EXTRA_LISTENER = "listener_id";
    private static final int REQUEST_CODE = 10;

    /** Listeners cannot travel in an Intent: they wait here under the id the Intent carries. */
    private static final Map<Integer, PermissionListener> LISTENERS = new HashMap<>();
    private static int nextId;

    private String[] permissions;
    private PermissionListener listener;

    static synchronized Intent intent(Context context, String[] permissions, CharSequence rationale,
                                      CharSequence denied, PermissionListener listener) {
        int id = ++nextId;
        LISTENERS.put(id, listener);
        return new Intent(context, TedPermissionActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_RATIONALE, rationale)
                .putExtra(EXTRA_DENIED, denied)
                .putExtra(EXTRA_LISTENER, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        synchronized (TedPermissionActivity.class) {
            listener = LISTENERS.get(getIntent().getIntExtra(EXTRA_LISTENER, 0));
        }
        if (savedInstanceState != null) {
            return; // recreated while asking: the framework's answer still comes here
        }
        CharSequence rationale = getIntent().getCharSequenceExtra(EXTRA_RATIONALE);
        if (TextUtils.isEmpty(rationale)) {
            request();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request())
                    .show();
        }
    }

    private void request() {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, asked, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        CharSequence deniedMessage = getIntent().getCharSequenceExtra(EXTRA_DENIED);
        if (denied.isEmpty() || TextUtils.isEmpty(deniedMessage)) {
            finishWith(denied);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(deniedMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> finishWith(denied))
                    .show();
        }
    }

    private void finishWith(List<String> denied) {
        synchronized (TedPermissionActivity.class) {
            LISTENERS.remove(getIntent().getIntExtra(EXTRA_LISTENER, 0));
        }
        finish();
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
