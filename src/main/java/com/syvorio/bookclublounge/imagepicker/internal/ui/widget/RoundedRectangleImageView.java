/*
 * An image view that clips its drawing to a rectangle with 2dp rounded corners. It rebuilds the
 * clip path whenever the view's size changes.
 */
package com.syvorio.bookclublounge.imagepicker.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to a rectangle with rounded corners (the album cover).
 */
public class RoundedRectangleImageView extends AppCompatImageView {
    private final Path mRoundedRectPath = new Path();
    private final RectF mRectF = new RectF();
    private final float mRadius;

    public RoundedRectangleImageView(Context context) {
        this(context, null);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2dp converted to pixels, for example 5.5px at density 2.75.
        mRadius = 2.0f * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt only when the size changes, so onDraw just reuses it.
        mRectF.set(0, 0, w, h);
        mRoundedRectPath.reset();
        mRoundedRectPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip must be set before super.onDraw so that the image itself is drawn inside the
        // rounded shape.
        canvas.clipPath(mRoundedRectPath);
        super.onDraw(canvas);
    }
}
