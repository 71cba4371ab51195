/*
 * Exposes the eleven required child views of the recycler_membership layout, under a
 * RelativeLayout root, as final fields. These include an ExpandableRelativeLayout, three layout
 * containers, an ImageView, one plain View and five TextViews. The inflate overloads build the
 * view tree and pass it to bind, which must find every child. Otherwise bind throws a
 * NullPointerException naming the first missing resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.syvorio.bookclublounge.R;

public final class RecyclerMembershipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is assigned to an ExpandableRelativeLayout variable in bind, so a different
   * view class under this ID fails there with ClassCastException.
   */
  @NonNull
  public final ExpandableRelativeLayout expandableLayout;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutPoint;

  @NonNull
  public final LinearLayout layoutPointDetail;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvLabelPoint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvPoint;

  private RecyclerMembershipBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableRelativeLayout expandableLayout, @NonNull ImageView ivChecked,
      @NonNull RelativeLayout layoutHeader, @NonNull LinearLayout layoutPoint,
      @NonNull LinearLayout layoutPointDetail, @NonNull View line, @NonNull TextView tvDetail,
      @NonNull TextView tvLabelPoint, @NonNull TextView tvName, @NonNull TextView tvNoData,
      @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.ivChecked = ivChecked;
    this.layoutHeader = layoutHeader;
    this.layoutPoint = layoutPoint;
    this.layoutPointDetail = layoutPointDetail;
    this.line = line;
    this.tvDetail = tvDetail;
    this.tvLabelPoint = tvLabelPoint;
    this.tvName = tvName;
    this.tvNoData = tvNoData;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form, so the returned root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout params here. Attaching is done by addView, which
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerMembershipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, expandableLayout first and tvPoint last, each assigning id
    // beforehand. The first null breaks out with id still set, so later children are never
    // searched and only one missing view is reported.
    missingId: {
      id = R.id.expandableLayout;
      ExpandableRelativeLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutPoint;
      LinearLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.layoutPointDetail;
      LinearLayout layoutPointDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointDetail == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed only as View, so any view class declared under this ID satisfies the lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvLabelPoint;
      TextView tvLabelPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPoint == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new RecyclerMembershipBinding((RelativeLayout) rootView, expandableLayout, ivChecked,
          layoutHeader, layoutPoint, layoutPointDetail, line, tvDetail, tvLabelPoint, tvName,
          tvNoData, tvPoint);
    }
    // Example: with layoutPoint absent, the first three lookups pass, id is R.id.layoutPoint, and
    // the message ends with the resource name id/layoutPoint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
