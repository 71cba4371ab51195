/*
 * Binds a layout that is inflated straight into an existing parent, so the binding's root is that
 * parent and not a new view. Both image views are then found as descendants of the parent and
 * exposed as fields.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class DeletableImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cropClose;

  @NonNull
  public final ImageView cropImage;

  private DeletableImageBinding(@NonNull View rootView, @NonNull ImageView cropClose,
      @NonNull ImageView cropImage) {
    this.rootView = rootView;
    this.cropClose = cropClose;
    this.cropImage = cropImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletableImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a message naming the argument before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater adds the inflated views to the
    // parent, so bind searches the parent and getRoot later returns it.
    inflater.inflate(R.layout.deletable_image, parent);
    return bind(parent);
  }

  @NonNull
  public static DeletableImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cropClose;
      ImageView cropClose = ViewBindings.findChildViewById(rootView, id);
      if (cropClose == null) {
        break missingId;
      }

      id = R.id.cropImage;
      ImageView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View type is accepted here.
      return new DeletableImageBinding(rootView, cropClose, cropImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
