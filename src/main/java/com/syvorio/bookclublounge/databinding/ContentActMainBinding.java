/*
 * Binds the main content layout, whose root RelativeLayout holds a WebView. Callers either inflate
 * the layout or bind an existing view. bind confirms the WebView is present before building the
 * instance.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class ContentActMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final WebView webMain;

  private ContentActMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutContainer, @NonNull WebView webMain) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.webMain = webMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentActMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done by hand so both paths go
    // through bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.content_act_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActMainBinding bind(@NonNull View rootView) {
    // Falls through to the exception with the id of the missing child view.
    int id;
    missingId: {
      // layoutContainer is the root itself, so it and getRoot return the same view. The cast fails
      // with ClassCastException when the root is not a RelativeLayout.
      RelativeLayout layoutContainer = (RelativeLayout) rootView;

      id = R.id.web_main;
      WebView webMain = ViewBindings.findChildViewById(rootView, id);
      if (webMain == null) {
        break missingId;
      }

      return new ContentActMainBinding((RelativeLayout) rootView, layoutContainer, webMain);
    }
    // R.id.web_main is the only id that can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
