/*
 * Gives typed access to the views of the popup_common layout: a title, a message, a one-button
 * row, a two-button row and their containers. inflate builds the tree and hands its root to bind;
 * bind may also be used on a tree inflated elsewhere. bind finds each of the eleven children by
 * id, throws naming the first absent one, and only then casts the root and calls the private
 * constructor. Unlike several sibling popups, no field duplicates the root here.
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

public final class PopupCommonBinding implements ViewBinding {
  /**
   * Never looked up by id; it is whatever view bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final Button btOneConfirm;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llBodyMessage;

  @NonNull
  public final LinearLayout llOneButton;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llTwoButton;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Reached only through bind once all eleven children are found, so no field is null.
   */
  private PopupCommonBinding(@NonNull RelativeLayout rootView, @NonNull Button btCancel,
      @NonNull Button btConfirm, @NonNull Button btOneConfirm, @NonNull LinearLayout llBody,
      @NonNull LinearLayout llBodyMessage, @NonNull LinearLayout llOneButton,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout llTwoButton, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.btOneConfirm = btOneConfirm;
    this.llBody = llBody;
    this.llBodyMessage = llBodyMessage;
    this.llOneButton = llOneButton;
    this.llTitle = llTitle;
    this.llTwoButton = llTwoButton;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach, so the root's XML layout params are not applied.
   */
  @NonNull
  public static PopupCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the returned view; the parent only supplies layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.popup_common, parent, false);
    // attachToParent true with a null parent fails here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast only at the return, after all lookups, so a missing child is reported before
   * a root of the wrong type would raise ClassCastException.
   */
  @NonNull
  public static PopupCommonBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the throw below can name it.
    int id;
    // The first miss breaks out and skips the rest. If vLine is absent, the ten lookups before it
    // succeed and the message names vLine.
    missingId: {
      id = R.id.btCancel;
      // Searches descendants of rootView only; a match on the root itself is not returned.
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.btOneConfirm;
      Button btOneConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btOneConfirm == null) {
        break missingId;
      }

      id = R.id.llBody;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.llBodyMessage;
      LinearLayout llBodyMessage = ViewBindings.findChildViewById(rootView, id);
      if (llBodyMessage == null) {
        break missingId;
      }

      id = R.id.llOneButton;
      LinearLayout llOneButton = ViewBindings.findChildViewById(rootView, id);
      if (llOneButton == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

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

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Three Buttons and five LinearLayouts sit side by side, so a reordering here would compile
      // yet bind the wrong views.
      return new PopupCommonBinding((RelativeLayout) rootView, btCancel, btConfirm, btOneConfirm,
          llBody, llBodyMessage, llOneButton, llTitle, llTwoButton, tvMessage, tvTitle, vLine);
    }
    // Produces a name such as package:id/vLine for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
