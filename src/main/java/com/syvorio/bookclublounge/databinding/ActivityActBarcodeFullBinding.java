/*
 * Binds the full-screen barcode layout: a DrawerLayout root holding a LinearLayout content view,
 * the barcode image, a close image and the barcode text. bind searches for four child views in
 * order, takes the drawer from the root itself, and throws with the resource name of the first
 * absent view. inflate only builds the tree and defers to bind.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class ActivityActBarcodeFullBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBarcode;

  private ActivityActBarcodeFullBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout contentView, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView ivBarcode, @NonNull ImageView ivClose, @NonNull TextView tvBarcode) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.drawerLayout = drawerLayout;
    this.ivBarcode = ivBarcode;
    this.ivClose = ivClose;
    this.tvBarcode = tvBarcode;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActBarcodeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActBarcodeFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the new layout instead of the parent; it is
    // attached by addView just below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_act_barcode_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActBarcodeFullBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it names the failed lookup. For
    // example, if content_view and ivBarcode exist but ivClose does not, the exception reports
    // R.id.ivClose.
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The drawer is cast rather than looked up, because the child search never returns the root
      // and the drawer is the root. The same object also becomes rootView.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.ivBarcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvBarcode;
      TextView tvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcode == null) {
        break missingId;
      }

      return new ActivityActBarcodeFullBinding((DrawerLayout) rootView, contentView, drawerLayout,
          ivBarcode, ivClose, tvBarcode);
    }
    // getResourceName turns the int into a package:type/entry name for the message; it throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
