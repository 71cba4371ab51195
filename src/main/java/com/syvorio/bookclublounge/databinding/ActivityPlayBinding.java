/*
 * Typed access to activity_play: a DrawerLayout root and one required FrameLayout child,
 * content_view. bind checks only that ID and throws a NullPointerException naming it when it is
 * absent. The drawer is the root itself, so drawerLayout and getRoot return the same object.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class ActivityPlayBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityPlayBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout contentView,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayBinding bind(@NonNull View rootView) {
    // Searches the root's descendants, not the root itself.
    FrameLayout contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
    if (contentView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.content_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's top element is not a DrawerLayout.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    return new ActivityPlayBinding((DrawerLayout) rootView, contentView, drawerLayout);
  }
}
