/*
 * Lays out tag views left to right and wraps them onto new rows when the next one would pass the
 * right padding edge, with the gaps between them read from style attributes. onMeasure and
 * onLayout run the same wrapping walk over visible children, so a change to the wrap test must go
 * into both or rows will be measured and placed differently. setTags replaces all children with
 * one Chip per string. Chip clicks and close clicks notify the public listener field.
 */
package com.syvorio.bookclublounge.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.robertlevonyan.views.chip.Chip;
import com.syvorio.bookclublounge.R;

import java.util.List;

public class TagGroup extends ViewGroup {

	/**
	 * Field initializers run after the super constructor returns, so getResources() already works
	 * inside dp2px here.
	 */
	private final float default_horizontal_spacing = dp2px(8f);
	private final float default_vertical_spacing = dp2px(4f);
	private final float default_horizontal_padding = dp2px(12f);
	private final float default_vertical_padding = dp2px(3f);

	private int horizontalSpacing;
	private int verticalSpacing;
	private int horizontalPadding;
	private int verticalPadding;


	public TagGroup(Context context) {
		this(context, null);
	}

	public TagGroup(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.tagGroupStyle);
	}

	public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);

		// Values come from the XML attributes first, then the defStyleAttr theme style, then
		// R.style.TagGroup, and the dp defaults only if none of these sets them. The array is
		// recycled in finally, so it is released even if reading throws.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagGroup, defStyleAttr, R.style.TagGroup);
		try {
			horizontalSpacing = (int) a.getDimension(R.styleable.TagGroup_tg_horizontalSpacing, default_horizontal_spacing);
			verticalSpacing = (int) a.getDimension(R.styleable.TagGroup_tg_verticalSpacing, default_vertical_spacing);
			horizontalPadding = (int) a.getDimension(R.styleable.TagGroup_tg_horizontalPadding, default_horizontal_padding);
			verticalPadding = (int) a.getDimension(R.styleable.TagGroup_tg_verticalPadding, default_vertical_padding);
		} finally {
			a.recycle();
		}

	}

	//摆放所有的子View，相当于布局器的onLayout()方法
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Layout positions are relative to this view, so only the width matters and l is not added
		// to x.
		final int width = r - l;

		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();
		final int parentLeft = getPaddingLeft();
		final int parentRight = width - getPaddingRight();
		final int childCount = getChildCount();
		int maxHeight = 0;

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int childw = child.getMeasuredWidth();
			int childh = child.getMeasuredHeight();

			if (child.getVisibility() != View.GONE) {

				// Wrapping starts a new row below the tallest child of the current row, and that
				// row's height restarts from the wrapped child.
				if (xpos + childw > parentRight) {
					xpos = parentLeft;
					ypos += maxHeight + verticalSpacing;
					maxHeight = childh;
				} else {
					maxHeight = Math.max(maxHeight, childh);
				}

				// A child is placed even when it is wider than the whole content area; it then
				// sits alone at the row start and overflows.
				child.layout(xpos, ypos, xpos + childw, ypos + childh);
				xpos += childw + horizontalSpacing;

			}

		}

	}

	//测量布局内容，确认父布局大小，相当于布局器的onMeasure()方法
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = 0;
		int height = 0;

		int xpos = 0;
		int ypos = 0;
		int row = 0;
		int maxHeight = 0;

		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		int parentWidth = MeasureSpec.makeMeasureSpec(sizeWidth, modeWidth);
		int parentHeight = MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight);

		// Children must be measured first, because the loop below reads their measured sizes.
		measureChildren(parentWidth, parentHeight);

		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {

			View child = getChildAt(i);

			int childw = child.getMeasuredWidth();
			int childh = child.getMeasuredHeight();

			if (child.getVisibility() != View.GONE) {

				// Same test as onLayout, but xpos here starts at 0, so it compares against the
				// content width instead. With content width 300, children 100 wide and spacing 10,
				// xpos runs 110, 210, and the third child tests 310 > 300 and starts row 1.
				if (xpos + childw > sizeWidth - getPaddingLeft() - getPaddingRight()) {
					xpos = 0;
					ypos += maxHeight + verticalSpacing;
					maxHeight = childh;
					row ++;
				} else {
					maxHeight = Math.max(maxHeight, childh);
				}

				xpos += childw + horizontalSpacing;

			}

		}

		// ypos holds the top of the last row, so adding maxHeight gives the bottom of that row.
		height += ypos + maxHeight;
		height += getPaddingTop() + getPaddingBottom();

		width = xpos;

		// 如果就一行，那么宽度就需要算是有写内容的宽度，不然就会一直填满父容器的宽度
		if (row == 0) {
			width += getPaddingLeft() + getPaddingRight();
		} else {
			// Several rows mean the width is treated as full, and sizeWidth is used.
			width = sizeWidth;
		}

		// An exact parent size overrides the computed size on either axis.
		if (modeWidth == MeasureSpec.EXACTLY) {
			width = sizeWidth;
		}
		if (modeHeight == MeasureSpec.EXACTLY) {
			height = sizeHeight;
		}

		setMeasuredDimension(width, height);

	}

	public void setTags(List<String> tags) {
		// The list is copied into an array so both overloads share one code path.
		setTags(tags.toArray(new String[tags.size()]));
	}

	public void setTags(String... tags) {

		// Old tags are dropped first, so the group holds exactly the given tags in order.
		removeAllViews();

		for (String tagName : tags) {
			appendTag(tagName);
		}

	}

	protected void appendTag(String tagName) {

		Chip chip = new Chip(getContext());

		chip.changeBackgroundColor(0xffffffff);
		chip.changeSelectedBackgroundColor(0xffffffff);
		chip.setTextColor(0xff757575);
		chip.setSelectedTextColor(0xff757575);
		chip.setStrokeColor(0xffdddddd);
		chip.setStrokeSize(1);
		chip.setClosable(true);
		chip.setCloseColor(0xfff04d61);
		chip.setSelectedCloseColor(0xfff04d61);
		chip.setChipText(tagName);
		// The tag text is stored as the view tag so the click handlers can read it back.
		chip.setTag(tagName);

		chip.setOnChipClickListener(v -> {
			String tag = (String) v.getTag();
			// With no listener set, a click neither notifies nor removes the chip.
			if (listener != null) {
				listener.onDelete(tag, v);
				removeView(v);
			}
		});

		chip.setOnCloseClickListener(v -> {
			// The close handler gets the close view itself and finds the owning Chip through its
			// parent; it notifies the listener but does not remove the chip.
			if (v.getParent() instanceof Chip) {
				Chip c = (Chip) v.getParent();
				String tag = (String) c.getTag();
				if (listener != null) {
					listener.onDelete(tag, c);
				}
			}
		});

		addView(chip);
	}

	public float dp2px(float dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}

	public float sp2px(float sp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
	}

	public interface OnTagDeleteListener {
		void onDelete(String tag, View view);
	}

	/**
	 * Null until a caller sets it; both handlers check it before use.
	 */
	public OnTagDeleteListener listener;

}
