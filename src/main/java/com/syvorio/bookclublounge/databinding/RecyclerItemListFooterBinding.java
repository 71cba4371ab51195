/*
 * Binds the recycler_item_list_footer layout, which has no child views exposed, only its
 * LinearLayout root. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, and call bind, which only checks for null and casts.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.bookclublounge.R;

public final class RecyclerItemListFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this, passing the root cast to LinearLayout.
     */
    private RecyclerItemListFooterBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemListFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so attaching stays under the addView below; a true attachToParent
        // with a null parent throws there.
        View root = inflater.inflate(R.layout.recycler_item_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemListFooterBinding bind(@NonNull View rootView) {
        // There are no children to look up, so the only failure reported by name is a null root,
        // labelled "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new RecyclerItemListFooterBinding((LinearLayout) rootView);
    }
}
