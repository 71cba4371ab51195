/*
 * Wraps the view_footer layout, whose LinearLayout root is also exposed as layoutFooter. bind
 * performs no child lookups: it checks the root for null and casts it, so it fails only on a null
 * or non-LinearLayout root.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.bookclublounge.R;

public final class ViewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFooter;

  private ViewFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutFooter) {
    this.rootView = rootView;
    this.layoutFooter = layoutFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterBinding bind(@NonNull View rootView) {
    // In Java a cast of null succeeds, so without this check a holder with null fields would be
    // returned. Null instead throws NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutFooter and rootView end up as the same object.
    LinearLayout layoutFooter = (LinearLayout) rootView;

    return new ViewFooterBinding((LinearLayout) rootView, layoutFooter);
  }
}
