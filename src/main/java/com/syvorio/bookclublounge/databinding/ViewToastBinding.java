/*
 * Wraps the view_toast layout, whose root is a single TextView, in a binding object; both inflate
 * overloads inflate that layout and hand its root to bind.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.bookclublounge.R;

public final class ViewToastBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView toastMessage;

  private ViewToastBinding(@NonNull TextView rootView, @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; adding to it happens next, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the message view, so rootView and toastMessage refer to the same
    // TextView, and a root of another type throws ClassCastException.
    TextView toastMessage = (TextView) rootView;

    return new ViewToastBinding((TextView) rootView, toastMessage);
  }
}
