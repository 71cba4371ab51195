package com.syvorio.bookclublounge.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of zoomable images. A pinch on a page's PhotoView can end with a pointer index the
 * pager no longer knows; ViewPager then throws from its touch interception, so that event is
 * not intercepted instead.
 */
public class ImageZommViewPager extends ViewPager {

    public ImageZommViewPager(Context context) {
        super(context);
    }

    public ImageZommViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
