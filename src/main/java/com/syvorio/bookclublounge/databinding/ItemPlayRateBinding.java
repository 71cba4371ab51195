/*
 * Abstract data binding for one play rate page holding a single rate TextView; every inflate and
 * bind factory forwards to ViewDataBinding with the item_play_rate layout id, and the generated
 * subclass fills in the view.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;

/**
 * Binding for one page of the play rate picker (item_play_rate). It declares no variable.
 */
public abstract class ItemPlayRateBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRate;

  /**
   * The subclass supplies tvRate from its bindings array; the parent stores the root and the local
   * field count.
   */
  protected ItemPlayRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRate = tvRate;
  }

  /**
   * Same as the four-argument overload, using DataBindingUtil's default component.
   */
  @NonNull
  public static ItemPlayRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlayRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlayRateBinding>inflateInternal(inflater, R.layout.item_play_rate, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlayRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlayRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller must add the root to a container.
    return ViewDataBinding.<ItemPlayRateBinding>inflateInternal(inflater, R.layout.item_play_rate, null, false, component);
  }

  /**
   * Requires the root of an item_play_rate layout; the bound result is cast to this type.
   */
  public static ItemPlayRateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlayRateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPlayRateBinding)bind(component, view, R.layout.item_play_rate);
  }
}
