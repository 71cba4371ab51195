/*
 * Draws a divider drawable over the RecyclerView after its items are drawn, stretched horizontally
 * between two insets taken from the p_30 dimension. The divider is drawn under the currently
 * attached child views, not for each adapter position.
 */
package com.syvorio.bookclublounge.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;

/*
* 좌,우 Padding 설정을 위한 서브클래스
* */
public class DividerItemDecoration extends RecyclerView.ItemDecoration{
    private Drawable dividerTitle;
    private Context context;

    public DividerItemDecoration(Context context){
        this.context=context;
        dividerTitle= ContextCompat.getDrawable(context, R.drawable.shape_line_divider);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
        // The inset is read from resources again on every draw, so it always follows the current
        // configuration.
        final int dividerTitlePadding = (int) context.getResources().getDimension(R.dimen.p_30);
        final int left, right;
        left = dividerTitlePadding;
        right = parent.getWidth() - dividerTitlePadding;
        final int childCount = parent.getChildCount();
        // Starts at index 1 and stops before the last index, so the first and last attached
        // children get no divider; with 5 children, dividers go under children 1, 2 and 3 only.
        for (int i = 1; i < childCount-1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts right below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerTitle.getIntrinsicHeight();
            dividerTitle.setBounds(left, top, right, bottom);
            dividerTitle.draw(c);
        }
    }
}
