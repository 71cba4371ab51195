/*
 * A ViewPager with the two standard constructors, for creation in code and from layout XML; it
 * adds no behaviour of its own.
 */
package com.syvorio.bookclublounge.imagepicker.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the picker's preview screen.
 */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context) {
        super(context);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
