/*
 * Builds one picker run. Each option method writes into the shared SelectionSpec and returns this
 * for chaining, and forResult starts MatisseActivity, which reads that same spec. The constructor
 * replaces the spec with a fresh one, so options from an earlier run never carry over. Set every
 * option before calling forResult.
 */
package com.syvorio.bookclublounge.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.syvorio.bookclublounge.imagepicker.engine.ImageEngine;
import com.syvorio.bookclublounge.imagepicker.filter.Filter;
import com.syvorio.bookclublounge.imagepicker.internal.entity.SelectionSpec;
import com.syvorio.bookclublounge.imagepicker.ui.MatisseActivity;

import java.util.Set;

/**
 * Collects the options of one picker run into the {@link SelectionSpec} that
 * {@link MatisseActivity} reads.
 */
public final class SelectionCreator {
    private final Matisse mMatisse;
    private final SelectionSpec mSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        // getCleanInstance replaces the static instance, so this creator and the picker screen see
        // the same new spec.
        mSpec = SelectionSpec.getCleanInstance();
        mSpec.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        mSpec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Zero and negative values are rejected; the picker refuses a new selection once mSelected
        // reaches this size.
        if (maxSelectable < 1)
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        mSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        // Filters add up in order, and the picker checks them only when an item is tapped to be
        // added.
        mSpec.filters.add(filter);
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSpec.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        // No extras are passed, because every option reaches the screen through SelectionSpec.
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
