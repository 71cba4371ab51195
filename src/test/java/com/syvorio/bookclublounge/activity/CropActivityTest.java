/*
 * Feeds CropActivity a 400x300 PNG written to the cache directory and waits for uCrop's image view
 * to get its drawable. It then presses apply and waits for the activity to finish. The result must
 * be RESULT_OK with a CROP_FILES list whose first file keeps the source's name. That file's
 * bounds, read without decoding its pixels, must be 300x300.
 */
package com.syvorio.bookclublounge.activity;

import static com.syvorio.bookclublounge.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.syvorio.bookclublounge.R;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The crop screen loads the chosen picture under its square frame and crops it to a file. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void applyCropsThePictureToAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "picture.png");
        // ImageIO writes a real PNG on the JVM, so the crop screen decodes actual file bytes.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent intent = new Intent(app, CropActivity.class).putStringArrayListExtra("SELECTION_IMAGES",
                new ArrayList<>(Collections.singletonList(picture.getPath())));
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        UCropView cropView = activity.findViewById(R.id.crop_view);
        // Loading runs off the main thread, so apply is pressed only once the drawable exists.
        waitFor(() -> cropView.getCropImageView().getDrawable() != null);

        activity.findViewById(R.id.button_apply).performClick();
        // Cropping and saving also run in the background; finishing shows that the result has been
        // set.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Uri> files = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("CROP_FILES");
        File cropped = new File(files.get(0).getPath());
        assertEquals(picture.getName(), cropped.getName());
        // the square frame over the 400x300 picture, at the picture's resolution
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), bounds);
        // The square frame fits the shorter side: min(400, 300) = 300, so the saved crop is 300 x
        // 300.
        assertEquals(300, bounds.outWidth);
        assertEquals(300, bounds.outHeight);
    }
}
