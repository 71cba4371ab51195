/*
 * Abstract data binding for the inspection layout. It exposes the close image, the confirm text
 * and the inspection text, plus a bindable InspectionActivity. Its static inflate and bind methods
 * pass R.layout.activity_inspection to the ViewDataBinding helpers, which return the binding
 * object. Subclasses store the activity through setActivity, and getActivity returns the value
 * last stored.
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
import com.syvorio.bookclublounge.newaudio.InspectionActivity;

public abstract class ActivityInspectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView inspectionTxt;

  @Bindable
  protected InspectionActivity mActivity;

  /**
   * The view fields are filled once here, from views the subclass has already located.
   */
  protected ActivityInspectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, TextView btnConfirm, TextView inspectionTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.inspectionTxt = inspectionTxt;
  }

  public abstract void setActivity(@Nullable InspectionActivity activity);

  @Nullable
  public InspectionActivity getActivity() {
    return mActivity;
  }

  /**
   * This overload and the ones without a component pass DataBindingUtil's default component to the
   * deprecated overloads that take an explicit one.
   */
  @NonNull
  public static ActivityInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns its binding, typed by the generic argument.
    return ViewDataBinding.<ActivityInspectionBinding>inflateInternal(inflater, R.layout.activity_inspection, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the overload above, but with no parent, so the root is not attached.
    return ViewDataBinding.<ActivityInspectionBinding>inflateInternal(inflater, R.layout.activity_inspection, null, false, bindingComponent);
  }

  /**
   * Binds a view that was already inflated from this layout.
   */
  public static ActivityInspectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInspectionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The inherited static bind returns a general binding, which is cast to this type here.
    return (ActivityInspectionBinding)bind(bindingComponent, view, R.layout.activity_inspection);
  }
}
