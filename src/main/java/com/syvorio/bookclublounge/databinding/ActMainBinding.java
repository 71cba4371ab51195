/*
 * View binding for the act_main layout, whose ConstraintLayout root fills both rootView and
 * clContainer. bind looks up content_view, drawer_layout, the two included layouts and nav_view,
 * in that order. Each include is found as a plain View and passed to its own binding class's bind,
 * and that nested binding is stored instead of the view. The first id that cannot be found stops
 * the search and becomes the message of a NullPointerException. inflate always inflates without
 * attaching and adds the root to the parent only when asked.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.syvorio.bookclublounge.R;

public final class ActMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavBodyBinding navDrawerBodyInclude;

  @NonNull
  public final NavHeaderActMainBinding navDrawerHeaderInclude;

  @NonNull
  public final NavigationView navView;

  private ActMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull FrameLayout contentView,
      @NonNull DrawerLayout drawerLayout, @NonNull NavBodyBinding navDrawerBodyInclude,
      @NonNull NavHeaderActMainBinding navDrawerHeaderInclude, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.contentView = contentView;
    this.drawerLayout = drawerLayout;
    this.navDrawerBodyInclude = navDrawerBodyInclude;
    this.navDrawerHeaderInclude = navDrawerHeaderInclude;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.act_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMainBinding bind(@NonNull View rootView) {
    ConstraintLayout clContainer = (ConstraintLayout) rootView;

    int id;
    // id is reassigned before every lookup, so after a break it names exactly the missing child.
    // For example, if drawer_layout is absent, content_view was found and the message names
    // drawer_layout.
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.nav_drawer_body_include;
      View navDrawerBodyInclude = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerBodyInclude == null) {
        break missingId;
      }
      // The nested bind runs as soon as its include is found, so any exception from it surfaces
      // before later ids here, such as nav_view, are checked.
      NavBodyBinding binding_navDrawerBodyInclude = NavBodyBinding.bind(navDrawerBodyInclude);

      id = R.id.nav_drawer_header_include;
      View navDrawerHeaderInclude = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerHeaderInclude == null) {
        break missingId;
      }
      // The header include gets its own binding object, reached through navDrawerHeaderInclude
      // rather than as a raw View.
      NavHeaderActMainBinding binding_navDrawerHeaderInclude = NavHeaderActMainBinding.bind(navDrawerHeaderInclude);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActMainBinding((ConstraintLayout) rootView, clContainer, contentView, drawerLayout,
          binding_navDrawerBodyInclude, binding_navDrawerHeaderInclude, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
