/*
 * Binds ImageDialog's three view fields and its close-button click handler by looking up ids in
 * the given view. The one-argument constructor uses the dialog window's decor view as that root. A
 * required id that is missing or has the wrong type makes the lookup throw. unbind nulls the
 * fields, removes the click listener and forgets the dialog, so it can run only once.
 */
package com.syvorio.bookclublounge.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class ImageDialog_ViewBinding implements Unbinder {
  private ImageDialog target;

  private View closeButtonView;

  @UiThread
  public ImageDialog_ViewBinding(ImageDialog target) {
    // Using the decor view means the dialog's content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDialog_ViewBinding(final ImageDialog target, View source) {
    this.target = target;

    View view;
    target.ivBarcode = Utils.findRequiredViewAsType(source, R.id.iv_dialog_barcode, "field 'ivBarcode'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_dialog_header, "field 'tvHeader'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_dialog_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_dialog_close, "method 'OnClickClose'");
    // The button is kept so unbind can remove its listener later.
    closeButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so fast double taps call OnClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickClose(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDialog target = this.target;
    // A second unbind call fails here, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBarcode = null;
    target.tvHeader = null;
    target.tvDescription = null;

    // Removing the listener stops the button from holding a reference to the dialog through the
    // anonymous listener.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
