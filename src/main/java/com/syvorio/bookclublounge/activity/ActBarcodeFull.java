/*
 * Shows a barcode number full screen. onCreate reads the number from the launching intent, draws
 * it as a Code 128 image and also prints it as text under the image. The close icon and the back
 * key both end in onBackPressed, which finishes with the same fade pair used on entry.
 */
package com.syvorio.bookclublounge.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.R;

public class ActBarcodeFull extends AppCompatActivity {

    @BindView(R.id.ivBarcode)
    ImageView ivBarcode;

    @BindView(R.id.tvBarcode)
    TextView tvBarcode;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs while the activity is starting, so the fade pair replaces the default opening
        // animation.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        setContentView(R.layout.activity_act_barcode_full);

        ButterKnife.bind(this);

        String strBarcode = getIntent().getStringExtra("extra_barcode_no");

        // 바코드
        com.google.zxing.Writer writer = new Code128Writer();
        int width = 660;
        int height = 125;
        try {
            // The matrix is sized to the requested 660 by 125. If encoding fails, control jumps to
            // the catch, which only logs; the image stays empty but the text below is still set.
            BitMatrix bitMatrix = writer.encode(strBarcode, BarcodeFormat.CODE_128, width, height);
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Each matrix cell maps to one pixel, so 660 × 125 = 82,500 setPixel calls
                    // fill the bitmap column by column.
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ivBarcode.setImageBitmap(bmp);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        tvBarcode.setText(strBarcode);

        ivClose.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
