// Stand-in for the Chip of MaterialChipView (com.robertlevonyan.views.chip), which the registry
// does not serve: a rounded, outlined label with an optional close icon, with the members
// ui/TagGroup calls. The chip click listener gets the chip; the close click listener gets the
// close icon, a child of the chip. The "selected" colours apply while the chip is selected.
package com.robertlevonyan.views.chip;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Chip extends LinearLayout {
    private final TextView textView;
    private final ImageView closeView;
    private final GradientDrawable background = new GradientDrawable();

    private int backgroundColor = 0xffe0e0e0;
    private int selectedBackgroundColor = 0xffe0e0e0;
    private int textColor = 0xde000000;
    private int selectedTextColor = 0xde000000;
    private int closeColor = 0x8a000000;
    private int selectedCloseColor = 0x8a000000;
    private int strokeColor;
    private int strokeSize;

    /**
     * This stub has only the code constructor, so a Chip cannot be inflated from a layout file,
     * unlike the library's Chip, which also has the constructor that takes XML attributes.
     */
    public Chip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = dp(32);
        setMinimumHeight(height);
        setPadding(dp(12), 0, dp(12), 0);
        background.setCornerRadius(height / 2f);
        setBackground(background);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine(true);
        textView.setDuplicateParentStateEnabled(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        LayoutParams closeParams = new LayoutParams(dp(18), dp(18));
        closeParams.leftMargin = dp(6);
        addView(closeView, closeParams);
        closeView.setVisibility(GONE);
        refresh();
    }

    public void changeBackgroundColor(int color) {
        backgroundColor = color;
        refresh();
    }

    public void changeSelectedBackgroundColor(int color) {
        selectedBackgroundColor = color;
        refresh();
    }

    public void setTextColor(int color) {
        textColor = color;
        refresh();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        refresh();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        refresh();
    }

    /** The outline's width in dp. */
    public void setStrokeSize(int size) {
        strokeSize = size;
        refresh();
    }

    public void setClosable(boolean closable) {
        closeView.setVisibility(closable ? VISIBLE : GONE);
    }

    public void setCloseColor(int color) {
        closeColor = color;
        refresh();
    }

    public void setSelectedCloseColor(int color) {
        selectedCloseColor = color;
        refresh();
    }

    public void setChipText(String text) {
        textView.setText(text);
    }

    public void setOnChipClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
    }

    private void refresh() {
        if (closeView == null) {
            return; // called by the LinearLayout constructor before the children exist
        }
        boolean selected = isSelected();
        background.setColor(selected ? selectedBackgroundColor : backgroundColor);
        background.setStroke(dp(strokeSize), strokeColor);
        textView.setTextColor(selected ? selectedTextColor : textColor);
        closeView.setColorFilter(selected ? selectedCloseColor : closeColor, PorterDuff.Mode.SRC_IN);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
