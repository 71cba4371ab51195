/*
 * Declares the data-binding class for the item_music_playlist layout, exposing btnDelete and
 * txtNumTitle as final fields. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_music_playlist.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The class is
 * abstract, so the objects returned are of a concrete subclass such as
 * ItemMusicPlaylistBindingImpl, which supplies the two views to the protected constructor.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;

/**
 * ItemMusicPlaylistBinding용 위젯 데이터 바인딩 레퍼런스
 */
public abstract class ItemMusicPlaylistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView txtNumTitle;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; ItemMusicPlaylistBindingImpl passes 0.
   */
  protected ItemMusicPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnDelete, TextView txtNumTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.txtNumTitle = txtNumTitle;
  }

  @NonNull
  public static ItemMusicPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point that only fills in the default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ItemMusicPlaylistBinding용 레이아웃 인플레이션
   * @param inflater LayoutInflater 객체
   * @param root     set 적용을 위한 ViewGroup 이 필요한 경우 ViewGroup 객체
   * @param attachToRoot  인플레이션한 레이아웃을 루트 ViewGroup에 붙일지 여부
   * @param _bindingComponent 바인딩 컴포넌트
   */
  @Deprecated
  @NonNull
  public static ItemMusicPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ItemMusicPlaylistBinding>inflateInternal(inflater, R.layout.item_music_playlist, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ItemMusicPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ItemMusicPlaylistBinding용 레이아웃 인플레이션
   * @param inflater LayoutInflater 객체
   * @param _bindingComponent 바인딩 컴포넌트
   */
  @Deprecated
  @NonNull
  public static ItemMusicPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent and false mean the root is returned unattached and without layout params from
    // a container.
    return ViewDataBinding.<ItemMusicPlaylistBinding>inflateInternal(inflater, R.layout.item_music_playlist, null, false, _bindingComponent);
  }

  public static ItemMusicPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMusicPlaylistBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // ViewDataBinding.bind returns the general type, so the result is cast. The layout ID tells
    // bind which layout the view came from.
    return (ItemMusicPlaylistBinding)bind(_bindingComponent, view, R.layout.item_music_playlist);
  }
}
