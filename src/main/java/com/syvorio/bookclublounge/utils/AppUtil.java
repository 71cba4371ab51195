/*
 * Turns the device's Android ID into a UUID-shaped identifier. It also renders a membership number
 * as a Code 128 barcode PNG. The number and the image path are recorded in the app preferences,
 * and the image is written under the storage root that KFileUtils resolves.
 */
package com.syvorio.bookclublounge.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.App;
import com.syvorio.bookclublounge.common.AppPreference;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.io.File;
import java.io.FileOutputStream;

public class AppUtil {
    public static String makeDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Left-pad to 32 chars with '0' and format as a UUID-like string
        String unhyphenatedId = String.format("%32s", "" + androidId).replace(' ', '0').substring(0, 32);
        // Splits the text into groups of 8-4-4-4-12. If any character is not a word character the
        // pattern fails to match, and the padded string is returned without hyphens.
        String hyphenatedId = unhyphenatedId.replaceAll("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5");
        UL.INSTANCE.d("AppUtil uuid : " + hyphenatedId);
        return hyphenatedId;
    }

    public static void generatorBarcode(Context context, String mbershpNo) {
        AppPreference appPref = App.get().getAppPref();
        // The number is saved before encoding, so it stays stored even when the image cannot be
        // produced.
        appPref.setBarcodeNo(mbershpNo);

        // CODE_128 타입 설정
        Writer writer = new Code128Writer();
        // Every call uses the same file name, so a new barcode overwrites the previous image.
        File file = KFileUtils.createFile(KFileUtils.getRootPath(context) + "/barcode", "barcode.png");

        try {
            BitMatrix bm = writer.encode(mbershpNo, BarcodeFormat.CODE_128, 660, 125);

            Bitmap imageBitmap = Bitmap.createBitmap(660, 125, Bitmap.Config.ARGB_8888);

            // These bounds must match the encode size, because bm.get is read for each of the 660
            // × 125 pixels.
            for (int i = 0; i < 660; i++) {
                for (int j = 0; j < 125; j++) {
                    imageBitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }

            FileOutputStream fout = new FileOutputStream(file);
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.close();

            appPref.setBarcodeImg(file.getAbsolutePath());
        } catch (Exception e) {
            Logger.e("Barcode Generator Error => ", e);
            // An empty path marks a failed generation for readers of this preference.
            appPref.setBarcodeImg("");
        }
    }
}
