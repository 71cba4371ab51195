/*
 * Checks both barcode views by decoding the image each one shows. The first is the full-screen
 * ActBarcodeFull, built from extra_barcode_no. The second is ImageDialog, fed the PNG that
 * AppUtil.generatorBarcode writes and whose path AppPreference keeps. In each test the decoded
 * text and the caption beside the image must both equal the number.
 */
package com.syvorio.bookclublounge.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.ui.ImageDialog;
import com.syvorio.bookclublounge.utils.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

    /**
     * Copies the bitmap's pixels row by row (the stride equals the width) into a luminance source.
     * HybridBinarizer thresholds it, and Code128Reader throws if it finds no Code 128 symbol,
     * which fails the test.
     */
    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new Code128Reader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void fullScreenBarcodeEncodesTheMembershipNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActBarcodeFull.class)
                .putExtra("extra_barcode_no", "20240001234");
        Activity activity = Robolectric.buildActivity(ActBarcodeFull.class, intent).setup().get();

        assertEquals("20240001234", decode(activity.findViewById(R.id.ivBarcode)));
        assertEquals("20240001234", ((TextView) activity.findViewById(R.id.tvBarcode)).getText().toString());
    }

    @Test
    public void barcodeDialogShowsTheSavedBarcodeImage() throws Exception {
        // A plain Activity is enough as the context for both the generator and the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the right menu does: write the barcode PNG, then show it in the dialog
        AppUtil.generatorBarcode(activity, "778899001");
        // The generator writes the file and stores its path in preferences, so reading that path
        // back checks both steps.
        Bitmap saved = BitmapFactory.decodeFile(App.get().getAppPref().getBarcodeImg());
        ImageDialog dialog = new ImageDialog.Builder(activity)
                .setTitle(activity.getString(R.string.barcode_dialog_title))
                .setDescription("778899001")
                .setBitmap(saved)
                .show();

        assertEquals("778899001", decode(dialog.findViewById(R.id.iv_dialog_barcode)));
        assertEquals("778899001", ((TextView) dialog.findViewById(R.id.tv_dialog_description)).getText().toString());
    }
}
