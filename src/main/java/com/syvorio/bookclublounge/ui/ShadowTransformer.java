package com.syvorio.bookclublounge.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.syvorio.bookclublounge.adapter.CardAdapter;

/**
 * Page transformer for card pagers: the card in the middle of the pager is raised to
 * CardAdapter.MAX_ELEVATION_FACTOR times the adapter's base elevation, and cards sink back to the
 * base elevation as they move one page away.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {

    private final ViewPager viewPager;
    private final CardAdapter adapter;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // ViewPager measures position from its left edge, padding included: with side padding
        // (the peeking cards) the centred page is offset by paddingLeft / client width.
        int clientWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        if (clientWidth > 0) {
            position -= (float) viewPager.getPaddingLeft() / clientWidth;
        }
        CardView card = page instanceof CardView ? (CardView) page : null;
        if (card == null) {
            return;
        }
        float base = adapter.getBaseElevation();
        float nearness = 1f - Math.min(1f, Math.abs(position));
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * nearness);
    }
}
