/*
 * Assigns BigImageDialog's three bound view fields by resource id and clears them on unbind. The
 * one-argument constructor searches the dialog window's decor view, so it only finds the views
 * after the content view is set.
 */
package com.syvorio.bookclublounge.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class BigImageDialog_ViewBinding implements Unbinder {
  private BigImageDialog target;

  public BigImageDialog_ViewBinding(BigImageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigImageDialog_ViewBinding(BigImageDialog target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the source or the view is not of the named
    // class.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeftCancle, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRightStart, "field 'btnRight'", Button.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivBigImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigImageDialog target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.btnRight = null;
    target.ivImage = null;
  }
}
