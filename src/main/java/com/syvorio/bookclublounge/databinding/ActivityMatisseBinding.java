/*
 * Holds typed references to the views of the activity_matisse layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up each required child by ID in a fixed order and constructs the instance only when
 * all of them are found. The first ID that yields no view stops the search and raises a
 * NullPointerException naming that resource, so a layout edit that drops or renames a required ID
 * fails at bind time rather than on later use.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.imagepicker.internal.ui.widget.CheckRadioView;

public final class ActivityMatisseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final TextView buttonApply;

  @NonNull
  public final TextView buttonPreview;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final TextView emptyViewContent;

  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final CheckRadioView original;

  @NonNull
  public final LinearLayout originalLayout;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView selectedAlbum;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityMatisseBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bottomToolbar,
      @NonNull TextView buttonApply, @NonNull TextView buttonPreview,
      @NonNull FrameLayout container, @NonNull FrameLayout emptyView,
      @NonNull TextView emptyViewContent, @NonNull LinearLayout layoutBack,
      @NonNull CheckRadioView original, @NonNull LinearLayout originalLayout,
      @NonNull RelativeLayout root, @NonNull TextView selectedAlbum, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.buttonPreview = buttonPreview;
    this.container = container;
    this.emptyView = emptyView;
    this.emptyViewContent = emptyViewContent;
    this.layoutBack = layoutBack;
    this.original = original;
    this.originalLayout = originalLayout;
    this.root = root;
    this.selectedAlbum = selectedAlbum;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatisseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatisseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView separately keeps attachment under this
    // method's control; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_matisse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatisseBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error message then names.
    int id;
    missingId: {
      id = R.id.bottom_toolbar;
      FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_apply;
      TextView buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_preview;
      TextView buttonPreview = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreview == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_content;
      TextView emptyViewContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContent == null) {
        break missingId;
      }

      id = R.id.layoutBack;
      LinearLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.original;
      CheckRadioView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      LinearLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      // The root itself is exposed as root; this cast succeeds only if the layout's top element is
      // a RelativeLayout, otherwise a ClassCastException is thrown instead of the missing-ID
      // error.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.selected_album;
      TextView selectedAlbum = ViewBindings.findChildViewById(rootView, id);
      if (selectedAlbum == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded.
      return new ActivityMatisseBinding((RelativeLayout) rootView, bottomToolbar, buttonApply,
          buttonPreview, container, emptyView, emptyViewContent, layoutBack, original,
          originalLayout, root, selectedAlbum, toolbar);
    }
    // Reached only after a break. The message carries the full resource name, for example
    // "com.syvorio.bookclublounge:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
