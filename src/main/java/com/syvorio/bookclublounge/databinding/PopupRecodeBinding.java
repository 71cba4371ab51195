/*
 * Gives typed access to the views of the popup_recode layout: one confirm button, a close image, a
 * title, a message and their containers. inflate builds the tree and passes its root to bind,
 * which looks up the six children in order and throws naming the first one absent. The root
 * LinearLayout is also exposed as dialogParentLayer.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class PopupRecodeBinding implements ViewBinding {
  /**
   * Same object as dialogParentLayer; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout dialogLayer;

  @NonNull
  public final LinearLayout dialogParentLayer;

  @NonNull
  public final LinearLayout llTwoButton;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every required view was found.
   */
  private PopupRecodeBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
      @NonNull ImageView btnClose, @NonNull LinearLayout dialogLayer,
      @NonNull LinearLayout dialogParentLayer, @NonNull LinearLayout llTwoButton,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.btnClose = btnClose;
    this.dialogLayer = dialogLayer;
    this.dialogParentLayer = dialogParentLayer;
    this.llTwoButton = llTwoButton;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRecodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRecodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the layout root as the value handed to bind; parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.popup_recode, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRecodeBinding bind(@NonNull View rootView) {
    int id;
    // btConfirm is searched first; if it is absent the block ends at once, id holds btConfirm and
    // no other view is searched.
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dialog_layer;
      LinearLayout dialogLayer = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayer == null) {
        break missingId;
      }

      // Cast rather than searched, since the child search skips the root; a non-LinearLayout root
      // throws ClassCastException here.
      LinearLayout dialogParentLayer = (LinearLayout) rootView;

      id = R.id.llTwoButton;
      LinearLayout llTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (llTwoButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupRecodeBinding((LinearLayout) rootView, btConfirm, btnClose, dialogLayer,
          dialogParentLayer, llTwoButton, tvMessage, tvTitle);
    }
    // The message names the missing view, e.g. package:id/btConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
