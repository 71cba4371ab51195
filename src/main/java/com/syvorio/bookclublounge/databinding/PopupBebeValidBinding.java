/*
 * Gives typed access to the views of the popup_bebe_valid layout: two buttons, a close image, a
 * title, a message and their containers. inflate builds the tree and passes its root to bind,
 * which resolves the child ids one by one and throws at the first one absent. Only when all are
 * found does the private constructor store them; the root LinearLayout doubles as
 * dialogParentLayer.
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

public final class PopupBebeValidBinding implements ViewBinding {
  /**
   * Returned by getRoot and also passed in as dialogParentLayer, so both refer to one view.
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
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind after every lookup succeeded, so all fields are non-null.
   */
  private PopupBebeValidBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull Button btConfirm, @NonNull ImageView btnClose, @NonNull LinearLayout dialogLayer,
      @NonNull LinearLayout dialogParentLayer, @NonNull LinearLayout llTwoButton,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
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
  public static PopupBebeValidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBebeValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflated layout root, not the parent, reaches bind; attaching
    // happens below.
    View root = inflater.inflate(R.layout.popup_bebe_valid, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBebeValidBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first miss ends the block. If tvMessage is absent, the
    // five lookups before it succeed, id holds tvMessage, and tvTitle is never searched.
    missingId: {
      id = R.id.btCancel;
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

      // The child search skips the root, so the root itself is cast and reused; ClassCastException
      // follows if it is not a LinearLayout.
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

      // tvMessage and tvTitle are both TextViews, so swapping them here would compile and bind the
      // wrong text.
      return new PopupBebeValidBinding((LinearLayout) rootView, btCancel, btConfirm, btnClose,
          dialogLayer, dialogParentLayer, llTwoButton, tvMessage, tvTitle);
    }
    // getResourceName produces a name like package:id/tvMessage for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
