/*
 * Holds typed references to the views of the media-player notification layout so callers avoid
 * repeated lookups. inflate builds the layout, optionally adds it to a parent, and passes it to
 * bind, which resolves eleven children by id and treats the root itself as the parent layer.
 * Instances are created only through bind, so every field of a returned binding is non-null, and a
 * missing child ends binding with an exception.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class CustomNotificationMediaplayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnCloseService;

  @NonNull
  public final RelativeLayout btnGroupLayer;

  @NonNull
  public final ImageView btnNextTrack;

  @NonNull
  public final ImageView btnPausePlay;

  @NonNull
  public final ImageView btnPrevTrack;

  @NonNull
  public final TextView contentTxt;

  @NonNull
  public final LinearLayout iconLayer;

  @NonNull
  public final ImageView imgAppIc;

  @NonNull
  public final LinearLayout parentLayer;

  @NonNull
  public final ImageView thumbnailImg;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView tvAppInfo;

  /**
   * Private, so instances come only from bind after each view has been found.
   */
  private CustomNotificationMediaplayerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnCloseService, @NonNull RelativeLayout btnGroupLayer,
      @NonNull ImageView btnNextTrack, @NonNull ImageView btnPausePlay,
      @NonNull ImageView btnPrevTrack, @NonNull TextView contentTxt,
      @NonNull LinearLayout iconLayer, @NonNull ImageView imgAppIc,
      @NonNull LinearLayout parentLayer, @NonNull ImageView thumbnailImg,
      @NonNull TextView titleTxt, @NonNull TextView tvAppInfo) {
    this.rootView = rootView;
    this.btnCloseService = btnCloseService;
    this.btnGroupLayer = btnGroupLayer;
    this.btnNextTrack = btnNextTrack;
    this.btnPausePlay = btnPausePlay;
    this.btnPrevTrack = btnPrevTrack;
    this.contentTxt = contentTxt;
    this.iconLayer = iconLayer;
    this.imgAppIc = imgAppIc;
    this.parentLayer = parentLayer;
    this.thumbnailImg = thumbnailImg;
    this.titleTxt = titleTxt;
    this.tvAppInfo = tvAppInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNotificationMediaplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNotificationMediaplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater take layout params from it but
    // still return the inflated root instead of the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.custom_notification_mediaplayer, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNotificationMediaplayerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id it searched
    // for. For example, if btn_pause_play is absent, the first three lookups succeed, the break
    // leaves id equal to R.id.btn_pause_play, and the message ends with that id's full resource
    // name.
    missingId: {
      id = R.id.btn_close_service;
      FrameLayout btnCloseService = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseService == null) {
        break missingId;
      }

      id = R.id.btn_group_layer;
      RelativeLayout btnGroupLayer = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupLayer == null) {
        break missingId;
      }

      id = R.id.btn_next_track;
      ImageView btnNextTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnNextTrack == null) {
        break missingId;
      }

      id = R.id.btn_pause_play;
      ImageView btnPausePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPausePlay == null) {
        break missingId;
      }

      id = R.id.btn_prev_track;
      ImageView btnPrevTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevTrack == null) {
        break missingId;
      }

      id = R.id.content_txt;
      TextView contentTxt = ViewBindings.findChildViewById(rootView, id);
      if (contentTxt == null) {
        break missingId;
      }

      id = R.id.icon_layer;
      LinearLayout iconLayer = ViewBindings.findChildViewById(rootView, id);
      if (iconLayer == null) {
        break missingId;
      }

      id = R.id.img_app_ic;
      ImageView imgAppIc = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIc == null) {
        break missingId;
      }

      // The parent layer is the root view itself, so it is cast instead of searched for; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout parentLayer = (LinearLayout) rootView;

      id = R.id.thumbnail_img;
      ImageView thumbnailImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImg == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.tv_app_info;
      TextView tvAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfo == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, which is the same object as
      // parentLayer.
      return new CustomNotificationMediaplayerBinding((LinearLayout) rootView, btnCloseService,
          btnGroupLayer, btnNextTrack, btnPausePlay, btnPrevTrack, contentTxt, iconLayer, imgAppIc,
          parentLayer, thumbnailImg, titleTxt, tvAppInfo);
    }
    // Reached only through a break; getResourceName returns the package-qualified form
    // package:id/name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
