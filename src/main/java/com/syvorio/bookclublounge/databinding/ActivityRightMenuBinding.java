/*
 * Declares the data-binding contract for the right-hand menu layout: ten typed view references
 * plus one bindable variable, the ActRightMenu activity. The abstract class leaves setActivity to
 * the concrete binding. Its static inflate and bind methods pass the layout resource and a binding
 * component to the ViewDataBinding helpers, which produce that concrete instance. Callers set the
 * activity after inflation, and the concrete class then wires the click handlers from it.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.ActRightMenu;

public abstract class ActivityRightMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnSetting;

  @NonNull
  public final ConstraintLayout clBarcode;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivBarcodePlus;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager2 vpMemberShip;

  /**
   * Written by the subclass's setActivity and read directly by getActivity, so it stays null until
   * an activity is set.
   */
  @Bindable
  protected ActRightMenu mActivity;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observed local fields. The
   * view arguments are stored once and never reassigned.
   */
  protected ActivityRightMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose, ImageButton btnSetting, ConstraintLayout clBarcode,
      ConstraintLayout clContainer, ImageView ivBarcode, ImageView ivBarcodePlus,
      ConstraintLayout topLayout, TextView tvEmail, TextView tvName, ViewPager2 vpMemberShip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSetting = btnSetting;
    this.clBarcode = clBarcode;
    this.clContainer = clContainer;
    this.ivBarcode = ivBarcode;
    this.ivBarcodePlus = ivBarcodePlus;
    this.topLayout = topLayout;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.vpMemberShip = vpMemberShip;
  }

  public abstract void setActivity(@Nullable ActRightMenu activity);

  @Nullable
  public ActRightMenu getActivity() {
    return mActivity;
  }

  /**
   * Uses the default binding component held by DataBindingUtil; the deprecated four-argument form
   * lets a caller pass one explicitly.
   */
  @NonNull
  public static ActivityRightMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRightMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_right_menu and returns the binding instance for
    // it.
    return ViewDataBinding.<ActivityRightMenuBinding>inflateInternal(inflater, R.layout.activity_right_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRightMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRightMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRightMenuBinding>inflateInternal(inflater, R.layout.activity_right_menu, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_right_menu. In the component overload, the
   * result is cast to this class, so a view from another layout cannot bind through it.
   */
  public static ActivityRightMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRightMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRightMenuBinding)bind(component, view, R.layout.activity_right_menu);
  }
}
