/*
 * An image view that shows an on or off radio drawable and keeps a matching checked flag.
 */
package com.syvorio.bookclublounge.imagepicker.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.syvorio.bookclublounge.R;

/**
 * A radio mark ("original size" option of the picker): on or off.
 */
public class CheckRadioView extends AppCompatImageView {
    private boolean mChecked;

    public CheckRadioView(Context context) {
        this(context, null);
    }

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts unchecked so that the off drawable shows even when the layout sets no image.
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        // The flag and the drawable change together, so isChecked always matches what is drawn.
        setImageResource(checked ? R.drawable.btn_radio_on : R.drawable.btn_radio_off);
    }

    public boolean isChecked() {
        return mChecked;
    }
}
