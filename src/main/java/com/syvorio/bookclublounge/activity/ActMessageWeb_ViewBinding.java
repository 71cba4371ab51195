/*
 * Looks up the WebView with ID web_main in an ActMessageWeb's view tree, from the window decor
 * view by default, and stores it in webMain; unbind nulls that field and throws if called a second
 * time.
 */
package com.syvorio.bookclublounge.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class ActMessageWeb_ViewBinding implements Unbinder {
  private ActMessageWeb target;

  public ActMessageWeb_ViewBinding(ActMessageWeb target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActMessageWeb_ViewBinding(ActMessageWeb target, View source) {
    this.target = target;

    target.webMain = Utils.findRequiredViewAsType(source, R.id.web_main, "field 'webMain'", WebView.class);
  }

  @Override
  public void unbind() {
    ActMessageWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webMain = null;
  }
}
