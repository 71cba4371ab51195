/*
 * Gives typed access to the views of the activity_custom_gallery layout and holds one bindable
 * variable, a CustomGalleryActivity. Callers get an instance through inflate or bind, which pass
 * the layout id to the data binding base class. That base class builds the concrete generated
 * subclass, whose constructor fills the five final view fields. The activity variable is written
 * only through the abstract setActivity, so the subclass can mark it dirty and schedule a rebind.
 * getActivity only reads the stored value.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.CustomGalleryActivity;

public abstract class ActivityCustomGalleryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout topBarLayer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Protected so the generated subclass can assign it inside setActivity; it stays null until that
   * runs, so getActivity can return null.
   */
  @Bindable
  protected CustomGalleryActivity mActivity;

  protected ActivityCustomGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnClose, TextView btnFinish, RecyclerView recyclerView,
      RelativeLayout topBarLayer, TextView tvTitle) {
    // _localFieldCount goes to the base class as the number of observed fields the subclass
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnFinish = btnFinish;
    this.recyclerView = recyclerView;
    this.topBarLayer = topBarLayer;
    this.tvTitle = tvTitle;
  }

  public abstract void setActivity(@Nullable CustomGalleryActivity activity);

  @Nullable
  public CustomGalleryActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityCustomGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default binding component, because the four-argument overload that
    // takes it explicitly is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCustomGalleryBinding>inflateInternal(inflater, R.layout.activity_custom_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with a null parent and attachToRoot false, so the
    // returned root is not attached anywhere yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCustomGalleryBinding>inflateInternal(inflater, R.layout.activity_custom_gallery, null, false, component);
  }

  public static ActivityCustomGalleryBinding bind(@NonNull View view) {
    // The view must be the root of an activity_custom_gallery layout, because the cast below
    // assumes the base class returned a binding for that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCustomGalleryBinding)bind(component, view, R.layout.activity_custom_gallery);
  }
}
