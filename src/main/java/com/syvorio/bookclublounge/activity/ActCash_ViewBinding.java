/*
 * Fills ActCash's four view fields from the views with matching ids, and empties them in unbind.
 */
package com.syvorio.bookclublounge.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class ActCash_ViewBinding implements Unbinder {
  private ActCash target;

  public ActCash_ViewBinding(ActCash target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActCash_ViewBinding(ActCash target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted field name only
    // describes the failure.
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layoutBack, "field 'layoutBack'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webMain = Utils.findRequiredViewAsType(source, R.id.web_main, "field 'webMain'", WebView.class);
    target.actCash = Utils.findRequiredViewAsType(source, R.id.act_cash, "field 'actCash'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ActCash target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBack = null;
    target.toolbar = null;
    target.webMain = null;
    target.actCash = null;
  }
}
