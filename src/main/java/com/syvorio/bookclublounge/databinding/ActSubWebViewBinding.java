/*
 * Binds a drawer-based screen layout, giving access to a FrameLayout content container and to the
 * DrawerLayout that is also the root. bind requires only the content view to be found. The drawer
 * field is the root view itself, so getRoot and drawerLayout return the same object.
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

public final class ActSubWebViewBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActSubWebViewBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout contentView,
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
  public static ActSubWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSubWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root stays the new layout rather than the parent.
    // Attachment happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.act_sub_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSubWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The drawer is taken by casting the root rather than searched for, because the child lookup
      // never matches the root. A root of another type throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActSubWebViewBinding((DrawerLayout) rootView, contentView, drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
