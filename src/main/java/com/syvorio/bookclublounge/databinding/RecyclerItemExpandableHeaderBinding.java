/*
 * Binds the recycler_item_expandable_header layout and exposes a RelativeLayout root together with
 * an ImageView, a plain View and a TextView as public fields. headerRoot is not a separate child:
 * it is the root itself, so headerRoot and getRoot() return the same object. Both inflate
 * overloads end in bind, which looks up the three real children in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class RecyclerItemExpandableHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the same object that getRoot returns, not a nested layout.
     */
    @NonNull
    public final RelativeLayout headerRoot;

    @NonNull
    public final ImageView ivChecked;

    @NonNull
    public final View line;

    @NonNull
    public final TextView tvName;

    /**
     * Only bind creates instances; rootView and headerRoot are passed the same reference.
     */
    private RecyclerItemExpandableHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout headerRoot, @NonNull ImageView ivChecked, @NonNull View line,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.headerRoot = headerRoot;
        this.ivChecked = ivChecked;
        this.line = line;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument overload yields a detached root without parent-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that attaching can be done by addView below; passing parent
        // still lets the root's layout attributes be read against it.
        View root = inflater.inflate(R.layout.recycler_item_expandable_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemExpandableHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        missingId: {
            // The root is cast directly instead of searched for, so this step can never break out
            // of the block, only throw ClassCastException if the root is not a RelativeLayout.
            RelativeLayout headerRoot = (RelativeLayout) rootView;

            // The first id that can fail is ivChecked; if it is missing, the exception names it
            // even when line and tvName are also absent.
            id = R.id.ivChecked;
            ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivChecked == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The same rootView is cast twice, once for the private root field and once earlier
            // for headerRoot.
            return new RecyclerItemExpandableHeaderBinding((RelativeLayout) rootView, headerRoot, ivChecked,
                    line, tvName);
        }
        // id here holds whichever of ivChecked, line or tvName was being looked up when the break
        // happened.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
