/*
 * Binds the single clickable layout of the play row holder; the holder field btnNolbal is read
 * from the layoutNolbal id. unbind releases the holder, nulls the field and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.syvorio.bookclublounge.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class SettingRecyclerAdapter$PlayDiscoveryHolder_ViewBinding implements Unbinder {
  private SettingRecyclerAdapter.PlayDiscoveryHolder target;

  public SettingRecyclerAdapter$PlayDiscoveryHolder_ViewBinding(
      SettingRecyclerAdapter.PlayDiscoveryHolder target, View source) {
    this.target = target;

    target.btnNolbal = Utils.findRequiredViewAsType(source, R.id.layoutNolbal, "field 'btnNolbal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingRecyclerAdapter.PlayDiscoveryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNolbal = null;
  }
}
