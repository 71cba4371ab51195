/*
 * Blocks selection of GIFs that are smaller than a minimum width and height or larger than a byte
 * limit, returning a localized message. Items of any other mime type pass with null.
 */
package com.syvorio.bookclublounge.imagepicker.engine;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.imagepicker.MimeType;
import com.syvorio.bookclublounge.imagepicker.filter.Filter;
import com.syvorio.bookclublounge.imagepicker.internal.entity.Item;

/**
 * Lets a GIF be selected only when it is at least minWidth x minHeight pixels and at most
 * maxSize bytes. Other image types always pass.
 */
public class GifSizeFilter extends Filter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public String filter(Context context, Item item) {
        // Compares against the mime type string stored on the item, for example "image/gif".
        if (!MimeType.GIF.toString().equals(item.mimeType))
            return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading pixels; if decoding
        // fails they are -1, so the GIF is rejected whenever a minimum is positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, options);
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // The limit is shown in whole megabytes by integer division: 5 * 1024 * 1024 shows 5,
            // but 1,500,000 shows 1.
            return context.getString(R.string.picker_error_gif, mMinWidth, mMinHeight, mMaxSize / (1024 * 1024));
        }
        return null;
    }
}
