/*
 * Binds the recycler_item_pager layout, rooted in a RelativeLayout, to typed fields for its pager,
 * its CircleIndicator, the ivLeft and ivRight images and two RelativeLayout containers. inflate
 * builds the view tree and defers to bind, which looks up all six children by ID and throws a
 * NullPointerException naming the first one missing. Fields are final and set once in the private
 * constructor.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.ui.CustomViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class RecyclerItemPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout layoutArrow;

  @NonNull
  public final RelativeLayout layoutPager;

  @NonNull
  public final CustomViewPager pager;

  private RecyclerItemPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleIndicator indicator, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull RelativeLayout layoutArrow, @NonNull RelativeLayout layoutPager,
      @NonNull CustomViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutArrow = layoutArrow;
    this.layoutPager = layoutPager;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated root is not attached and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent is honoured by the addView call below,
    // which needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.recycler_item_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemPagerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break carries the failing ID out to the error path. The
    // order is indicator, ivLeft, ivRight, layoutArrow, layoutPager, pager, and only the first
    // absence is reported.
    missingId: {
      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layoutArrow;
      RelativeLayout layoutArrow = ViewBindings.findChildViewById(rootView, id);
      if (layoutArrow == null) {
        break missingId;
      }

      id = R.id.layoutPager;
      RelativeLayout layoutPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutPager == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new RecyclerItemPagerBinding((RelativeLayout) rootView, indicator, ivLeft, ivRight,
          layoutArrow, layoutPager, pager);
    }
    // getResourceName turns the int ID into a readable package:type/entry name for the exception
    // message, for example one ending in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
