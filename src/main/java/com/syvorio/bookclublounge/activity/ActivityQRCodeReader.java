/*
 * Hosts a barcode scan screen whose camera and decoding are driven by a CaptureManager tied to the
 * layout's scanner view. The manager reads its scan options from the launch intent and saved
 * state, then starts decoding. Each lifecycle, state-save and permission event is forwarded to it,
 * so it opens and releases the camera in step with the activity.
 */
package com.syvorio.bookclublounge.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.syvorio.bookclublounge.R;

public class ActivityQRCodeReader extends AppCompatActivity {

    private CaptureManager captureManager;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_qr);

        findViewById(R.id.layoutBack).setOnClickListener(v -> {
            onBackPressed();
        });

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);


        captureManager = new CaptureManager(this, barcodeScannerView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees each key first; only keys it does not consume reach the default
        // handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets the manager go on once the camera permission request is
        // answered.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
