/*
 * Binds ActSetting's three view fields by looking up their ids in the given view, which is the
 * window's decor view when only the activity is passed, and sets them back to null on unbind.
 */
package com.syvorio.bookclublounge.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class ActSetting_ViewBinding implements Unbinder {
  private ActSetting target;

  @UiThread
  public ActSetting_ViewBinding(ActSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActSetting_ViewBinding(ActSetting target, View source) {
    this.target = target;

    // Each lookup fails if its id is not in the layout or the view is not of the expected type.
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layoutBack, "field 'layoutBack'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActSetting target = this.target;
    // A second unbind throws because the target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBack = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
