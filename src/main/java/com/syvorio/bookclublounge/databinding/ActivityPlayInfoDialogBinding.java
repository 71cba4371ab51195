/*
 * Base binding for activity_play_info_dialog, exposing a close icon, four text actions and a
 * bindable DialogPlayInfoActivity. setActivity is abstract, so storing and applying that variable
 * belong to a subclass. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component to the deprecated component-taking versions. Those versions inflate or bind
 * activity_play_info_dialog through ViewDataBinding.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.DialogPlayInfoActivity;

public abstract class ActivityPlayInfoDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView favorite;

  @NonNull
  public final TextView playInfoDelete;

  @NonNull
  public final TextView playInfoDetail;

  @NonNull
  public final TextView playListAdd;

  @Bindable
  protected DialogPlayInfoActivity mActivity;

  /**
   * Stores the five views resolved by the caller; _localFieldCount sizes ViewDataBinding's
   * observable-field tracking.
   */
  protected ActivityPlayInfoDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnClose, TextView favorite, TextView playInfoDelete,
      TextView playInfoDetail, TextView playListAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.favorite = favorite;
    this.playInfoDelete = playInfoDelete;
    this.playInfoDetail = playInfoDetail;
    this.playListAdd = playListAdd;
  }

  public abstract void setActivity(@Nullable DialogPlayInfoActivity activity);

  @Nullable
  public DialogPlayInfoActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPlayInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_play_info_dialog and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityPlayInfoDialogBinding>inflateInternal(inflater, R.layout.activity_play_info_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached and with no parent.
    return ViewDataBinding.<ActivityPlayInfoDialogBinding>inflateInternal(inflater, R.layout.activity_play_info_dialog, null, false, component);
  }

  public static ActivityPlayInfoDialogBinding bind(@NonNull View view) {
    // The view must be the root of an activity_play_info_dialog hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayInfoDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID decides which binding class is created for the view before the cast.
    return (ActivityPlayInfoDialogBinding)bind(component, view, R.layout.activity_play_info_dialog);
  }
}
