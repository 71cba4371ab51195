/*
 * Binds the custom toast layout and exposes its text view and a linear layout named toastType,
 * while the relative-layout root stays private and is returned by getRoot. inflate creates the
 * view tree and hands it to bind, which stops with an exception if either child is absent.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView toastText;

  @NonNull
  public final LinearLayout toastType;

  private CustomToastBinding(@NonNull RelativeLayout rootView, @NonNull TextView toastText,
      @NonNull LinearLayout toastType) {
    this.rootView = rootView;
    this.toastText = toastText;
    this.toastType = toastType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true, the root is added
    // to it afterwards, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in declaration order, so when both children are missing, the error names
      // toast_text.
      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      id = R.id.toast_type;
      LinearLayout toastType = ViewBindings.findChildViewById(rootView, id);
      if (toastType == null) {
        break missingId;
      }

      // The root is not looked up, and a root that is not a RelativeLayout fails this cast.
      return new CustomToastBinding((RelativeLayout) rootView, toastText, toastType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
