/*
 * Loads a picker thumbnail with Glide as a square bitmap of resize x resize pixels,
 * centre-cropped, with the placeholder shown until loading finishes.
 */
package com.syvorio.bookclublounge.imagepicker.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link ImageEngine} on Glide: a square, centre-cropped thumbnail of the given size.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes a single frame, so animated GIFs appear as still thumbnails.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }
}
