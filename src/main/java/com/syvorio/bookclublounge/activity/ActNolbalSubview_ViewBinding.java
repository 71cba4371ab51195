/*
 * Finds the required WebView web_main for an ActNolbalSubview, searching the window decor view
 * unless a root is passed, and assigns it to webMain; unbind clears the field and its link to the
 * activity, throwing on a repeated call.
 */
package com.syvorio.bookclublounge.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class ActNolbalSubview_ViewBinding implements Unbinder {
  private ActNolbalSubview target;

  public ActNolbalSubview_ViewBinding(ActNolbalSubview target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActNolbalSubview_ViewBinding(ActNolbalSubview target, View source) {
    this.target = target;

    target.webMain = Utils.findRequiredViewAsType(source, R.id.web_main, "field 'webMain'", WebView.class);
  }

  @Override
  public void unbind() {
    ActNolbalSubview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webMain = null;
  }
}
