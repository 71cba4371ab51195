/*
 * Draws the selection mark of a picker cell. In countable mode the number in mCheckedNum decides:
 * any value other than UNCHECKED fills the circle and draws that number. Otherwise mChecked
 * decides, and a check-mark path is drawn. Each setter stores its value and invalidates, and
 * onDraw reads all three fields, so callers can set them in any order.
 */
package com.syvorio.bookclublounge.imagepicker.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvorio.bookclublounge.R;

/**
 * The selection mark of a picker cell: an empty ring when not selected; when selected a filled
 * circle with the selection's number (countable) or a check mark.
 */
public class CheckView extends View {
    /**
     * The "no number" sentinel for countable mode; it lies outside the 1-based numbers that
     * MatisseActivity passes.
     */
    public static final int UNCHECKED = Integer.MIN_VALUE;
    /**
     * Preferred width and height in dp; onMeasure converts this to pixels.
     */
    private static final int SIZE_DP = 28;

    private boolean mCountable;
    private boolean mChecked;
    private int mCheckedNum = UNCHECKED;

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCheckPath = new Path();

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // A 2dp ring width; onDraw also subtracts it from the radius so the ring is not clipped at
        // the view's edge.
        mStrokePaint.setStrokeWidth(2 * density);
        mStrokePaint.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(ContextCompat.getColor(context, R.color.color_toolbar_select));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setFakeBoldText(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 28dp rounded to the nearest pixel: at density 2.75 this is 77 + 0.5, truncated to 77.
        // resolveSize then respects an exact or at-most spec from the parent.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    public void setCountable(boolean countable) {
        mCountable = countable;
        invalidate();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public void setCheckedNum(int checkedNum) {
        mCheckedNum = checkedNum;
        invalidate();
    }

    public boolean isChecked() {
        // Countable mode looks only at mCheckedNum and ignores mChecked; non-countable mode does
        // the reverse.
        return mCountable ? mCheckedNum != UNCHECKED : mChecked;
    }

    public int getCheckedNum() {
        return mCheckedNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, in a 77px view at density 2.75, cx is 38.5 and the stroke is 5.5px, so the
        // radius is 33.
        float radius = Math.min(cx, cy) - mStrokePaint.getStrokeWidth();

        // The fill is drawn first and the white ring on top, so the outline stays visible over the
        // fill.
        if (isChecked())
            canvas.drawCircle(cx, cy, radius, mFillPaint);
        canvas.drawCircle(cx, cy, radius, mStrokePaint);

        if (mCountable && mCheckedNum != UNCHECKED) {
            // Centres the text vertically. ascent is negative, so subtracting half of descent +
            // ascent moves the baseline below cy by half the glyph height.
            float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(mCheckedNum), cx, baseline, mTextPaint);
        } else if (!mCountable && mChecked) {
            mCheckPath.reset();
            // The tick's points are fractions of the radius, so the check mark scales with the
            // view.
            mCheckPath.moveTo(cx - radius * 0.45f, cy);
            mCheckPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            mCheckPath.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            canvas.drawPath(mCheckPath, mStrokePaint);
        }
    }
}
