package com.syvorio.bookclublounge.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.syvorio.bookclublounge.R;

public class ActivityQRCodeReader extends AppCompatActivity {

    private CaptureManager capter;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_qr);

        findViewById(R.id.layoutBack).setOnClickListener(v -> {
            onBackPressed();
        });

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);


        capter = new CaptureManager(this, barcodeScannerView);
        capter.initializeFromIntent(getIntent(), savedInstanceState);
        capter.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capter.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capter.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        capter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
