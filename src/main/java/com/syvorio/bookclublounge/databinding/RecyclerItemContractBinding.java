/*
 * Binds the recycler_item_contract layout, whose ConstraintLayout root holds a CircleIndicator and
 * a CustomViewPager, both exposed as public fields. Both inflate overloads inflate the layout
 * detached, optionally add it to the given parent, and finish in bind. bind looks up indicator and
 * then viewPager, and fails with a NullPointerException naming the first id it cannot find. The
 * class only finds these two views; any link between them is left to callers.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.ui.CustomViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class RecyclerItemContractBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleIndicator indicator;

    @NonNull
    public final CustomViewPager viewPager;

    /**
     * Only bind constructs instances, after confirming that both views exist.
     */
    private RecyclerItemContractBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleIndicator indicator, @NonNull CustomViewPager viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemContractBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller gets a free-standing root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the binding controls attaching itself, while parent still
        // shapes the root's layout params. attachToParent true with a null parent makes addView
        // throw.
        View root = inflater.inflate(R.layout.recycler_item_contract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemContractBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // The lookups run in order: indicator, then viewPager. If both are missing, the exception
        // names R.id.indicator, because the block is left at the first null.
        missingId: {
            id = R.id.indicator;
            CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.viewPager;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast to ConstraintLayout requires the layout's root to be that type; otherwise
            // ClassCastException is thrown.
            return new RecyclerItemContractBinding((ConstraintLayout) rootView, indicator, viewPager);
        }
        // The name comes from whichever id was assigned last before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
