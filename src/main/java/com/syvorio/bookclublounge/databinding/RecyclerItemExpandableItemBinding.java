/*
 * Binds the recycler_item_expandable_item layout: a RelativeLayout root holding a LinearLayout and
 * two TextViews, exposed as layoutPointDetail, tvLabelPoint and tvPoint. Both inflate overloads
 * inflate the layout detached, optionally add it to a parent, and pass the root to bind. bind
 * searches for the three children in that order and throws a NullPointerException naming the first
 * id that cannot be found. The fields are final, so a binding always refers to the same views it
 * was built with.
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

import com.syvorio.bookclublounge.R;

public final class RecyclerItemExpandableItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layoutPointDetail;

    @NonNull
    public final TextView tvLabelPoint;

    @NonNull
    public final TextView tvPoint;

    /**
     * Private so that only bind can build instances, after it has checked all three views.
     */
    private RecyclerItemExpandableItemBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout layoutPointDetail, @NonNull TextView tvLabelPoint,
            @NonNull TextView tvPoint) {
        this.rootView = rootView;
        this.layoutPointDetail = layoutPointDetail;
        this.tvLabelPoint = tvLabelPoint;
        this.tvPoint = tvPoint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemExpandableItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the root is returned unattached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemExpandableItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params, because attachToRoot is false; the
        // explicit addView does the attaching and fails on a null parent.
        View root = inflater.inflate(R.layout.recycler_item_expandable_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemExpandableItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // The lookups go in the order layoutPointDetail, tvLabelPoint, tvPoint. If both text views
        // are missing, tvLabelPoint is the one reported, because the block is left at the first
        // null.
        missingId: {
            id = R.id.layoutPointDetail;
            LinearLayout layoutPointDetail = ViewBindings.findChildViewById(rootView, id);
            if (layoutPointDetail == null) {
                break missingId;
            }

            id = R.id.tvLabelPoint;
            TextView tvLabelPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelPoint == null) {
                break missingId;
            }

            id = R.id.tvPoint;
            TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout, otherwise
            // ClassCastException is thrown here.
            return new RecyclerItemExpandableItemBinding((RelativeLayout) rootView, layoutPointDetail,
                    tvLabelPoint, tvPoint);
        }
        // Converts the stored numeric id into its resource name so the message identifies the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
