/*
 * View binding for the act_full_image layout, a RelativeLayout root holding two ImageViews, a
 * RelativeLayout and a PhotoView. inflate builds the tree from the layout and passes it to bind,
 * which looks up the four children in a fixed order: btnDown, imgClose, layoutClose, photo_view.
 * The first one not found ends the lookup, and a NullPointerException carrying its resource name
 * is thrown. The binding is created only when all four exist.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.syvorio.bookclublounge.R;

public final class ActFullImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDown;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RelativeLayout layoutClose;

  @NonNull
  public final PhotoView photoView;

  private ActFullImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDown,
      @NonNull ImageView imgClose, @NonNull RelativeLayout layoutClose,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.btnDown = btnDown;
    this.imgClose = imgClose;
    this.layoutClose = layoutClose;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFullImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFullImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the addView below does, after inflation. The root is
    // therefore still the layout's own root when bind gets it, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.act_full_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFullImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDown;
      ImageView btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layoutClose;
      RelativeLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      return new ActFullImageBinding((RelativeLayout) rootView, btnDown, imgClose, layoutClose,
          photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
