/*
 * Wraps the views of the recycler_item_menu layout, rooted in a ConstraintLayout, in one object
 * with typed final fields. Both inflate overloads end in bind, which resolves every required child
 * by ID before building the holder. A missing child stops binding with a NullPointerException
 * naming its resource. The root and layoutMenu are the same object.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvorio.bookclublounge.R;

public final class RecyclerItemMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final SimpleDraweeView iv1;

  @NonNull
  public final ConstraintLayout layoutMenu;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private RecyclerItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull SimpleDraweeView iv1, @NonNull ConstraintLayout layoutMenu,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.iv1 = iv1;
    this.layoutMenu = layoutMenu;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params; attaching happens below,
    // so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out of this labelled block leaves id
    // holding the first child not found, checked in the order arrow, iv1, tvSubTitle, tvTitle,
    // view1, view2.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iv1;
      SimpleDraweeView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches only below the root; a root of another
      // type throws ClassCastException.
      ConstraintLayout layoutMenu = (ConstraintLayout) rootView;

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new RecyclerItemMenuBinding((ConstraintLayout) rootView, arrow, iv1, layoutMenu,
          tvSubTitle, tvTitle, view1, view2);
    }
    // Example: arrow and iv1 are found but tvSubTitle is absent, so id is R.id.tvSubTitle and the
    // message ends with package:id/tvSubTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
