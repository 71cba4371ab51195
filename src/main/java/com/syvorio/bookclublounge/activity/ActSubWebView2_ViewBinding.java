/*
 * Binds the web view with id web_main from the activity's window, or from a given root view, into
 * the activity's webMain field, and clears that field again on unbind.
 */
package com.syvorio.bookclublounge.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class ActSubWebView2_ViewBinding implements Unbinder {
  private ActSubWebView2 target;

  public ActSubWebView2_ViewBinding(ActSubWebView2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActSubWebView2_ViewBinding(ActSubWebView2 target, View source) {
    this.target = target;

    target.webMain = Utils.findRequiredViewAsType(source, R.id.web_main, "field 'webMain'", WebView.class);
  }

  @Override
  public void unbind() {
    ActSubWebView2 target = this.target;
    // A second unbind call throws, because the first one already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webMain = null;
  }
}
