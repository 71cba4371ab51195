/*
 * Fills ActIntro's animation view and text view fields from the views with matching ids, and
 * clears both in unbind.
 */
package com.syvorio.bookclublounge.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syvorio.bookclublounge.R;

public class ActIntro_ViewBinding implements Unbinder {
  private ActIntro target;

  public ActIntro_ViewBinding(ActIntro target) {
    // When no root is passed, lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActIntro_ViewBinding(ActIntro target, View source) {
    this.target = target;

    target.ltaTrust = Utils.findRequiredViewAsType(source, R.id.lta_trust, "field 'ltaTrust'", LottieAnimationView.class);
    target.tvTrust = Utils.findRequiredViewAsType(source, R.id.tv_trust, "field 'tvTrust'", TextView.class);
  }

  @Override
  public void unbind() {
    ActIntro target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ltaTrust = null;
    target.tvTrust = null;
  }
}
