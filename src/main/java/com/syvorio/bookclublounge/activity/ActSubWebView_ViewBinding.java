/*
 * Looks up web_main as a WebView under the given root, which defaults to the window's decor view,
 * stores it in the activity's webMain field, and nulls it on unbind.
 */
package com.syvorio.bookclublounge.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class ActSubWebView_ViewBinding implements Unbinder {
  private ActSubWebView target;

  public ActSubWebView_ViewBinding(ActSubWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActSubWebView_ViewBinding(ActSubWebView target, View source) {
    this.target = target;

    target.webMain = Utils.findRequiredViewAsType(source, R.id.web_main, "field 'webMain'", WebView.class);
  }

  @Override
  public void unbind() {
    ActSubWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field makes any repeat unbind fail.
    this.target = null;

    target.webMain = null;
  }
}
