/*
 * Declares the typed views and the single click variable of the player content layout, backed by
 * the data binding runtime instead of direct lookups. Every inflate and bind overload leads into
 * ViewDataBinding, which picks the concrete subclass for the layout id and fills the fields
 * through the protected constructor. The click listener lives in mClick. setClick is left to the
 * subclass, which records the change and schedules a rebind that pushes the listener to the
 * clickable views. Callers must therefore go through setClick; assigning mClick directly triggers
 * no rebind.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;

public abstract class ContentActPlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDeduplicate;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnPlaylist;

  @NonNull
  public final ImageView btnPlaylistClose;

  @NonNull
  public final ImageView btnPrev;

  @NonNull
  public final ImageView btnRepeat;

  @NonNull
  public final Group grpEdit;

  @NonNull
  public final Group grpNormal;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutMid;

  @NonNull
  public final ConstraintLayout layoutPlayer;

  @NonNull
  public final ConstraintLayout layoutPlayerContent;

  @NonNull
  public final ConstraintLayout layoutSeekBar;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvPlaylist;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView txtDeleteAll;

  @NonNull
  public final TextView txtPlaylistTitle;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTotalCount;

  @Bindable
  protected View.OnClickListener mClick;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The view arguments
   * arrive already resolved from the inflated hierarchy.
   */
  protected ContentActPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnDeduplicate, TextView btnEdit, ImageView btnNext,
      ImageView btnPlay, ImageView btnPlaylist, ImageView btnPlaylistClose, ImageView btnPrev,
      ImageView btnRepeat, Group grpEdit, Group grpNormal, ConstraintLayout layoutBottom,
      ConstraintLayout layoutMid, ConstraintLayout layoutPlayer,
      ConstraintLayout layoutPlayerContent, ConstraintLayout layoutSeekBar,
      ConstraintLayout layoutTop, ProgressBar progress, RecyclerView rvPlaylist, SeekBar seekBar,
      TextView txtDeleteAll, TextView txtPlaylistTitle, TextView txtStatus, TextView txtTitle,
      TextView txtTotalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnDeduplicate = btnDeduplicate;
    this.btnEdit = btnEdit;
    this.btnNext = btnNext;
    this.btnPlay = btnPlay;
    this.btnPlaylist = btnPlaylist;
    this.btnPlaylistClose = btnPlaylistClose;
    this.btnPrev = btnPrev;
    this.btnRepeat = btnRepeat;
    this.grpEdit = grpEdit;
    this.grpNormal = grpNormal;
    this.layoutBottom = layoutBottom;
    this.layoutMid = layoutMid;
    this.layoutPlayer = layoutPlayer;
    this.layoutPlayerContent = layoutPlayerContent;
    this.layoutSeekBar = layoutSeekBar;
    this.layoutTop = layoutTop;
    this.progress = progress;
    this.rvPlaylist = rvPlaylist;
    this.seekBar = seekBar;
    this.txtDeleteAll = txtDeleteAll;
    this.txtPlaylistTitle = txtPlaylistTitle;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
    this.txtTotalCount = txtTotalCount;
  }

  /**
   * Implementations must store the value in mClick and request a rebind; storing it alone leaves
   * the views unchanged.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    // Returns the stored listener, or null if none was set.
    return mClick;
  }

  @NonNull
  public static ContentActPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless the app installed one
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentActPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.content_act_player and returns the matching binding. It
    // attaches the view to root only when attachToRoot is true.
    return ViewDataBinding.<ContentActPlayerBinding>inflateInternal(inflater, R.layout.content_act_player, root, attachToRoot, component);
  }

  @NonNull
  public static ContentActPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentActPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is detached and gets no layout params from a container.
    return ViewDataBinding.<ContentActPlayerBinding>inflateInternal(inflater, R.layout.content_act_player, null, false, component);
  }

  @NonNull
  public static ContentActPlayerBinding bind(@NonNull View view) {
    // Same default component as the inflate overloads, so bound and inflated instances are
    // configured alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentActPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated. The cast holds only when view came from
    // content_act_player.
    return (ContentActPlayerBinding)bind(component, view, R.layout.content_act_player);
  }
}
