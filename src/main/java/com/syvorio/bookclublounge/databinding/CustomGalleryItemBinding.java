/*
 * Declares typed fields for the views of the gallery item layout, with no bindable variables, and
 * leaves the concrete class to the data binding runtime. Each inflate and bind overload ends in
 * ViewDataBinding. It inflates or binds R.layout.custom_gallery_item, picks the subclass
 * registered for that layout and fills the fields through the protected constructor. Overloads
 * without a component use DataBindingUtil's default; the overloads that take one are deprecated.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;

public abstract class CustomGalleryItemBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgGallery;

  @NonNull
  public final RelativeLayout itemLayer;

  @NonNull
  public final TextView tvNumberSelected;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * Receives views already resolved by the runtime. _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected CustomGalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, LinearLayout container, ImageView imgGallery, RelativeLayout itemLayer,
      TextView tvNumberSelected, TextView tvVideoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.container = container;
    this.imgGallery = imgGallery;
    this.itemLayer = itemLayer;
    this.tvNumberSelected = tvNumberSelected;
    this.tvVideoDuration = tvVideoDuration;
  }

  @NonNull
  public static CustomGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when given, supplies layout params, and attachToRoot decides whether the item is added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomGalleryItemBinding>inflateInternal(inflater, R.layout.custom_gallery_item, root, attachToRoot, component);
  }

  @NonNull
  public static CustomGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the item gets no layout params from a container until one is added.
    return ViewDataBinding.<CustomGalleryItemBinding>inflateInternal(inflater, R.layout.custom_gallery_item, null, false, component);
  }

  @NonNull
  public static CustomGalleryItemBinding bind(@NonNull View view) {
    // Uses the same default component as inflate, so both paths produce the same binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomGalleryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from custom_gallery_item; binding a view from
    // another layout does not yield this type.
    return (CustomGalleryItemBinding)bind(component, view, R.layout.custom_gallery_item);
  }
}
