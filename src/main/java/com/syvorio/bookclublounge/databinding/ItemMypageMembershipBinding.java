/*
 * Declares the data-binding class for the item_mypage_membership layout, holding typed references
 * to thirty-two of its views in final fields. The fields and the protected constructor's
 * parameters share the same alphabetical order. A subclass such as ItemMypageMembershipBindingImpl
 * fills them from its bindings array in that order. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_mypage_membership,
 * and overloads that take no component pass DataBindingUtil.getDefaultComponent(). Because the
 * class is abstract, callers always receive a concrete subclass.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;

/**
 * ItemMypageMembershipBinding용 위젯 데이터 바인딩 레퍼런스
 */
public abstract class ItemMypageMembershipBinding extends ViewDataBinding {
  /**
   * Field order matters through the constructor. Adding or removing a view means changing this
   * parameter list and the subclass's argument list together, or its casts land on the wrong
   * slots.
   */
  @NonNull
  public final ConstraintLayout clClubMile;

  @NonNull
  public final ConstraintLayout clClubPoint;

  @NonNull
  public final ConstraintLayout clNormalMile;

  @NonNull
  public final ImageView imgMore1;

  @NonNull
  public final ImageView imgMore2;

  @NonNull
  public final ImageView imgMore3;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final TextView labelBookcurator;

  @NonNull
  public final TextView labelChild;

  @NonNull
  public final TextView labelClubMile;

  @NonNull
  public final TextView labelClubPoint;

  @NonNull
  public final TextView labelMembershipDate;

  @NonNull
  public final TextView labelNormalMile;

  @NonNull
  public final TextView labelOrderNumber;

  @NonNull
  public final TextView labelParent;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llIsMaster;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvChildName;

  @NonNull
  public final TextView tvClubMile;

  @NonNull
  public final TextView tvClubPoint;

  @NonNull
  public final TextView tvCuratorName;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvM1;

  @NonNull
  public final TextView tvM2;

  @NonNull
  public final TextView tvMembershipDate;

  @NonNull
  public final TextView tvNormalMile;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvP;

  @NonNull
  public final TextView tvParentName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view2;

  /**
   * Arguments are taken by position with no checks, so each value is stored exactly as the
   * subclass passes it. The subclass's slot-to-argument order must match this list.
   */
  protected ItemMypageMembershipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clClubMile, ConstraintLayout clClubPoint,
      ConstraintLayout clNormalMile, ImageView imgMore1, ImageView imgMore2, ImageView imgMore3,
      ImageView ivSelector, TextView labelBookcurator, TextView labelChild, TextView labelClubMile,
      TextView labelClubPoint, TextView labelMembershipDate, TextView labelNormalMile,
      TextView labelOrderNumber, TextView labelParent, LinearLayout llInfo,
      LinearLayout llIsMaster, TextView tv1, TextView tvChildName, TextView tvClubMile,
      TextView tvClubPoint, TextView tvCuratorName, TextView tvExpireDate, TextView tvM1,
      TextView tvM2, TextView tvMembershipDate, TextView tvNormalMile, TextView tvOrderNumber,
      TextView tvP, TextView tvParentName, TextView tvTitle, View view2) {
    // _localFieldCount goes to ViewDataBinding unchanged; ItemMypageMembershipBindingImpl passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clClubMile = clClubMile;
    this.clClubPoint = clClubPoint;
    this.clNormalMile = clNormalMile;
    this.imgMore1 = imgMore1;
    this.imgMore2 = imgMore2;
    this.imgMore3 = imgMore3;
    this.ivSelector = ivSelector;
    this.labelBookcurator = labelBookcurator;
    this.labelChild = labelChild;
    this.labelClubMile = labelClubMile;
    this.labelClubPoint = labelClubPoint;
    this.labelMembershipDate = labelMembershipDate;
    this.labelNormalMile = labelNormalMile;
    this.labelOrderNumber = labelOrderNumber;
    this.labelParent = labelParent;
    this.llInfo = llInfo;
    this.llIsMaster = llIsMaster;
    this.tv1 = tv1;
    this.tvChildName = tvChildName;
    this.tvClubMile = tvClubMile;
    this.tvClubPoint = tvClubPoint;
    this.tvCuratorName = tvCuratorName;
    this.tvExpireDate = tvExpireDate;
    this.tvM1 = tvM1;
    this.tvM2 = tvM2;
    this.tvMembershipDate = tvMembershipDate;
    this.tvNormalMile = tvNormalMile;
    this.tvOrderNumber = tvOrderNumber;
    this.tvP = tvP;
    this.tvParentName = tvParentName;
    this.tvTitle = tvTitle;
    this.view2 = view2;
  }

  @NonNull
  public static ItemMypageMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ItemMypageMembershipBinding용 레이아웃 인플레이션
   * @param inflater LayoutInflater 객체
   * @param root     set 적용을 위한 ViewGroup 이 필요한 경우 ViewGroup 객체
   * @param attachToRoot  인플레이션한 레이아웃을 루트 ViewGroup에 붙일지 여부
   * @param _bindingComponent 바인딩 컴포넌트
   */
  @Deprecated
  @NonNull
  public static ItemMypageMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns its binding typed as this class.
    return ViewDataBinding.<ItemMypageMembershipBinding>inflateInternal(inflater, R.layout.item_mypage_membership, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ItemMypageMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ItemMypageMembershipBinding용 레이아웃 인플레이션
   * @param inflater LayoutInflater 객체
   * @param _bindingComponent 바인딩 컴포넌트
   */
  @Deprecated
  @NonNull
  public static ItemMypageMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent and false mean the root is returned unattached and without layout params from
    // a container.
    return ViewDataBinding.<ItemMypageMembershipBinding>inflateInternal(inflater, R.layout.item_mypage_membership, null, false, _bindingComponent);
  }

  public static ItemMypageMembershipBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_mypage_membership, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMypageMembershipBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes view came from this layout; bind receives the layout ID for that reason.
    return (ItemMypageMembershipBinding)bind(_bindingComponent, view, R.layout.item_mypage_membership);
  }
}
