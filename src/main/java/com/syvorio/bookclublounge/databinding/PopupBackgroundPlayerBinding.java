/*
 * Gives typed access to the views of the popup_background_player layout: two buttons, a close
 * image, a title and their containers. inflate builds the tree and delegates to bind, which
 * resolves each child id in turn and throws naming the first one absent. The root LinearLayout is
 * also exposed as dialogParentLayer.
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

public final class PopupBackgroundPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same LinearLayout is stored as dialogParentLayer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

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
  public final TextView tvTitle;

  private PopupBackgroundPlayerBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull Button btConfirm, @NonNull ImageView btnClose, @NonNull LinearLayout dialogLayer,
      @NonNull LinearLayout dialogParentLayer, @NonNull LinearLayout llTwoButton,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.btnClose = btnClose;
    this.dialogLayer = dialogLayer;
    this.dialogParentLayer = dialogParentLayer;
    this.llTwoButton = llTwoButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBackgroundPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBackgroundPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's root, which bind needs;
    // passing parent still lets the root take layout params from it.
    View root = inflater.inflate(R.layout.popup_background_player, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBackgroundPlayerBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the throw with id still set. If btn_close is absent, btCancel and btConfirm
    // are found, id stays btn_close, and dialog_layer onward is never searched.
    missingId: {
      id = R.id.btCancel;
      // findChildViewById searches the root's descendants only, not the root, and returns null
      // when no child matches.
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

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

      // Taken from the root instead of searched for; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout dialogParentLayer = (LinearLayout) rootView;

      id = R.id.llTwoButton;
      LinearLayout llTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (llTwoButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupBackgroundPlayerBinding((LinearLayout) rootView, btCancel, btConfirm, btnClose,
          dialogLayer, dialogParentLayer, llTwoButton, tvTitle);
    }
    // The message then carries a name such as package:id/btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
