/*
 * Binds the view_material_progressbar layout, whose RelativeLayout root holds a MaterialWheel, so
 * callers reach that wheel through a typed field instead of looking it up. Both inflate overloads
 * end in bind, which finds the child by ID and throws when it is absent, and getRoot hands back
 * the root for placing on a screen.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.ui.MaterialWheel;

public final class ViewMaterialProgressbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialWheel materialProgressBar;

    private ViewMaterialProgressbarBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialWheel materialProgressBar) {
        this.rootView = rootView;
        this.materialProgressBar = materialProgressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMaterialProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMaterialProgressbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params, then adds
        // the view itself when asked, so bind always receives the layout's root view.
        View root = inflater.inflate(R.layout.view_material_progressbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMaterialProgressbarBinding bind(@NonNull View rootView) {
        // Leaves the block and throws below when the required child view is missing.
        int id;
        missingId: {
            id = R.id.material_progress_bar;
            MaterialWheel materialProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (materialProgressBar == null) {
                break missingId;
            }

            // The cast expects the layout root to be a RelativeLayout; any other root type raises
            // ClassCastException here.
            return new ViewMaterialProgressbarBinding((RelativeLayout) rootView,
                    materialProgressBar);
        }
        // Turns the numeric ID into its full resource name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
