/*
 * Wraps one inflated recycler_item_barcode layout in an object that exposes its root
 * RelativeLayout and four child views as final fields. Callers either use one of the two inflate
 * overloads, which both end in bind, or call bind on a view they already hold. bind resolves each
 * child by id once, so later code reads the fields instead of searching the view tree again. If a
 * required child is absent, construction stops with a NullPointerException that names the id.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvorio.bookclublounge.R;

public final class RecyclerItemBarcodeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView ivBarcode;

    @NonNull
    public final LinearLayout layoutFullBarcode;

    @NonNull
    public final TextView tvBarcode;

    @NonNull
    public final View view1;

    /**
     * Private so that instances come only from bind, which has already checked that every view
     * passed in is non-null.
     */
    private RecyclerItemBarcodeBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView ivBarcode,
            @NonNull LinearLayout layoutFullBarcode, @NonNull TextView tvBarcode, @NonNull View view1) {
        this.rootView = rootView;
        this.ivBarcode = ivBarcode;
        this.layoutFullBarcode = layoutFullBarcode;
        this.tvBarcode = tvBarcode;
        this.view1 = view1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached view: with no parent, the inflater has nothing to build the root's
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true, because the parent is
        // given only so the root gets layout params that suit it, and the attaching happens in
        // addView below. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.recycler_item_barcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemBarcodeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // A failed lookup breaks out of this labeled block with id still set to the failing id.
        // The lookups run in field order, so if both ivBarcode and tvBarcode are missing,
        // ivBarcode is the one reported.
        missingId: {
            id = R.id.ivBarcode;
            SimpleDraweeView ivBarcode = ViewBindings.findChildViewById(rootView, id);
            if (ivBarcode == null) {
                break missingId;
            }

            id = R.id.layoutFullBarcode;
            LinearLayout layoutFullBarcode = ViewBindings.findChildViewById(rootView, id);
            if (layoutFullBarcode == null) {
                break missingId;
            }

            id = R.id.tvBarcode;
            TextView tvBarcode = ViewBindings.findChildViewById(rootView, id);
            if (tvBarcode == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            // Reached only when all four lookups found a view; the cast throws ClassCastException
            // if the layout's root is not a RelativeLayout.
            return new RecyclerItemBarcodeBinding((RelativeLayout) rootView, ivBarcode, layoutFullBarcode, tvBarcode,
                    view1);
        }
        // getResourceName converts the int id into its package:type/entry name, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
