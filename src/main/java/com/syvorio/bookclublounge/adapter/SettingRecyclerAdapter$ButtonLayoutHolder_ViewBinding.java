/*
 * Connects a settings-list button row holder to its two buy buttons. The constructor finds each
 * view by id in the row view, checks its type and stores it on the holder. unbind drops the holder
 * reference and nulls both fields, and a second unbind throws IllegalStateException.
 */
package com.syvorio.bookclublounge.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class SettingRecyclerAdapter$ButtonLayoutHolder_ViewBinding implements Unbinder {
  private SettingRecyclerAdapter.ButtonLayoutHolder target;

  public SettingRecyclerAdapter$ButtonLayoutHolder_ViewBinding(
      SettingRecyclerAdapter.ButtonLayoutHolder target, View source) {
    this.target = target;

    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'btnBuy'", LinearLayout.class);
    target.btnBuyList = Utils.findRequiredViewAsType(source, R.id.btnBuyList, "field 'btnBuyList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingRecyclerAdapter.ButtonLayoutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBuy = null;
    target.btnBuyList = null;
  }
}
