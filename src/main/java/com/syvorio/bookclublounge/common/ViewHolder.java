/*
 * Caches the child views of a row in a SparseArray kept in the row view's tag, so repeated lookups
 * by id skip findViewById. The second overload also shows or hides the found view. The row's tag
 * must be unused or already hold this SparseArray, otherwise the cast fails.
 */
package com.syvorio.bookclublounge.common;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // An id not found under view caches null, so the next call looks it up again; the show
        // overload needs the id to exist because it calls setVisibility on the result.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        // Unchecked cast: the caller's T must match the real view class, or a ClassCastException
        // occurs where the result is used.
        return (T) childView;
    }

    public static <T extends View> T get(View view, int id, boolean show) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
            childView.setVisibility((show) ? View.VISIBLE : View.GONE);
        } else {
            childView.setVisibility((show) ? View.VISIBLE : View.GONE);
        }
        return (T) childView;
    }

}
