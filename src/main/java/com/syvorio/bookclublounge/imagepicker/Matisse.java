package com.syvorio.bookclublounge.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.syvorio.bookclublounge.imagepicker.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

/**
 * Entry of the image picker: {@code Matisse.from(activity).choose(..)...forResult(code)} opens
 * {@link MatisseActivity}, and {@link #obtainPathResult(Intent)} reads the picked file paths from
 * the result.
 */
public final class Matisse {
    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity;
    }
}
