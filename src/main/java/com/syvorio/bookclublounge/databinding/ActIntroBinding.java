/*
 * View binding for the act_intro layout: a ConstraintLayout root with an ImageView, a
 * LottieAnimationView and a TextView. inflate creates the tree from the layout and hands it to
 * bind. bind finds iv_intro, lta_trust and tv_trust in that order and stores them, with the root,
 * in final fields. If one is absent, bind throws a NullPointerException naming the first missing
 * resource, and ids after it are not checked.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syvorio.bookclublounge.R;

public final class ActIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIntro;

  @NonNull
  public final LottieAnimationView ltaTrust;

  @NonNull
  public final TextView tvTrust;

  private ActIntroBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIntro,
      @NonNull LottieAnimationView ltaTrust, @NonNull TextView tvTrust) {
    this.rootView = rootView;
    this.ivIntro = ivIntro;
    this.ltaTrust = ltaTrust;
    this.tvTrust = tvTrust;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself; the optional addView below does, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.act_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActIntroBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and leaves id at the view that was
    // not found.
    missingId: {
      id = R.id.iv_intro;
      ImageView ivIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro == null) {
        break missingId;
      }

      id = R.id.lta_trust;
      LottieAnimationView ltaTrust = ViewBindings.findChildViewById(rootView, id);
      if (ltaTrust == null) {
        break missingId;
      }

      id = R.id.tv_trust;
      TextView tvTrust = ViewBindings.findChildViewById(rootView, id);
      if (tvTrust == null) {
        break missingId;
      }

      return new ActIntroBinding((ConstraintLayout) rootView, ivIntro, ltaTrust, tvTrust);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
