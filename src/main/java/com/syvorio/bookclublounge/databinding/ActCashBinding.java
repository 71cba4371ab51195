/*
 * View binding for the act_cash layout: inflate builds the view tree and hands it to bind, which
 * finds each required child by id and returns one object holding typed references. The root is
 * itself a CoordinatorLayout and fills both rootView and actCash, so those two fields are the same
 * view. bind stops at the first id it cannot find and throws a NullPointerException naming that
 * resource.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class ActCashBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout actCash;

  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webMain;

  private ActCashBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout actCash,
      @NonNull LinearLayout layoutBack, @NonNull Toolbar toolbar, @NonNull WebView webMain) {
    this.rootView = rootView;
    this.actCash = actCash;
    this.layoutBack = layoutBack;
    this.toolbar = toolbar;
    this.webMain = webMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so bind runs on the layout's own root. When attachToParent is
    // true, the parent must be non-null because the root is added to it here.
    View root = inflater.inflate(R.layout.act_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCashBinding bind(@NonNull View rootView) {
    CoordinatorLayout actCash = (CoordinatorLayout) rootView;

    int id;
    // Each lookup sets id before searching, so after a break id holds the missing one, which the
    // lines after the block turn into a resource name.
    missingId: {
      id = R.id.layoutBack;
      LinearLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_main;
      WebView webMain = ViewBindings.findChildViewById(rootView, id);
      if (webMain == null) {
        break missingId;
      }

      return new ActCashBinding((CoordinatorLayout) rootView, actCash, layoutBack, toolbar,
          webMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
