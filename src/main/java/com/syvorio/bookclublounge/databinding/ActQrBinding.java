/*
 * Binds the QR-scanning screen's layout to typed fields. inflate builds the view tree, and bind
 * looks up the back layout, toolbar and barcode scanner view beneath the root, in that order,
 * failing on the first one that is absent. getRoot returns the CoordinatorLayout root, so a caller
 * can set it as the screen content and reach the children through the public fields.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.syvorio.bookclublounge.R;

public final class ActQrBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActQrBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout layoutBack,
      @NonNull Toolbar toolbar, @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
    this.toolbar = toolbar;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attach set to false even when a parent is given, because attaching
    // inside inflate would return the parent rather than the new layout. The parent still supplies
    // layout parameters, and addView attaches the view afterwards. attachToParent set to true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.act_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActQrBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the view that was missing. For example, a layout without the scanner breaks at the
    // third check with id set to R.id.zxing_barcode_scanner.
    missingId: {
      id = R.id.layoutBack;
      LinearLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActQrBinding((CoordinatorLayout) rootView, layoutBack, toolbar,
          zxingBarcodeScanner);
    }
    // Turns the numeric ID into its resource name for the message, e.g.
    // "com.syvorio.bookclublounge:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
