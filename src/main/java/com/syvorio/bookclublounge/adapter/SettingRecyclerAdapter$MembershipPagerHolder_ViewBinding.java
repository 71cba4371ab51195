/*
 * Binds the membership pager row holder: its outer layout, the custom view pager, left and right
 * arrow images, the circle page indicator and the arrow container. The adapter reads these fields
 * when it sets up paging and arrow visibility, so each one must exist in the row layout with the
 * right type, or construction throws.
 */
package com.syvorio.bookclublounge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.ui.CustomViewPager;

import me.relex.circleindicator.CircleIndicator;

public class SettingRecyclerAdapter$MembershipPagerHolder_ViewBinding implements Unbinder {
  private SettingRecyclerAdapter.MembershipPagerHolder target;

  public SettingRecyclerAdapter$MembershipPagerHolder_ViewBinding(
      SettingRecyclerAdapter.MembershipPagerHolder target, View source) {
    this.target = target;

    target.layoutPager = Utils.findRequiredViewAsType(source, R.id.layoutPager, "field 'layoutPager'", RelativeLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    // The circle indicator is later attached to the pager by the adapter to show one dot per page.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.layoutArrow = Utils.findRequiredViewAsType(source, R.id.layoutArrow, "field 'layoutArrow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingRecyclerAdapter.MembershipPagerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later unbind on this binding throws
    // IllegalStateException rather than touching a released holder.
    this.target = null;

    target.layoutPager = null;
    target.pager = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.indicator = null;
    target.layoutArrow = null;
  }
}
