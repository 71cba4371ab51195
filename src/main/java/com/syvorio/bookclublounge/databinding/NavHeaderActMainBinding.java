/*
 * View binding for the drawer header layout: bind looks up the close and settings icons and the
 * two text views in turn, builds the holder around the RelativeLayout root, and reports the first
 * id it cannot find. The inflate overloads build the layout and pass it to bind.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

/**
 * Binding for nav_header_act_main, the drawer's header with the user's name and e-mail.
 */
public final class NavHeaderActMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textName;

  private NavHeaderActMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivSetting, @NonNull TextView textEmail, @NonNull TextView textName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSetting = ivSetting;
    this.textEmail = textEmail;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderActMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the next step, so
    // attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.nav_header_act_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderActMainBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so the error after the block names the view that
    // failed.
    int id;
    missingId: {
      // Lookups run in this order; if both ivClose and textName are missing, only ivClose is
      // reported.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.textEmail;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new NavHeaderActMainBinding((RelativeLayout) rootView, ivClose, ivSetting, textEmail,
          textName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
