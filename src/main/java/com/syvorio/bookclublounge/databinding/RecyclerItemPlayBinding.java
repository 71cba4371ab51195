/*
 * Holds the recycler_item_play views: a ConstraintLayout root plus a layoutNolbal LinearLayout and
 * a TextView found beneath it. Both inflate overloads produce a detached or attached root and hand
 * it to bind. bind requires both children and otherwise throws a NullPointerException naming the
 * missing one's resource.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class RecyclerItemPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutNolbal;

  @NonNull
  public final TextView textView;

  private RecyclerItemPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutNolbal, @NonNull TextView textView) {
    this.rootView = rootView;
    this.layoutNolbal = layoutNolbal;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the result has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemPlayBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup so that, after a break, it identifies the missing child;
    // layoutNolbal is checked before textView.
    missingId: {
      id = R.id.layoutNolbal;
      LinearLayout layoutNolbal = ViewBindings.findChildViewById(rootView, id);
      if (layoutNolbal == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is only cast here, so a root of another type throws ClassCastException at this
      // point.
      return new RecyclerItemPlayBinding((ConstraintLayout) rootView, layoutNolbal, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
