/*
 * Declares the binding for a web page screen with a top bar: a close ImageButton, the bar
 * LinearLayout, a title TextView and the WebView. Callers obtain it from inflate or bind, which go
 * through ViewDataBinding with the act_top_close_web_view layout ID. A subclass constructor fills
 * the four fields.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;

public abstract class ActivityActTopCloseWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webCloseBtn;

  /**
   * The fields are assigned once after the super call and are final, so each one stays the view
   * the subclass passed in.
   */
  protected ActivityActTopCloseWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton ibClose, LinearLayout llTop, TextView tvTitle,
      WebView webCloseBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibClose = ibClose;
    this.llTop = llTop;
    this.tvTitle = tvTitle;
    this.webCloseBtn = webCloseBtn;
  }

  @NonNull
  public static ActivityActTopCloseWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers without one reach the same
    // inflateInternal call as the deprecated form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActTopCloseWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityActTopCloseWebViewBinding>inflateInternal(inflater, R.layout.activity_act_top_close_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActTopCloseWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActTopCloseWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree is built detached; the caller attaches getRoot
    // wherever it is needed.
    return ViewDataBinding.<ActivityActTopCloseWebViewBinding>inflateInternal(inflater, R.layout.activity_act_top_close_web_view, null, false, component);
  }

  public static ActivityActTopCloseWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActTopCloseWebViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for an already inflated view by this layout ID; the cast assumes the view
    // came from act_top_close_web_view.
    return (ActivityActTopCloseWebViewBinding)bind(component, view, R.layout.activity_act_top_close_web_view);
  }
}
