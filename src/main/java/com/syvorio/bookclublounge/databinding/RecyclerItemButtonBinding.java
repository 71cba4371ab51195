/*
 * Binds the recycler_item_button layout, a LinearLayout root holding two LinearLayouts, btnBuy and
 * btnBuyList, that callers get as public fields. Both inflate overloads delegate to bind, which
 * looks up btnBuy first and then btnBuyList. If either is absent, bind throws a
 * NullPointerException naming that id.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class RecyclerItemButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnBuy;

    @NonNull
    public final LinearLayout btnBuyList;

    /**
     * Only bind calls this, after both lookups have succeeded, so neither field is ever null.
     */
    private RecyclerItemButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnBuy,
            @NonNull LinearLayout btnBuyList) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.btnBuyList = btnBuyList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root comes back unattached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; adding to it is left to the explicit
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_item_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemButtonBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // The two lookups run in order, and the first one that returns null ends the block with id
        // naming it. For example, a layout with btnBuy but no btnBuyList reports btnBuyList.
        missingId: {
            id = R.id.btnBuy;
            LinearLayout btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.btnBuyList;
            LinearLayout btnBuyList = ViewBindings.findChildViewById(rootView, id);
            if (btnBuyList == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new RecyclerItemButtonBinding((LinearLayout) rootView, btnBuy, btnBuyList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
