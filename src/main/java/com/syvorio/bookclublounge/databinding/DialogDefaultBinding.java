/*
 * Binds the default dialog layout and gives typed access to two buttons, a custom panel, a title
 * layout, two plain views, four text views and two relative layouts named type1 and type2, all
 * under a relative-layout root. inflate builds the tree and passes it to bind, which resolves
 * twelve children by id in declaration order. The private constructor is reached only from bind
 * after every lookup succeeds, so a returned binding never holds a null view.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class DialogDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final LinearLayout layoutCustomPanel;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * Typed only as View, so any widget kind with the line1 id satisfies the lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View subLine;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvHelpDesk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout type1;

  @NonNull
  public final RelativeLayout type2;

  private DialogDefaultBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull LinearLayout layoutCustomPanel,
      @NonNull RelativeLayout layoutTitle, @NonNull View line1, @NonNull View subLine,
      @NonNull TextView tvDesc1, @NonNull TextView tvDesc2, @NonNull TextView tvHelpDesk,
      @NonNull TextView tvTitle, @NonNull RelativeLayout type1, @NonNull RelativeLayout type2) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.layoutCustomPanel = layoutCustomPanel;
    this.layoutTitle = layoutTitle;
    this.line1 = line1;
    this.subLine = subLine;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvHelpDesk = tvHelpDesk;
    this.tvTitle = tvTitle;
    this.type1 = type1;
    this.type2 = type2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root is returned detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the inflated root itself; a requested attach
    // is done next by hand and throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.dialog_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The id variable is reassigned before every lookup, so after a break it names exactly the
    // view that failed. For example, if only tvHelpDesk is missing, the eight lookups before it
    // succeed and the message carries tvHelpDesk's full resource name.
    missingId: {
      id = R.id.btnLeft;
      // findChildViewById searches only below the root, so the root carrying one of these ids
      // would not count as a match.
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.layoutCustomPanel;
      LinearLayout layoutCustomPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomPanel == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.subLine;
      View subLine = ViewBindings.findChildViewById(rootView, id);
      if (subLine == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvHelpDesk;
      TextView tvHelpDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDesk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.type1;
      RelativeLayout type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type2;
      RelativeLayout type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      // The only cast of the root; a root that is not a RelativeLayout throws ClassCastException
      // instead of the missing-view error.
      return new DialogDefaultBinding((RelativeLayout) rootView, btnLeft, btnRight,
          layoutCustomPanel, layoutTitle, line1, subLine, tvDesc1, tvDesc2, tvHelpDesk, tvTitle,
          type1, type2);
    }
    // getResourceName yields the package-qualified form package:id/entry for the id left by the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
