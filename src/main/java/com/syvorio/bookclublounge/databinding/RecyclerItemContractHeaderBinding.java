/*
 * Binds the recycler_item_contract_header layout: a ConstraintLayout root with next and previous
 * AppCompatButtons and a TextView, all exposed as public fields. Both inflate overloads inflate
 * the layout without attaching it, optionally add it to the parent, and then call bind. bind
 * resolves btnNext, btnPrev and tvSAPName in that order, and throws a NullPointerException naming
 * the first one missing. Callers read the fields directly and need no further lookups.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class RecyclerItemContractHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnNext;

    @NonNull
    public final AppCompatButton btnPrev;

    @NonNull
    public final TextView tvSAPName;

    /**
     * Constructed only by bind, after all three lookups have returned non-null views.
     */
    private RecyclerItemContractHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnNext, @NonNull AppCompatButton btnPrev,
            @NonNull TextView tvSAPName) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.tvSAPName = tvSAPName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerItemContractHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the returned root is not attached and gets no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerItemContractHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to resolve the root's layout params; attaching is done by the
        // addView below, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_item_contract_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerItemContractHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception below can name the missing view.
        int id;
        // A break leaves id holding the failed lookup. For example, a layout with both buttons but
        // no tvSAPName produces a message naming tvSAPName.
        missingId: {
            id = R.id.btnNext;
            AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btnPrev;
            AppCompatButton btnPrev = ViewBindings.findChildViewById(rootView, id);
            if (btnPrev == null) {
                break missingId;
            }

            id = R.id.tvSAPName;
            TextView tvSAPName = ViewBindings.findChildViewById(rootView, id);
            if (tvSAPName == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast throws ClassCastException if the
            // layout's root is not a ConstraintLayout.
            return new RecyclerItemContractHeaderBinding((ConstraintLayout) rootView, btnNext, btnPrev,
                    tvSAPName);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
