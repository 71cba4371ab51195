/*
 * Binds FirstFragment's seven view fields by looking up each id in the inflated view and casting
 * the view to the field's type. Utils.findRequiredViewAsType throws when an id is missing or has
 * the wrong type, so the layout must contain all seven views. unbind nulls every field and then
 * forgets the fragment, so it can run only once.
 */
package com.syvorio.bookclublounge.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class FirstFragment_ViewBinding implements Unbinder {
  private FirstFragment target;

  @UiThread
  public FirstFragment_ViewBinding(FirstFragment target, View source) {
    // The target is kept so that unbind can null the same fragment's fields later.
    this.target = target;

    target.clNormal = Utils.findRequiredViewAsType(source, R.id.cl_normal, "field 'clNormal'", ConstraintLayout.class);
    target.clSpecial = Utils.findRequiredViewAsType(source, R.id.cl_special, "field 'clSpecial'", ConstraintLayout.class);
    target.clLarge = Utils.findRequiredViewAsType(source, R.id.cl_large, "field 'clLarge'", ConstraintLayout.class);

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.ivBody = Utils.findRequiredViewAsType(source, R.id.iv_body, "field 'ivBody'", ImageView.class);
    target.ivLTitle = Utils.findRequiredViewAsType(source, R.id.iv_title_large, "field 'ivLTitle'", ImageView.class);
    target.ivLBody = Utils.findRequiredViewAsType(source, R.id.iv_body_large, "field 'ivLBody'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstFragment target = this.target;
    // A second unbind call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call fail.
    this.target = null;

    target.clNormal = null;
    target.clSpecial = null;
    target.clLarge = null;

    target.ivTitle = null;
    target.ivBody = null;

    target.ivLTitle = null;
    target.ivLBody = null;

  }
}
