/*
 * Gives typed, named access to the views of the popup_add_to_playlist layout so callers need no
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind, which
 * can also be called on a tree built elsewhere. bind looks up each required child by id, stops at
 * the first one absent, and otherwise hands all of them to the private constructor. Every field is
 * final and set once, so a binding keeps pointing at the tree it was bound to.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class PopupAddToPlaylistBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the same object is stored again as
   * dialogParentLayer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addPlaylistLayer;

  @NonNull
  public final View baseLine1;

  @NonNull
  public final View baseLine2;

  @NonNull
  public final View baseLine3;

  @NonNull
  public final View baseLine4;

  @NonNull
  public final TextView btnAddToPlaylist;

  @NonNull
  public final TextView btnAddToWatchLater;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView btnCreateNewPlaylist;

  @NonNull
  public final LinearLayout btnLayer;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RelativeLayout dialogLayer;

  @NonNull
  public final RelativeLayout dialogParentLayer;

  @NonNull
  public final TextView tvAddPlaylist;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvWatchLater;

  @NonNull
  public final RelativeLayout watchLaterLayer;

  /**
   * Only bind calls this, and only after every lookup has found a view, so no field is ever left
   * null.
   */
  private PopupAddToPlaylistBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addPlaylistLayer, @NonNull View baseLine1, @NonNull View baseLine2,
      @NonNull View baseLine3, @NonNull View baseLine4, @NonNull TextView btnAddToPlaylist,
      @NonNull TextView btnAddToWatchLater, @NonNull Button btnCancel,
      @NonNull TextView btnCreateNewPlaylist, @NonNull LinearLayout btnLayer,
      @NonNull Button btnOk, @NonNull RelativeLayout dialogLayer,
      @NonNull RelativeLayout dialogParentLayer, @NonNull TextView tvAddPlaylist,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvWatchLater,
      @NonNull RelativeLayout watchLaterLayer) {
    this.rootView = rootView;
    this.addPlaylistLayer = addPlaylistLayer;
    this.baseLine1 = baseLine1;
    this.baseLine2 = baseLine2;
    this.baseLine3 = baseLine3;
    this.baseLine4 = baseLine4;
    this.btnAddToPlaylist = btnAddToPlaylist;
    this.btnAddToWatchLater = btnAddToWatchLater;
    this.btnCancel = btnCancel;
    this.btnCreateNewPlaylist = btnCreateNewPlaylist;
    this.btnLayer = btnLayer;
    this.btnOk = btnOk;
    this.dialogLayer = dialogLayer;
    this.dialogParentLayer = dialogParentLayer;
    this.tvAddPlaylist = tvAddPlaylist;
    this.tvDialogTitle = tvDialogTitle;
    this.tvWatchLater = tvWatchLater;
    this.watchLaterLayer = watchLaterLayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not turned into layout params.
   */
  @NonNull
  public static PopupAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done by hand below, so bind receives the layout's own
    // root rather than the parent; the parent is still passed so the inflater can build the root's
    // layout params from it.
    View root = inflater.inflate(R.layout.popup_add_to_playlist, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root holding all the listed ids; a root of another type fails with
   * ClassCastException at the cast below, not with the missing-view error.
   */
  @NonNull
  public static PopupAddToPlaylistBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it still names the view that
    // was not found.
    int id;
    // Each break leaves this labelled block and skips every later lookup. For example, if
    // btn_cancel is absent, the seven lookups before it succeed, id is left at btn_cancel, and
    // nothing after it is searched.
    missingId: {
      id = R.id.add_playlist_layer;
      RelativeLayout addPlaylistLayer = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistLayer == null) {
        break missingId;
      }

      id = R.id.base_line1;
      View baseLine1 = ViewBindings.findChildViewById(rootView, id);
      if (baseLine1 == null) {
        break missingId;
      }

      id = R.id.base_line2;
      View baseLine2 = ViewBindings.findChildViewById(rootView, id);
      if (baseLine2 == null) {
        break missingId;
      }

      id = R.id.base_line3;
      View baseLine3 = ViewBindings.findChildViewById(rootView, id);
      if (baseLine3 == null) {
        break missingId;
      }

      id = R.id.base_line4;
      View baseLine4 = ViewBindings.findChildViewById(rootView, id);
      if (baseLine4 == null) {
        break missingId;
      }

      id = R.id.btn_add_to_playlist;
      TextView btnAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.btn_add_to_watch_later;
      TextView btnAddToWatchLater = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToWatchLater == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_create_new_playlist;
      TextView btnCreateNewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNewPlaylist == null) {
        break missingId;
      }

      id = R.id.btn_layer;
      LinearLayout btnLayer = ViewBindings.findChildViewById(rootView, id);
      if (btnLayer == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dialog_layer;
      RelativeLayout dialogLayer = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayer == null) {
        break missingId;
      }

      // Not looked up, since the child search skips the root itself; the root is reused here, so
      // dialogParentLayer and getRoot() return one object.
      RelativeLayout dialogParentLayer = (RelativeLayout) rootView;

      id = R.id.tv_add_playlist;
      TextView tvAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPlaylist == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_watch_later;
      TextView tvWatchLater = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchLater == null) {
        break missingId;
      }

      id = R.id.watch_later_layer;
      RelativeLayout watchLaterLayer = ViewBindings.findChildViewById(rootView, id);
      if (watchLaterLayer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many neighbours share a type, so
      // a swap would still compile.
      return new PopupAddToPlaylistBinding((RelativeLayout) rootView, addPlaylistLayer, baseLine1,
          baseLine2, baseLine3, baseLine4, btnAddToPlaylist, btnAddToWatchLater, btnCancel,
          btnCreateNewPlaylist, btnLayer, btnOk, dialogLayer, dialogParentLayer, tvAddPlaylist,
          tvDialogTitle, tvWatchLater, watchLaterLayer);
    }
    // Turns the numeric id into its resource name for the message, of the form
    // package:id/btn_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
