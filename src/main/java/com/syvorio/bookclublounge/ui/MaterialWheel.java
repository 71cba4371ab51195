/*
 * Draws a 270-degree arc inside the padding and, each frame while shown, turns it 8 degrees and
 * schedules the next frame.
 */
package com.syvorio.bookclublounge.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvorio.bookclublounge.R;

/**
 * Indeterminate progress wheel of view_material_progressbar: an arc in the app's toolbar colour that
 * turns while the view is shown.
 */
public class MaterialWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public MaterialWheel(Context context) {
        this(context, null);
    }

    public MaterialWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 4 dp converted to pixels with the screen density, for example 8 px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.color_toolbar_select));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so pulling the bounds in by half its width
        // keeps the outer edge inside the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        if (isShown()) {
            // Wraps at 360: an angle of 356 becomes 4. Drawing stops once the view is no longer
            // shown.
            angle = (angle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
