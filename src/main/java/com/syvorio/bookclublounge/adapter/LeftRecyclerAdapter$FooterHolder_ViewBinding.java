/*
 * Looks up the LinearLayout with id layoutFooter in source and stores it in the holder's
 * layoutFooter field; unbind clears that field again.
 */
package com.syvorio.bookclublounge.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class LeftRecyclerAdapter$FooterHolder_ViewBinding implements Unbinder {
  private LeftRecyclerAdapter.FooterHolder target;

  public LeftRecyclerAdapter$FooterHolder_ViewBinding(LeftRecyclerAdapter.FooterHolder target,
      View source) {
    this.target = target;

    // Throws if source lacks that view or the view is not a LinearLayout.
    target.layoutFooter = Utils.findRequiredViewAsType(source, R.id.layoutFooter, "field 'layoutFooter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeftRecyclerAdapter.FooterHolder target = this.target;
    // A second unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFooter = null;
  }
}
