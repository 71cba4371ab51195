/*
 * Binds the recycler_item_buy_list layout, whose ConstraintLayout root contains one
 * AppCompatButton exposed as btnBuyList. The inflate overloads inflate the layout without
 * attaching it, add it to the parent only on request, and then hand the root to bind. bind finds
 * the button by id or throws a NullPointerException naming R.id.btnBuyList.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class RecyclerItemBuyListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBuyList;

    /**
     * Called only from bind, once the button lookup has returned non-null.
     */
    private RecyclerItemBuyListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnBuyList) {
        this.rootView = rootView;
        this.btnBuyList = btnBuyList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemBuyListBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes no parent, so the returned root is detached and gets no
        // parent-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemBuyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root pick up layout params from the
        // parent without being added to it; the addView below does the adding and needs parent
        // non-null.
        View root = inflater.inflate(R.layout.recycler_item_buy_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemBuyListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // There is only one lookup, so the id reported on failure can only be R.id.btnBuyList.
        missingId: {
            id = R.id.btnBuyList;
            AppCompatButton btnBuyList = ViewBindings.findChildViewById(rootView, id);
            if (btnBuyList == null) {
                break missingId;
            }

            // Casting rootView to ConstraintLayout fails with ClassCastException if the layout's
            // root has a different type.
            return new RecyclerItemBuyListBinding((ConstraintLayout) rootView, btnBuyList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
