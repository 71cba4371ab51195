/*
 * Wires each annotated field of MembershipPagerAdapter.MembershipHolder to its view inside one
 * inflated membership card, and nulls them all again on unbind. The constructor looks up every id
 * in source and throws if a required view is missing or has the wrong class. The holder keeps the
 * references until unbind is called, which may happen only once.
 */
package com.syvorio.bookclublounge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class MembershipPagerAdapter$MembershipHolder_ViewBinding implements Unbinder {
  private MembershipPagerAdapter.MembershipHolder target;

  public MembershipPagerAdapter$MembershipHolder_ViewBinding(
      MembershipPagerAdapter.MembershipHolder target, View source) {
    // target is kept so unbind can later reach the same holder.
    this.target = target;

    // viewHeader, viewLine1, viewLine2 and empty are typed as plain View, so findRequiredView
    // returns them without a class check; the other fields go through findRequiredViewAsType,
    // which also verifies the class.
    target.viewHeader = Utils.findRequiredView(source, R.id.viewHeader, "field 'viewHeader'");
    target.ivSelector = Utils.findRequiredViewAsType(source, R.id.ivSelector, "field 'ivSelector'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvContractNo = Utils.findRequiredViewAsType(source, R.id.tvContractNo, "field 'tvContractNo'", TextView.class);
    target.tvChildCap = Utils.findRequiredViewAsType(source, R.id.tvChildCap, "field 'tvChildCap'", TextView.class);
    target.tvParentCap = Utils.findRequiredViewAsType(source, R.id.tvParentCap, "field 'tvParentCap'", TextView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tvChildName, "field 'tvChildName'", TextView.class);
    target.tvParentName = Utils.findRequiredViewAsType(source, R.id.tvParentName, "field 'tvParentName'", TextView.class);
    target.tvBookCuratorName = Utils.findRequiredViewAsType(source, R.id.tvBookCuratorName, "field 'tvBookCuratorName'", TextView.class);
    target.viewLine1 = Utils.findRequiredView(source, R.id.viewLine1, "field 'viewLine1'");
    target.tvPointCap = Utils.findRequiredViewAsType(source, R.id.tvPointCap, "field 'tvPointCap'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvPointCapEnd = Utils.findRequiredViewAsType(source, R.id.tvPointCapEnd, "field 'tvPointCapEnd'", TextView.class);
    target.tvPointDetail = Utils.findRequiredViewAsType(source, R.id.tvPointDetail, "field 'tvPointDetail'", TextView.class);
    target.ivPointMore = Utils.findRequiredViewAsType(source, R.id.ivPointMore, "field 'ivPointMore'", ImageView.class);
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layoutPoint, "field 'layoutPoint'", RelativeLayout.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
    // cardView is the reference MembershipPagerAdapter reads for the base elevation and stores per
    // page position.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.ivBarcode = Utils.findRequiredViewAsType(source, R.id.ivBarcode, "field 'ivBarcode'", ImageView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'tvBarcode'", TextView.class);
    target.layoutPointDetail = Utils.findRequiredViewAsType(source, R.id.layoutPointDetail, "field 'layoutPointDetail'", LinearLayout.class);
    target.layoutBarcode = Utils.findRequiredViewAsType(source, R.id.layoutBarcode, "field 'layoutBarcode'", RelativeLayout.class);
    // The field name empty differs from its id viewEmpty; the quoted string names the field only
    // for the error message.
    target.empty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'empty'");
  }

  @Override
  public void unbind() {
    MembershipPagerAdapter.MembershipHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the holder no longer keeps the card's
    // views reachable.
    target.viewHeader = null;
    target.ivSelector = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvContractNo = null;
    target.tvChildCap = null;
    target.tvParentCap = null;
    target.tvChildName = null;
    target.tvParentName = null;
    target.tvBookCuratorName = null;
    target.viewLine1 = null;
    target.tvPointCap = null;
    target.tvPoint = null;
    target.tvPointCapEnd = null;
    target.tvPointDetail = null;
    target.ivPointMore = null;
    target.layoutPoint = null;
    target.viewLine2 = null;
    target.cardView = null;
    target.ivBarcode = null;
    target.tvBarcode = null;
    target.layoutPointDetail = null;
    target.layoutBarcode = null;
    target.empty = null;
  }
}
