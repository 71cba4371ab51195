/*
 * Base type for the data-bound activity_photo_book layout. It exposes nine views (a web view, a
 * title bar, back and close buttons with their containers, a network-error panel and a retry text)
 * and a bindable PhotoBookActivity variable. setActivity is abstract, so storing the variable and
 * applying it to the views belong to the subclass. The static inflate and bind methods go through
 * ViewDataBinding, and the overloads without a component pass DataBindingUtil's default component.
 * Callers inflate or bind first, then call setActivity so the click handlers are wired on the next
 * binding pass.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.PhotoBookActivity;

public abstract class ActivityPhotoBookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout backBtnLayout;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout closeBtnLayout;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayer;

  @NonNull
  public final TextView tryAgain;

  @NonNull
  public final WebView webView;

  @Bindable
  protected PhotoBookActivity mActivity;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
   * passes 0.
   */
  protected ActivityPhotoBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, LinearLayout backBtnLayout, ImageView closeBtn,
      LinearLayout closeBtnLayout, LinearLayout networkError, TextView title,
      RelativeLayout titleLayer, TextView tryAgain, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.backBtnLayout = backBtnLayout;
    this.closeBtn = closeBtn;
    this.closeBtnLayout = closeBtnLayout;
    this.networkError = networkError;
    this.title = title;
    this.titleLayer = titleLayer;
    this.tryAgain = tryAgain;
    this.webView = webView;
  }

  public abstract void setActivity(@Nullable PhotoBookActivity activity);

  @Nullable
  public PhotoBookActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPhotoBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_photo_book and returns the binding object created for it,
    // attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityPhotoBookBinding>inflateInternal(inflater, R.layout.activity_photo_book, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<ActivityPhotoBookBinding>inflateInternal(inflater, R.layout.activity_photo_book, null, false, component);
  }

  public static ActivityPhotoBookBinding bind(@NonNull View view) {
    // The view must come from activity_photo_book, or the lookup and cast do not yield this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotoBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects which binding class is created for the view.
    return (ActivityPhotoBookBinding)bind(component, view, R.layout.activity_photo_book);
  }
}
