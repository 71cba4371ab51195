/*
 * Holds the six views of the activity_play_list_dialog layout as final public fields, plus one
 * bindable variable for the DialogPlayListActivity. A generated subclass fills these fields once
 * through the protected constructor and implements setActivity. The static inflate and bind
 * methods create the binding from the layout id or from a view that has already been inflated.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.DialogPlayListActivity;

/**
 * Binding for activity_play_list_dialog with one variable, the DialogPlayListActivity.
 */
public abstract class ActivityPlayListDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView addNewListCreate;

  @NonNull
  public final TextView addPlayList;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView playList;

  @NonNull
  public final LinearLayout playListLayout;

  @NonNull
  public final LinearLayout playNorList;

  /**
   * Stays null until setActivity is called in the subclass; getActivity returns it as it stands.
   */
  @Bindable
  protected DialogPlayListActivity mActivity;

  /**
   * Views are assigned to fields of the same name; the subclass must pass them in this exact
   * parameter order.
   */
  protected ActivityPlayListDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addNewListCreate, TextView addPlayList, ImageView btnClose,
      RecyclerView playList, LinearLayout playListLayout, LinearLayout playNorList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNewListCreate = addNewListCreate;
    this.addPlayList = addPlayList;
    this.btnClose = btnClose;
    this.playList = playList;
    this.playListLayout = playListLayout;
    this.playNorList = playNorList;
  }

  /**
   * The only way the activity reaches mActivity; it is implemented in the generated subclass.
   */
  public abstract void setActivity(@Nullable DialogPlayListActivity activity);

  @Nullable
  public DialogPlayListActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPlayListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id; root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<ActivityPlayListDialogBinding>inflateInternal(inflater, R.layout.activity_play_list_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no parent layout parameters are applied.
    return ViewDataBinding.<ActivityPlayListDialogBinding>inflateInternal(inflater, R.layout.activity_play_list_dialog, null, false, component);
  }

  public static ActivityPlayListDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayListDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this view and the dialog layout id to this type.
    return (ActivityPlayListDialogBinding)bind(component, view, R.layout.activity_play_list_dialog);
  }
}
