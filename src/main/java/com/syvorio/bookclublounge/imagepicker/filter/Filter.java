package com.syvorio.bookclublounge.imagepicker.filter;

import android.content.Context;

import com.syvorio.bookclublounge.imagepicker.internal.entity.Item;

/**
 * A rule an image must pass before the user may select it.
 */
public abstract class Filter {
    /**
     * @return the message to show when the item may not be selected, or null when it may.
     */
    public abstract String filter(Context context, Item item);
}
