/*
 * Robolectric test that drives the image picker end to end. It fills the media store with three
 * paths and starts the picker from a plain activity through the Matisse builder. It then launches
 * the captured intent as a real MatisseActivity. Clicks on grid cells select items up to a limit
 * of two, the apply button finishes with RESULT_OK, and obtainPathResult gives the chosen paths in
 * click order.
 */
package com.syvorio.bookclublounge.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.imagepicker.engine.GifSizeFilter;
import com.syvorio.bookclublounge.imagepicker.engine.GlideEngine;
import com.syvorio.bookclublounge.imagepicker.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MatisseTest {

    @Test
    public void picksUpToTheLimitAndReturnsThePathsInOrder() {
        // Position 0 of the grid is p3 and position 2 is p1, the order the store returns them in.
        FakeMediaStore.install(Arrays.asList("/sdcard/DCIM/p3.jpg", "/sdcard/DCIM/p2.jpg", "/sdcard/DCIM/p1.jpg"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Matisse.from(caller)
                .choose(MimeType.ofImage())
                .countable(true)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .maxSelectable(2)
                .imageEngine(new GlideEngine())
                .forResult(20000);

        // The shadow only records the start, so the intent is taken from it and used to build the
        // picker activity.
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        ActivityController<MatisseActivity> controller =
                Robolectric.buildActivity(MatisseActivity.class, sent.intent).setup();
        MatisseActivity picker = controller.get();
        // The grid is the first child of the container once setup has attached it.
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(com.syvorio.bookclublounge.R.id.container)).getChildAt(0);
        assertEquals(3, grid.getAdapter().getItemCount());

        // third, then first, then second: the limit of two refuses the last one
        for (int position : new int[]{2, 0, 1}) {
            // Idling the main looper before each click lets updates from the previous selection
            // run, so the holder at the next position is bound.
            shadowOf(Looper.getMainLooper()).idle();
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        picker.findViewById(com.syvorio.bookclublounge.R.id.button_apply).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Position 2 (p1) and position 0 (p3) are taken. The click on position 1 (p2) comes after
        // the limit of two is reached, so p2 is left out and the result keeps click order.
        assertEquals(Arrays.asList("/sdcard/DCIM/p1.jpg", "/sdcard/DCIM/p3.jpg"), Matisse.obtainPathResult(result));
    }
}
