/*
 * Abstract data binding for the notification player layout, which exposes no child views; its
 * inflate and bind factories forward to ViewDataBinding with the notification_player layout id,
 * and the generated subclass handles the root.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;

/**
 * Binding for notification_player. The layout has no views with ids and declares no variable.
 */
public abstract class NotificationPlayerBinding extends ViewDataBinding {
  /**
   * Only the root and the local field count reach the base class, because there are no view fields
   * to set.
   */
  protected NotificationPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NotificationPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only provides
    // layout params.
    return ViewDataBinding.<NotificationPlayerBinding>inflateInternal(inflater, R.layout.notification_player, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached; the caller must place the root in a container.
    return ViewDataBinding.<NotificationPlayerBinding>inflateInternal(inflater, R.layout.notification_player, null, false, component);
  }

  public static NotificationPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a notification_player layout; the bound result is cast to this
    // type.
    return (NotificationPlayerBinding)bind(component, view, R.layout.notification_player);
  }
}
