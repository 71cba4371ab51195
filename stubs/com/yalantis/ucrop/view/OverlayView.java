// Stand-in for uCrop's OverlayView (com.yalantis.ucrop.view); the served uCrop 2.2.0 lacks what
// activity/CropActivity calls elsewhere (see UCropView). Draws the crop frame over the image and
// darkens the rest. The frame is the largest rectangle of the target aspect ratio (width over
// height; the whole view while none is set) that fits inside a margin, centred. When the frame
// changes it tells the image under it (wired by UCropView).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class OverlayView extends View {
    private static final int DIM_COLOR = 0x8c000000;
    private static final int FRAME_COLOR = 0xffffffff;

    private final RectF cropViewRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float targetAspectRatio;

    /** Told when the frame changes; UCropView sets it. */
    Runnable onCropRectChanged;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dimPaint.setColor(DIM_COLOR);
        framePaint.setColor(FRAME_COLOR);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(dp(1));
    }

    /** The crop frame in this view's coordinates (a copy). */
    public RectF getCropViewRect() {
        return new RectF(cropViewRect);
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        updateCropRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
    }

    private void updateCropRect() {
        float margin = dp(16);
        float left = getPaddingLeft() + margin;
        float top = getPaddingTop() + margin;
        float width = getWidth() - getPaddingRight() - margin - left;
        float height = getHeight() - getPaddingBottom() - margin - top;
        if (width <= 0 || height <= 0) {
            cropViewRect.setEmpty();
        } else if (targetAspectRatio > 0 && width / height > targetAspectRatio) {
            float w = height * targetAspectRatio;
            cropViewRect.set(left + (width - w) / 2, top, left + (width + w) / 2, top + height);
        } else if (targetAspectRatio > 0) {
            float h = width / targetAspectRatio;
            cropViewRect.set(left, top + (height - h) / 2, left + width, top + (height + h) / 2);
        } else {
            cropViewRect.set(left, top, left + width, top + height);
        }
        invalidate();
        if (onCropRectChanged != null) {
            onCropRectChanged.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), cropViewRect.top, dimPaint);
        canvas.drawRect(0, cropViewRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropViewRect.top, cropViewRect.left, cropViewRect.bottom, dimPaint);
        canvas.drawRect(cropViewRect.right, cropViewRect.top, getWidth(), cropViewRect.bottom, dimPaint);
        canvas.drawRect(cropViewRect, framePaint);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
