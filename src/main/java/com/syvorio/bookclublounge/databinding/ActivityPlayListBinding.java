/*
 * Holds the views of the activity_play_list layout as final public fields, plus one bindable
 * variable for the PlayListActivity. The generated subclass fills these fields once through the
 * protected constructor and implements setActivity. The static inflate methods inflate the layout
 * and return the binding, while the bind methods wrap a view that has already been inflated. The
 * overloads that take no component use DataBindingUtil's default component.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.PlayListActivity;

/**
 * Binding for activity_play_list with one variable, the PlayListActivity. Instances come from
 * the inflate and bind methods below.
 */
public abstract class ActivityPlayListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout audioEmptyView;

  @NonNull
  public final LinearLayout audioSearch;

  @NonNull
  public final LinearLayout audioView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final ImageView btnSearchCancel;

  @NonNull
  public final LinearLayout btnSwitchPlaylist;

  @NonNull
  public final LinearLayout editLayaout;

  @NonNull
  public final EditText editSeacrch;

  @NonNull
  public final ImageView imgNoData;

  @NonNull
  public final ImageView imgSwitch;

  @NonNull
  public final RecyclerView playList;

  @NonNull
  public final TextView playListAdd;

  @NonNull
  public final TextView playListCancelTxt;

  @NonNull
  public final TextView playListEditCountTxt;

  @NonNull
  public final LinearLayout playListEditLayout;

  @NonNull
  public final TextView playListEditTxt;

  @NonNull
  public final LinearLayout playListEditTxtLayout;

  @NonNull
  public final TextView playListSelectTxt;

  @NonNull
  public final RelativeLayout playListTitleLayout;

  @NonNull
  public final TextView playListTotalTxt;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout searchNor;

  @NonNull
  public final TextView splashPlaylistAdd;

  @NonNull
  public final TextView tvBtnSwitch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set only through the subclass's setActivity and read back through getActivity; it stays null
   * until set.
   */
  @Bindable
  protected PlayListActivity mActivity;

  /**
   * Each view argument is assigned to the field of the same name; the subclass passes its views in
   * exactly this parameter order, so changing the order means changing both classes.
   */
  protected ActivityPlayListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout audioEmptyView, LinearLayout audioSearch, LinearLayout audioView,
      ImageView btnClose, TextView btnSearch, ImageView btnSearchCancel,
      LinearLayout btnSwitchPlaylist, LinearLayout editLayaout, EditText editSeacrch,
      ImageView imgNoData, ImageView imgSwitch, RecyclerView playList, TextView playListAdd,
      TextView playListCancelTxt, TextView playListEditCountTxt, LinearLayout playListEditLayout,
      TextView playListEditTxt, LinearLayout playListEditTxtLayout, TextView playListSelectTxt,
      RelativeLayout playListTitleLayout, TextView playListTotalTxt, LinearLayout searchLayout,
      LinearLayout searchNor, TextView splashPlaylistAdd, TextView tvBtnSwitch, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioEmptyView = audioEmptyView;
    this.audioSearch = audioSearch;
    this.audioView = audioView;
    this.btnClose = btnClose;
    this.btnSearch = btnSearch;
    this.btnSearchCancel = btnSearchCancel;
    this.btnSwitchPlaylist = btnSwitchPlaylist;
    this.editLayaout = editLayaout;
    this.editSeacrch = editSeacrch;
    this.imgNoData = imgNoData;
    this.imgSwitch = imgSwitch;
    this.playList = playList;
    this.playListAdd = playListAdd;
    this.playListCancelTxt = playListCancelTxt;
    this.playListEditCountTxt = playListEditCountTxt;
    this.playListEditLayout = playListEditLayout;
    this.playListEditTxt = playListEditTxt;
    this.playListEditTxtLayout = playListEditTxtLayout;
    this.playListSelectTxt = playListSelectTxt;
    this.playListTitleLayout = playListTitleLayout;
    this.playListTotalTxt = playListTotalTxt;
    this.searchLayout = searchLayout;
    this.searchNor = searchNor;
    this.splashPlaylistAdd = splashPlaylistAdd;
    this.tvBtnSwitch = tvBtnSwitch;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented in the Impl class, where it only stores the value.
   */
  public abstract void setActivity(@Nullable PlayListActivity activity);

  @Nullable
  public PlayListActivity getActivity() {
    return mActivity;
  }

  /**
   * Forwards to the four-argument overload with the default component.
   */
  @NonNull
  public static ActivityPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_play_list by layout id; when attachToRoot is true the result is added to
    // root, otherwise root only provides layout parameters.
    return ViewDataBinding.<ActivityPlayListBinding>inflateInternal(inflater, R.layout.activity_play_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is inflated without parent layout parameters and
    // attached nowhere.
    return ViewDataBinding.<ActivityPlayListBinding>inflateInternal(inflater, R.layout.activity_play_list, null, false, component);
  }

  /**
   * For a view inflated without data binding, such as one from setContentView; it uses the default
   * component.
   */
  public static ActivityPlayListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the activity_play_list layout id and casts it to this type.
    return (ActivityPlayListBinding)bind(component, view, R.layout.activity_play_list);
  }
}
