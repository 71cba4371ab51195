/*
 * Looks up the RelativeLayout with id header_layout in source and stores it in the holder's
 * headerLayout field; unbind clears that field again.
 */
package com.syvorio.bookclublounge.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class LeftRecyclerAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private LeftRecyclerAdapter.HeaderHolder target;

  public LeftRecyclerAdapter$HeaderHolder_ViewBinding(LeftRecyclerAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // Throws if source lacks that view or the view is not a RelativeLayout.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LeftRecyclerAdapter.HeaderHolder target = this.target;
    // A second unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
  }
}
