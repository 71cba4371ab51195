/*
 * Forwards status bar requests to StatusBarCompatLollipop. These either colour the bar, make the
 * activity draw under it, or colour it for a collapsing toolbar layout. The alpha overload first
 * darkens the colour with calculateStatusBarColor and then takes the plain colour path.
 */
package com.syvorio.bookclublounge.utils.statusbar;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        setStatusBarColor(activity, calculateStatusBarColor(statusColor, alpha));
    }

    /**
     * status bar 색상 변경
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        StatusBarCompatLollipop.setStatusBarColor(activity, statusColor);
    }

    /**
     * activity 화면을 status bar 미포함 화면으로 변경
     */
    public static void translucentStatusBar(Activity activity) {
        translucentStatusBar(activity, false);
    }

    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        StatusBarCompatLollipop.translucentStatusBar(activity, hideStatusBarBackground);
    }

    /**
     * AppbarLayout /  CollapsingToolbarLayout 에 대하여 status bar 색상 변경
     */
    public static void setStatusBarColorForCollapsingToolbar(Activity activity,
                                                             AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
                                                             Toolbar toolBar, int statusColor) {
        StatusBarCompatLollipop.setStatusBarColorForCollapsingToolbar(
                activity, appBarLayout, collapsingToolbarLayout, toolBar, statusColor);
    }

    static int calculateStatusBarColor(int color, int alpha) {
        // Each RGB channel is multiplied by 1 - alpha/255 and rounded by adding 0.5 before
        // truncation, so alpha 0 keeps the colour and alpha 255 turns every channel to 0. Example:
        // red 200 with alpha 51 gives f = 0.8 and 160.5, which truncates to 160.
        float f = 1.0F - (float) alpha / 255.0F;
        int red = (int) ((double) ((float) (color >> 16 & 255) * f) + 0.5D);
        int green = (int) ((double) ((float) (color >> 8 & 255) * f) + 0.5D);
        int blue = (int) ((double) ((float) (color >> 0 & 255) * f) + 0.5D);
        // The OR sets the top byte to 0xFF, so the result is always opaque, and the input colour's
        // own alpha byte is dropped.
        return -16777216 | red << 16 | green << 8 | blue;
    }
}
