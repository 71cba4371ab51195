/*
 * Wires a list item holder to six views looked up in its row view: a container, a Fresco image
 * view, title and description texts, and two layouts. Each lookup fails with an exception naming
 * the field if the id is missing or the view has another type.
 */
package com.syvorio.bookclublounge.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvorio.bookclublounge.R;

public class SettingRecyclerAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
  private SettingRecyclerAdapter.ListItemViewHolder target;

  public SettingRecyclerAdapter$ListItemViewHolder_ViewBinding(
      SettingRecyclerAdapter.ListItemViewHolder target, View source) {
    this.target = target;

    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layoutItem, "field 'layoutItem'", RelativeLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // The holder field layoutRoot is filled from the layoutContentRoot id, not from an id of the
    // same name.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutContentRoot, "field 'layoutRoot'", RelativeLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'layoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingRecyclerAdapter.ListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot: a repeated call sees null and throws instead of
    // nulling the fields again.
    this.target = null;

    target.layoutItem = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.layoutRoot = null;
    target.layoutEmpty = null;
  }
}
