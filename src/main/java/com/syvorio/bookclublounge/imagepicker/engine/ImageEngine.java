/*
 * A replaceable thumbnail loader; SelectionSpec defaults to GlideEngine, and MatisseActivity calls
 * it for each grid cell it binds.
 */
package com.syvorio.bookclublounge.imagepicker.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the picker's thumbnails.
 */
public interface ImageEngine {
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
