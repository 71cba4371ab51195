// Stand-in for uCrop's GestureCropImageView (com.yalantis.ucrop.view); the served uCrop 2.2.0 has
// no 5-argument BitmapCropCallback, which activity/CropActivity passes to cropAndSaveImage. The
// loaded image can be moved with one finger, scaled with a pinch (up to MAX_SCALE times the
// smallest scale that fills the crop frame) and, while rotation is enabled, turned with two
// fingers. It always covers the crop frame of the OverlayView that UCropView lays over it.
// cropAndSaveImage draws the part under the frame, at the loaded image's resolution, into the
// output Uri given to setImageUri, on a background thread.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    private static final float MAX_SCALE = 10f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean rotateEnabled = true;
    private float lastAngle = Float.NaN;
    private float minScale;

    /** The frame over this view; UCropView sets it. */
    OverlayView overlayView;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getCurrentScale();
                if (minScale > 0 && scale * factor > minScale * MAX_SCALE) {
                    factor = minScale * MAX_SCALE / scale;
                }
                currentImageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                currentImageMatrix.postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    /** Width over height of the crop frame. */
    public void setTargetAspectRatio(float ratio) {
        if (overlayView != null) {
            overlayView.setTargetAspectRatio(ratio);
        }
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        RectF crop = getCropRect();
        if (bitmap == null || crop.isEmpty() || imageOutputUri == null) {
            callback.onCropFailure(new IllegalStateException("No image loaded to crop"));
            return;
        }
        Bitmap source = bitmap;
        Uri output = imageOutputUri;
        float scale = getCurrentScale();
        int width = Math.max(1, Math.round(crop.width() / scale));
        int height = Math.max(1, Math.round(crop.height() / scale));
        RectF inImage = cropInImage(crop);
        int offsetX = Math.round(inImage.left);
        int offsetY = Math.round(inImage.top);
        // The image as shown, moved so that the frame's corner is at 0,0, at the image's resolution.
        Matrix draw = new Matrix(currentImageMatrix);
        draw.postTranslate(-crop.left, -crop.top);
        draw.postScale(1 / scale, 1 / scale);
        Context context = getContext().getApplicationContext();
        new Thread(() -> {
            try {
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                new Canvas(result).drawBitmap(source, draw, new Paint(Paint.FILTER_BITMAP_FLAG));
                try (OutputStream out = openOutput(context, output)) {
                    result.compress(format, quality, out);
                }
                result.recycle();
                mainHandler.post(() -> callback.onBitmapCropped(output, offsetX, offsetY, width, height));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onCropFailure(e));
            }
        }, "ucrop-crop").start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (rotateEnabled) {
            rotate(event);
        }
        keepCropCovered();
        applyMatrix();
        return true;
    }

    private void rotate(MotionEvent event) {
        if (event.getPointerCount() != 2 || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            lastAngle = Float.NaN;
            return;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (!Float.isNaN(lastAngle) && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            currentImageMatrix.postRotate(angle - lastAngle, (event.getX(0) + event.getX(1)) / 2,
                    (event.getY(0) + event.getY(1)) / 2);
        }
        lastAngle = angle;
    }

    /** A new image, or a new frame: the image fills the frame, centred on it. */
    @Override
    protected void onImageLaidOut() {
        RectF crop = getCropRect();
        if (bitmap == null || crop.isEmpty()) {
            return;
        }
        minScale = Math.max(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight());
        currentImageMatrix.setScale(minScale, minScale);
        currentImageMatrix.postTranslate(crop.centerX() - bitmap.getWidth() * minScale / 2,
                crop.centerY() - bitmap.getHeight() * minScale / 2);
        applyMatrix();
    }

    /** Scales the image up and moves it as little as needed for it to cover the crop frame. */
    private void keepCropCovered() {
        RectF crop = getCropRect();
        if (crop.isEmpty()) {
            return;
        }
        RectF box = cropInImage(crop);
        float factor = Math.max(box.width() / bitmap.getWidth(), box.height() / bitmap.getHeight());
        if (factor > 1) {
            currentImageMatrix.postScale(factor, factor, crop.centerX(), crop.centerY());
            box = cropInImage(crop);
        }
        float dx = box.left < 0 ? box.left : box.right > bitmap.getWidth() ? box.right - bitmap.getWidth() : 0;
        float dy = box.top < 0 ? box.top : box.bottom > bitmap.getHeight() ? box.bottom - bitmap.getHeight() : 0;
        currentImageMatrix.preTranslate(dx, dy);
    }

    /** The box around the crop frame, in the loaded image's pixels. */
    private RectF cropInImage(RectF crop) {
        Matrix inverse = new Matrix();
        currentImageMatrix.invert(inverse);
        float[] corners = {crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom};
        inverse.mapPoints(corners);
        RectF box = new RectF(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < corners.length; i += 2) {
            box.union(corners[i], corners[i + 1]);
        }
        return box;
    }

    private RectF getCropRect() {
        if (overlayView != null) {
            return overlayView.getCropViewRect();
        }
        return new RectF(0, 0, getWidth(), getHeight());
    }
}
