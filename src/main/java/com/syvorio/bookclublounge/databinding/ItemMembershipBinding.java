/*
 * Gives typed access to the views of the item_membership layout, whose root is a CardView. Both
 * inflate overloads inflate that layout and hand the root to bind. bind looks up twenty-three
 * child views by ID once, in a fixed order, and stores them in final fields so callers need no
 * further lookups. bind stops at the first ID it cannot find and throws a NullPointerException
 * naming that resource, so a binding is only built when every listed view exists. The root is
 * stored twice: as rootView for getRoot and as the public cardView field.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

/**
 * Instances hold only final references set once in the private constructor, so a binding keeps
 * pointing at the views that existed when bind ran.
 */
public final class ItemMembershipBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind passes this same object again
   * as cardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Same CardView instance as rootView, exposed publicly; bind does not look it up as a separate
   * child.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivPointMore;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final RelativeLayout layoutBarcode;

  @NonNull
  public final RelativeLayout layoutPoint;

  @NonNull
  public final LinearLayout layoutPointDetail;

  @NonNull
  public final TextView tvBarcode;

  @NonNull
  public final TextView tvBookCuratorName;

  @NonNull
  public final TextView tvChildCap;

  @NonNull
  public final TextView tvChildName;

  @NonNull
  public final TextView tvContractNo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvParentCap;

  @NonNull
  public final TextView tvParentName;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPointCap;

  @NonNull
  public final TextView tvPointCapEnd;

  @NonNull
  public final TextView tvPointDetail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewEmpty;

  @NonNull
  public final View viewHeader;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so bind is the only way to build a binding, and bind calls it only after every lookup
   * returned a non-null view.
   */
  private ItemMembershipBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView ivBarcode, @NonNull ImageView ivPointMore, @NonNull ImageView ivSelector,
      @NonNull RelativeLayout layoutBarcode, @NonNull RelativeLayout layoutPoint,
      @NonNull LinearLayout layoutPointDetail, @NonNull TextView tvBarcode,
      @NonNull TextView tvBookCuratorName, @NonNull TextView tvChildCap,
      @NonNull TextView tvChildName, @NonNull TextView tvContractNo, @NonNull TextView tvDate,
      @NonNull TextView tvParentCap, @NonNull TextView tvParentName, @NonNull TextView tvPoint,
      @NonNull TextView tvPointCap, @NonNull TextView tvPointCapEnd, @NonNull TextView tvPointDetail,
      @NonNull TextView tvTitle, @NonNull View viewEmpty, @NonNull View viewHeader,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivBarcode = ivBarcode;
    this.ivPointMore = ivPointMore;
    this.ivSelector = ivSelector;
    this.layoutBarcode = layoutBarcode;
    this.layoutPoint = layoutPoint;
    this.layoutPointDetail = layoutPointDetail;
    this.tvBarcode = tvBarcode;
    this.tvBookCuratorName = tvBookCuratorName;
    this.tvChildCap = tvChildCap;
    this.tvChildName = tvChildName;
    this.tvContractNo = tvContractNo;
    this.tvDate = tvDate;
    this.tvParentCap = tvParentCap;
    this.tvParentName = tvParentName;
    this.tvPoint = tvPoint;
    this.tvPointCap = tvPointCap;
    this.tvPointCapEnd = tvPointCapEnd;
    this.tvPointDetail = tvPointDetail;
    this.tvTitle = tvTitle;
    this.viewEmpty = viewEmpty;
    this.viewHeader = viewHeader;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent rather than the new root. Passing parent still lets the root's layout attributes
    // become params for that parent.
    View root = inflater.inflate(R.layout.item_membership, parent, false);
    // Attaching by hand keeps root as the value bind receives. parent must be non-null whenever
    // attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Each lookup writes its ID to id before searching, so after a break id holds the failing
    // lookup. For example, if ivBarcode and ivPointMore are found but ivSelector is not, id is
    // R.id.ivSelector when control leaves the block, and the views found so far are dropped.
    missingId: {
      id = R.id.ivBarcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.ivPointMore;
      ImageView ivPointMore = ViewBindings.findChildViewById(rootView, id);
      if (ivPointMore == null) {
        break missingId;
      }

      id = R.id.ivSelector;
      ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector == null) {
        break missingId;
      }

      id = R.id.layoutBarcode;
      RelativeLayout layoutBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarcode == null) {
        break missingId;
      }

      id = R.id.layoutPoint;
      RelativeLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.layoutPointDetail;
      LinearLayout layoutPointDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointDetail == null) {
        break missingId;
      }

      id = R.id.tvBarcode;
      TextView tvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcode == null) {
        break missingId;
      }

      id = R.id.tvBookCuratorName;
      TextView tvBookCuratorName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookCuratorName == null) {
        break missingId;
      }

      id = R.id.tvChildCap;
      TextView tvChildCap = ViewBindings.findChildViewById(rootView, id);
      if (tvChildCap == null) {
        break missingId;
      }

      id = R.id.tvChildName;
      TextView tvChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvChildName == null) {
        break missingId;
      }

      id = R.id.tvContractNo;
      TextView tvContractNo = ViewBindings.findChildViewById(rootView, id);
      if (tvContractNo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvParentCap;
      TextView tvParentCap = ViewBindings.findChildViewById(rootView, id);
      if (tvParentCap == null) {
        break missingId;
      }

      id = R.id.tvParentName;
      TextView tvParentName = ViewBindings.findChildViewById(rootView, id);
      if (tvParentName == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvPointCap;
      TextView tvPointCap = ViewBindings.findChildViewById(rootView, id);
      if (tvPointCap == null) {
        break missingId;
      }

      id = R.id.tvPointCapEnd;
      TextView tvPointCapEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvPointCapEnd == null) {
        break missingId;
      }

      id = R.id.tvPointDetail;
      TextView tvPointDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPointDetail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The cast throws ClassCastException
      // when rootView is not a CardView.
      CardView cardView = (CardView) rootView;

      return new ItemMembershipBinding((CardView) rootView, cardView, ivBarcode, ivPointMore,
          ivSelector, layoutBarcode, layoutPoint, layoutPointDetail, tvBarcode, tvBookCuratorName,
          tvChildCap, tvChildName, tvContractNo, tvDate, tvParentCap, tvParentName, tvPoint,
          tvPointCap, tvPointCapEnd, tvPointDetail, tvTitle, viewEmpty, viewHeader, viewLine1,
          viewLine2);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
