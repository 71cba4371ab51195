/*
 * Gives typed access to the views of the big image dialog layout: two buttons, an image inside a
 * constraint container and two plain View fields. The inflate overloads create the layout and hand
 * its root to bind. bind checks each required child before the private constructor stores them
 * all. If one is absent, the exception names that view's resource.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class BigImageDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLeftCancle;

  @NonNull
  public final Button btnRightStart;

  @NonNull
  public final ConstraintLayout clImg;

  @NonNull
  public final ImageView ivBigImage;

  @NonNull
  public final View line1;

  @NonNull
  public final View subLine;

  /**
   * Reached only from bind after all six lookups returned non-null views.
   */
  private BigImageDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLeftCancle, @NonNull Button btnRightStart,
      @NonNull ConstraintLayout clImg, @NonNull ImageView ivBigImage, @NonNull View line1,
      @NonNull View subLine) {
    this.rootView = rootView;
    this.btnLeftCancle = btnLeftCancle;
    this.btnRightStart = btnRightStart;
    this.clImg = clImg;
    this.ivBigImage = ivBigImage;
    this.line1 = line1;
    this.subLine = subLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigImageDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigImageDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens separately so both paths end in
    // bind. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.big_image_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigImageDialogLayoutBinding bind(@NonNull View rootView) {
    // Falls through to the exception with the id of the first missing child view.
    int id;
    missingId: {
      // The first absent child ends the block and leaves its id in id. For example, if ivBigImage
      // is missing, btnLeftCancle, btnRightStart and clImg were found, and line1 and subLine are
      // never looked up.
      id = R.id.btnLeftCancle;
      Button btnLeftCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCancle == null) {
        break missingId;
      }

      id = R.id.btnRightStart;
      Button btnRightStart = ViewBindings.findChildViewById(rootView, id);
      if (btnRightStart == null) {
        break missingId;
      }

      id = R.id.clImg;
      ConstraintLayout clImg = ViewBindings.findChildViewById(rootView, id);
      if (clImg == null) {
        break missingId;
      }

      id = R.id.ivBigImage;
      ImageView ivBigImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBigImage == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.subLine;
      View subLine = ViewBindings.findChildViewById(rootView, id);
      if (subLine == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout. Any other type
      // raises ClassCastException here, not the missing-view exception.
      return new BigImageDialogLayoutBinding((ConstraintLayout) rootView, btnLeftCancle,
          btnRightStart, clImg, ivBigImage, line1, subLine);
    }
    // Turns the failed id into its resource name so the message names the view, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
