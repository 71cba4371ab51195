/*
 * Abstract data binding for one play list row, exposing nine views: the icon, the Lottie playing
 * indicator, the title and info text, the total play time group, and the more and sort buttons,
 * with itemSelect as the row root. Every static inflate and bind factory goes through
 * ViewDataBinding with the item_audio_list layout id; the generated subclass locates the views and
 * runs the empty binding pass.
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

import com.airbnb.lottie.LottieAnimationView;
import com.syvorio.bookclublounge.R;

/**
 * Binding for one row of the play list (item_audio_list), used by PlayListAdapter and
 * BebePlayListAdapter. It declares no variable.
 */
public abstract class ItemAudioListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView itemInfo;

  @NonNull
  public final RelativeLayout itemSelect;

  @NonNull
  public final TextView itemTitel;

  @NonNull
  public final LottieAnimationView playingImage;

  @NonNull
  public final LinearLayout totalPlayTimeLayout;

  @NonNull
  public final TextView totalPlayTimeTxt;

  /**
   * The subclass passes these in this parameter order from non-sequential slots of its bindings
   * array, so adding a view means updating both places.
   */
  protected ItemAudioListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnMore, ImageView btnSort, ImageView iconImg, TextView itemInfo,
      RelativeLayout itemSelect, TextView itemTitel, LottieAnimationView playingImage,
      LinearLayout totalPlayTimeLayout, TextView totalPlayTimeTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMore = btnMore;
    this.btnSort = btnSort;
    this.iconImg = iconImg;
    this.itemInfo = itemInfo;
    this.itemSelect = itemSelect;
    this.itemTitel = itemTitel;
    this.playingImage = playingImage;
    this.totalPlayTimeLayout = totalPlayTimeLayout;
    this.totalPlayTimeTxt = totalPlayTimeTxt;
  }

  @NonNull
  public static ItemAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit binding component; the others pass DataBindingUtil's
   * default one.
   */
  @NonNull
  @Deprecated
  public static ItemAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAudioListBinding>inflateInternal(inflater, R.layout.item_audio_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root's layout params from the XML are not applied until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ItemAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAudioListBinding>inflateInternal(inflater, R.layout.item_audio_list, null, false, component);
  }

  public static ItemAudioListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAudioListBinding)bind(component, view, R.layout.item_audio_list);
  }
}
