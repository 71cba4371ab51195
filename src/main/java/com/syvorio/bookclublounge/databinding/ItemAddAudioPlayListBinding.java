/*
 * Abstract data binding for one add-to-playlist row that exposes its three views; every static
 * inflate and bind factory routes to ViewDataBinding with the item_add_audio_play_list layout id,
 * and the generated subclass supplies the views and the dirty-flag logic.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;

/**
 * Binding for one row of the add-to-my-playlist dialog (item_add_audio_play_list). It declares no
 * variable.
 */
public abstract class ItemAddAudioPlayListBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView titleAudioList;

  /**
   * Subclasses pass in the views already found in the inflated layout; _localFieldCount is the
   * number of observable fields the base class tracks.
   */
  protected ItemAddAudioPlayListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAdd, LinearLayout itemLayout, TextView titleAudioList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.itemLayout = itemLayout;
    this.titleAudioList = titleAudioList;
  }

  /**
   * Uses the default binding component; passing a parent lets the root get its layout params even
   * when attachToRoot is false.
   */
  @NonNull
  public static ItemAddAudioPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddAudioPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAddAudioPlayListBinding>inflateInternal(inflater, R.layout.item_add_audio_play_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static ItemAddAudioPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddAudioPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAddAudioPlayListBinding>inflateInternal(inflater, R.layout.item_add_audio_play_list, null, false, component);
  }

  /**
   * The view must be the root of an item_add_audio_play_list layout; the bound result is cast to
   * this type.
   */
  public static ItemAddAudioPlayListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddAudioPlayListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAddAudioPlayListBinding)bind(component, view, R.layout.item_add_audio_play_list);
  }
}
