package com.syvorio.bookclublounge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A page layout whose children drift sideways while its pager scrolls (WalkerFragment drives it):
 * walk(offset, direction) moves each child by that fraction of the page width, later children
 * further, so the page seems to walk in or out.
 */
public class WalkerLayout extends FrameLayout {

    public enum Direction {
        Left, Right
    }

    public WalkerLayout(Context context) {
        super(context);
    }

    public WalkerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void walk(float offset, Direction direction) {
        float sign = direction == Direction.Left ? -1f : 1f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(sign * offset * getWidth() * (i + 1) / (getChildCount() + 1));
        }
    }
}
