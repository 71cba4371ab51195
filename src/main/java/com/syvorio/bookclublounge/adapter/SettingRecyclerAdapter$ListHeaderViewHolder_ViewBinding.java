/*
 * Fills the message text view of a settings-list header holder from the row view, and fails if the
 * id is absent or the view is not a TextView. unbind clears the holder reference before nulling
 * the field, so calling it twice throws.
 */
package com.syvorio.bookclublounge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class SettingRecyclerAdapter$ListHeaderViewHolder_ViewBinding implements Unbinder {
  private SettingRecyclerAdapter.ListHeaderViewHolder target;

  public SettingRecyclerAdapter$ListHeaderViewHolder_ViewBinding(
      SettingRecyclerAdapter.ListHeaderViewHolder target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingRecyclerAdapter.ListHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
  }
}
