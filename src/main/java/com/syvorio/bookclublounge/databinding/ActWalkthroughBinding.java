/*
 * Declares the walkthrough screen's binding: ten view fields covering a pager with its circle
 * indicator, next, close and done controls, and a permission guide panel with its image and OK
 * button. Instances come only through the static inflate and bind methods, which call into
 * ViewDataBinding with the act_walkthrough layout ID and cast the result to this type. A subclass
 * supplies the views through the protected constructor.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.syvorio.bookclublounge.R;

import me.relex.circleindicator.CircleIndicator;

public abstract class ActWalkthroughBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actWalkthrough;

  @NonNull
  public final TextView btnPermGuideOk;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPermGuide;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RelativeLayout layoutPermGuide;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvLastClose;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; it is passed
   * straight to ViewDataBinding and is not kept here.
   */
  protected ActWalkthroughBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout actWalkthrough, TextView btnPermGuideOk, ImageView imgNext,
      ImageView imgPermGuide, CircleIndicator indicator, RelativeLayout layoutPermGuide,
      TextView tvClose, TextView tvDone, TextView tvLastClose, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actWalkthrough = actWalkthrough;
    this.btnPermGuideOk = btnPermGuideOk;
    this.imgNext = imgNext;
    this.imgPermGuide = imgPermGuide;
    this.indicator = indicator;
    this.layoutPermGuide = layoutPermGuide;
    this.tvClose = tvClose;
    this.tvDone = tvDone;
    this.tvLastClose = tvLastClose;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fill in DataBindingUtil's default component and delegate
    // to the deprecated forms that take one. As a result, every inflate path ends in
    // inflateInternal with R.layout.act_walkthrough.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActWalkthroughBinding>inflateInternal(inflater, R.layout.act_walkthrough, root, attachToRoot, component);
  }

  @NonNull
  public static ActWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This form never attaches, since it passes a null parent and false; the caller must add
    // getRoot to a container itself.
    return ViewDataBinding.<ActWalkthroughBinding>inflateInternal(inflater, R.layout.act_walkthrough, null, false, component);
  }

  public static ActWalkthroughBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActWalkthroughBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind looks up the binding for this layout ID on an existing
    // view; the cast assumes the view was inflated from act_walkthrough.
    return (ActWalkthroughBinding)bind(component, view, R.layout.act_walkthrough);
  }
}
