/*
 * Binds the views of the barcode dialog layout so callers get them as typed fields instead of
 * looking each one up. Either inflate overload creates the layout and passes its root to bind.
 * bind can also be called on a view inflated elsewhere. It finds every required child in a fixed
 * order and builds the instance through the private constructor. The fields are final, so a
 * binding keeps the views found at bind time for its whole life.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class BarcodeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibDialogClose;

  @NonNull
  public final ImageView ivDialogBarcode;

  @NonNull
  public final RelativeLayout rlDialogHeader;

  @NonNull
  public final RelativeLayout rlDialogMain;

  @NonNull
  public final TextView tvDialogDescription;

  @NonNull
  public final TextView tvDialogHeader;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of the arguments is null.
   */
  private BarcodeDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibDialogClose, @NonNull ImageView ivDialogBarcode,
      @NonNull RelativeLayout rlDialogHeader, @NonNull RelativeLayout rlDialogMain,
      @NonNull TextView tvDialogDescription, @NonNull TextView tvDialogHeader) {
    this.rootView = rootView;
    this.ibDialogClose = ibDialogClose;
    this.ivDialogBarcode = ivDialogBarcode;
    this.rlDialogHeader = rlDialogHeader;
    this.rlDialogMain = rlDialogMain;
    this.tvDialogDescription = tvDialogDescription;
    this.tvDialogHeader = tvDialogHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by the step below, so both paths return through bind. Passing attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.barcode_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeDialogLayoutBinding bind(@NonNull View rootView) {
    // Falls through to the exception with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups search the views below rootView in field order. The first absent child stops the
      // block, so views after it are never searched for.
      id = R.id.ib_dialog_close;
      ImageButton ibDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ibDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_dialog_barcode;
      ImageView ivDialogBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBarcode == null) {
        break missingId;
      }

      id = R.id.rl_dialog_header;
      RelativeLayout rlDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogHeader == null) {
        break missingId;
      }

      // The root itself serves as rlDialogMain, so no lookup is needed. The cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      RelativeLayout rlDialogMain = (RelativeLayout) rootView;

      id = R.id.tv_dialog_description;
      TextView tvDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDescription == null) {
        break missingId;
      }

      id = R.id.tv_dialog_header;
      TextView tvDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogHeader == null) {
        break missingId;
      }

      return new BarcodeDialogLayoutBinding((RelativeLayout) rootView, ibDialogClose,
          ivDialogBarcode, rlDialogHeader, rlDialogMain, tvDialogDescription, tvDialogHeader);
    }
    // id still holds the resource id of the lookup that failed. For example, when the image view
    // is absent it is R.id.iv_dialog_barcode, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
