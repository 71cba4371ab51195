/*
 * Checks that the QR capture activity returns a decoded code to the activity that started the
 * scan. A plain activity starts the scan through IntentIntegrator with ActivityQRCodeReader as
 * capture activity, and the test builds the reader from the intent that scan started. With no real
 * camera frames, it hands the capture manager's decode callback a result directly, then checks
 * that the reader's result intent carries the same text back through parseActivityResult.
 */
package com.syvorio.bookclublounge.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.syvorio.bookclublounge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QrReaderTest {

    @Test
    public void scannedCodeComesBackToTheCaller() {
        // The capture screen needs the camera permission before it will start decoding.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the device plays the scanner's beep
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as ActMain.setQRCodeReader / msg 1023 start it
        IntentIntegrator qrScan = new IntentIntegrator(caller);
        qrScan.setPrompt(caller.getString(R.string.msg_qrcode_info));
        qrScan.setOrientationLocked(false);
        qrScan.setCaptureActivity(ActivityQRCodeReader.class);
        qrScan.initiateScan();

        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        // The scan must be started with the integrator's request code, or parseActivityResult
        // would not read the result.
        assertEquals(IntentIntegrator.REQUEST_CODE, sent.requestCode);
        ActivityQRCodeReader reader = Robolectric.buildActivity(ActivityQRCodeReader.class, sent.intent).setup().get();

        // the camera is the device's: hand the decoder's callback a decoded frame
        CaptureManager capture = ReflectionHelpers.getField(reader, "captureManager");
        // Both fields are private, so they are read by reflection to reach the callback a real
        // decode would call.
        BarcodeCallback callback = ReflectionHelpers.getField(capture, "callback");
        // The result has no raw bytes, result points or source frame; only its text and format
        // matter here.
        callback.barcodeResult(new BarcodeResult(new Result("MEMBER-7788|한글", null, null, BarcodeFormat.QR_CODE), null));
        // Lets the reader's result and finish, posted to the main looper, run.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadowReader = shadowOf(reader);
        assertEquals(Activity.RESULT_OK, shadowReader.getResultCode());
        // Non-ASCII text checks the contents survive the round trip unchanged.
        assertEquals("MEMBER-7788|한글", IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE,
                shadowReader.getResultCode(), shadowReader.getResultIntent()).getContents());
    }
}
