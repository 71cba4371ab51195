/*
 * Fills ActBarcodeFull's three view fields from the views with matching ids, and clears them again
 * in unbind.
 */
package com.syvorio.bookclublounge.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class ActBarcodeFull_ViewBinding implements Unbinder {
  private ActBarcodeFull target;

  public ActBarcodeFull_ViewBinding(ActBarcodeFull target) {
    // With no root given, the search starts at the activity window's decor view, so the whole
    // content hierarchy is covered.
    this(target, target.getWindow().getDecorView());
  }

  public ActBarcodeFull_ViewBinding(ActBarcodeFull target, View source) {
    this.target = target;

    target.ivBarcode = Utils.findRequiredViewAsType(source, R.id.ivBarcode, "field 'ivBarcode'", ImageView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'tvBarcode'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActBarcodeFull target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBarcode = null;
    target.tvBarcode = null;
    target.ivClose = null;
  }
}
