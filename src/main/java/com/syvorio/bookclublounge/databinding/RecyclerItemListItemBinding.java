/*
 * Binds the recycler_item_list_item layout, exposing its RelativeLayout root and eight views as
 * public fields: an arrow image, a SimpleDraweeView, several nested layouts and two text views.
 * layoutItem is not looked up: bind casts the root itself, so layoutItem and getRoot() return the
 * same object. Both inflate overloads end in bind, which searches for the other seven views by id
 * in field order. The first one that is missing stops construction with a NullPointerException
 * naming its id, and callers read the fields afterwards without further lookups.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvorio.bookclublounge.R;

public final class RecyclerItemListItemBinding implements ViewBinding {
    /**
     * Also referenced by layoutItem, since bind passes the same root into both constructor slots.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final SimpleDraweeView ivImage;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final RelativeLayout layoutContentRoot;

    @NonNull
    public final RelativeLayout layoutEmpty;

    /**
     * The same object as the root, not a separate child view.
     */
    @NonNull
    public final RelativeLayout layoutItem;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that bind is the only path to an instance; all nine arguments have been checked
     * or cast before this runs.
     */
    private RecyclerItemListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
            @NonNull SimpleDraweeView ivImage, @NonNull LinearLayout layoutContent,
            @NonNull RelativeLayout layoutContentRoot, @NonNull RelativeLayout layoutEmpty,
            @NonNull RelativeLayout layoutItem, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivImage = ivImage;
        this.layoutContent = layoutContent;
        this.layoutContentRoot = layoutContentRoot;
        this.layoutEmpty = layoutEmpty;
        this.layoutItem = layoutItem;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the returned root has no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root is only measured against parent's layout params; the
        // addView below does the attaching and throws if attachToParent is true but parent is
        // null.
        View root = inflater.inflate(R.layout.recycler_item_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemListItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // The lookups run ivArrow, ivImage, layoutContent, layoutContentRoot, layoutEmpty, tvDesc,
        // tvTitle. If for example layoutEmpty and tvTitle are both missing, layoutEmpty is
        // reported, because the block is left at the first null.
        missingId: {
            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivImage;
            SimpleDraweeView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layoutContentRoot;
            RelativeLayout layoutContentRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutContentRoot == null) {
                break missingId;
            }

            id = R.id.layoutEmpty;
            RelativeLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            // Taken from the root by a cast instead of a lookup, so this step cannot break out of
            // the block; it throws ClassCastException if the root is not a RelativeLayout.
            RelativeLayout layoutItem = (RelativeLayout) rootView;

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned a view; the root is cast again for the
            // private field.
            return new RecyclerItemListItemBinding((RelativeLayout) rootView, ivArrow, ivImage,
                    layoutContent, layoutContentRoot, layoutEmpty, layoutItem, tvDesc, tvTitle);
        }
        // id holds the last id assigned before the break, which is the view that could not be
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
