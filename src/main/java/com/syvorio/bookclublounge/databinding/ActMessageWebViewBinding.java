/*
 * View binding for the act_message_web_view layout, whose root is a DrawerLayout containing a
 * FrameLayout with id content_view. inflate builds the tree without attaching it and passes it to
 * bind. bind looks up only content_view and throws a NullPointerException naming it when it is
 * absent. The root is stored twice, as rootView and as drawerLayout, so both fields refer to the
 * same view.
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

public final class ActMessageWebViewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActMessageWebViewBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout contentView, @NonNull DrawerLayout drawerLayout) {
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
  public static ActMessageWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMessageWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand after inflation, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.act_message_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMessageWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it is never reported as a missing id; a root
      // of another type throws a ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActMessageWebViewBinding((DrawerLayout) rootView, contentView, drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
