/*
 * Looks up the name text and root layout of a menu item row and stores them on its holder,
 * throwing if either id is absent or mistyped. The adapter uses the root layout as the row's click
 * target. unbind nulls both fields and rejects a second call.
 */
package com.syvorio.bookclublounge.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class SettingRecyclerAdapter$NolbalItemHolder_ViewBinding implements Unbinder {
  private SettingRecyclerAdapter.NolbalItemHolder target;

  public SettingRecyclerAdapter$NolbalItemHolder_ViewBinding(
      SettingRecyclerAdapter.NolbalItemHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingRecyclerAdapter.NolbalItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.layoutRoot = null;
  }
}
