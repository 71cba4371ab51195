/*
 * Binds the playlist-info dialog layout: a close image, an inner layer, and two text views named
 * for deleting and adding. inflate creates the tree and passes it to bind, which finds four
 * children by id and uses the root itself as the dialog's parent layer.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class DialogBebePlaylistInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout dialogLayer;

  @NonNull
  public final LinearLayout dialogParentLayer;

  @NonNull
  public final TextView playInfoDelete;

  @NonNull
  public final TextView playListAdd;

  /**
   * Private and reached only from bind once all five views are in hand, so none of the public
   * fields is ever null.
   */
  private DialogBebePlaylistInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull LinearLayout dialogLayer,
      @NonNull LinearLayout dialogParentLayer, @NonNull TextView playInfoDelete,
      @NonNull TextView playListAdd) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dialogLayer = dialogLayer;
    this.dialogParentLayer = dialogParentLayer;
    this.playInfoDelete = playInfoDelete;
    this.playListAdd = playListAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBebePlaylistInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBebePlaylistInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned and bound instead of the parent;
    // attachToParent adds it afterwards.
    View root = inflater.inflate(R.layout.dialog_bebe_playlist_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBebePlaylistInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      // dialogParentLayer and the private rootView are the same object; a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error.
      LinearLayout dialogParentLayer = (LinearLayout) rootView;

      id = R.id.play_info_delete;
      TextView playInfoDelete = ViewBindings.findChildViewById(rootView, id);
      if (playInfoDelete == null) {
        break missingId;
      }

      id = R.id.play_list_add;
      TextView playListAdd = ViewBindings.findChildViewById(rootView, id);
      if (playListAdd == null) {
        break missingId;
      }

      return new DialogBebePlaylistInfoBinding((LinearLayout) rootView, btnClose, dialogLayer,
          dialogParentLayer, playInfoDelete, playListAdd);
    }
    // The lookup order decides which id is reported: btn_close, dialog_layer, play_info_delete,
    // then play_list_add, and the first absent one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
