/*
 * Loads an image URL as a bitmap through Glide, shrinks it to half size and shows a blurred copy
 * in the given ImageView; the placeholder is shown while loading and on error. The result arrives
 * asynchronously in onResourceReady. Below Android 12 (API S) the blur is computed into a new
 * bitmap with RenderScript's intrinsic blur. On 12 and later the halved bitmap is set unblurred,
 * and the view blurs it at draw time through a RenderEffect.
 */
package com.syvorio.bookclublounge.newaudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BlurBuilder {
    /**
     * Halves each dimension, rounded: an 801x600 image becomes 401x300, which cuts the number of
     * pixels the blur has to process.
     */
    private static final float BITMAP_SCALE = 0.5f;
    /**
     * The same radius is used by both paths; ScriptIntrinsicBlur accepts radii above 0 and up to
     * 25.
     */
    private static final float BLUR_RADIUS = 15f;

    public static void blur(Context ctx, String url, ImageView image, Drawable placeHolderImg) {
        try {
            Glide.with(ctx).asBitmap().load(url)
                    .placeholder(placeHolderImg)
                    .error(placeHolderImg)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = Math.round(resource.getWidth() * BITMAP_SCALE);
                            int height = Math.round(resource.getHeight() * BITMAP_SCALE);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) { // 12 미만
                                Bitmap smallBitmap = Bitmap.createScaledBitmap(resource, width, height, false);
                                // A separate copy serves as the output buffer, so the blur reads
                                // smallBitmap and writes into bitmap.
                                Bitmap bitmap = Bitmap.createBitmap(smallBitmap);
                                RenderScript rs = RenderScript.create(ctx);
                                // U8_4 is the four-channel, one-byte-per-channel element the
                                // intrinsic blurs, matching ARGB_8888 bitmaps.
                                ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                                Allocation tmpIn = Allocation.createFromBitmap(rs, smallBitmap);
                                Allocation tmpOut = Allocation.createFromBitmap(rs, bitmap);
                                theIntrinsic.setRadius(BLUR_RADIUS);
                                theIntrinsic.setInput(tmpIn);
                                theIntrinsic.forEach(tmpOut);
                                // Moves the blurred pixels from the output allocation back into
                                // the bitmap that is displayed.
                                tmpOut.copyTo(bitmap);
                                // A new RenderScript context and new allocations are created on
                                // every load, so all of them are destroyed before returning.
                                tmpIn.destroy();
                                tmpOut.destroy();
                                theIntrinsic.destroy();
                                rs.destroy();
                                image.setImageBitmap(bitmap);
                            } else { // 12 이상
                                // MIRROR samples mirrored pixels past the edges, so the borders
                                // keep image colour instead of fading to transparent.
                                RenderEffect blurEffect = RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.MIRROR);
                                image.setImageBitmap(Bitmap.createScaledBitmap(resource, width, height, false));
                                // The effect is set on the view itself, so it stays on whatever
                                // the view draws until it is replaced or cleared.
                                image.setRenderEffect(blurEffect);
                            }
                        }
                        // Nothing is released here; the view keeps the last bitmap it was given.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) { }
                    });
        } catch (Exception e) {
        }
    }
}
