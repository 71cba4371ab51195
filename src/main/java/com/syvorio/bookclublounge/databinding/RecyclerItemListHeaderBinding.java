/*
 * Binds the recycler_item_list_header layout, whose RelativeLayout root contains one LinearLayout
 * exposed as btnBuy. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only when asked, and then call bind. bind finds btnBuy by id or throws a
 * NullPointerException naming R.id.btnBuy.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class RecyclerItemListHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout btnBuy;

    /**
     * Only bind constructs instances, and only after btnBuy has been found.
     */
    private RecyclerItemListHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout btnBuy) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root comes back detached and without parent-based layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent while keeping attachToRoot false lets the root take layout params from
        // it; the addView below attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.recycler_item_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemListHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // With a single lookup, a failure here always reports R.id.btnBuy.
        missingId: {
            id = R.id.btnBuy;
            LinearLayout btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            // The cast to RelativeLayout requires that type at the layout's root; otherwise
            // ClassCastException is thrown.
            return new RecyclerItemListHeaderBinding((RelativeLayout) rootView, btnBuy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
