/*
 * Binds the eight required child views of the activity_media_preview layout to typed fields,
 * including a PreviewViewPager, a CheckView and a CheckRadioView. The inflate overloads create the
 * tree and delegate to bind, which checks each ID in a fixed order and builds the object only if
 * all are present. A missing ID aborts with a NullPointerException carrying the resource name of
 * the first one not found. Unlike the Matisse binding, the root has no public field of its own and
 * is reached through getRoot.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.imagepicker.internal.ui.widget.CheckRadioView;
import com.syvorio.bookclublounge.imagepicker.internal.ui.widget.CheckView;
import com.syvorio.bookclublounge.imagepicker.internal.ui.widget.PreviewViewPager;

public final class ActivityMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final TextView buttonApply;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final CheckView checkView;

  @NonNull
  public final CheckRadioView original;

  @NonNull
  public final LinearLayout originalLayout;

  @NonNull
  public final PreviewViewPager pager;

  @NonNull
  public final TextView size;

  /**
   * Private; bind is the only caller, so every field is non-null once an instance exists.
   */
  private ActivityMediaPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomToolbar, @NonNull TextView buttonApply,
      @NonNull TextView buttonBack, @NonNull CheckView checkView,
      @NonNull CheckRadioView original, @NonNull LinearLayout originalLayout,
      @NonNull PreviewViewPager pager, @NonNull TextView size) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.buttonBack = buttonBack;
    this.checkView = checkView;
    this.original = original;
    this.originalLayout = originalLayout;
    this.pager = pager;
    this.size = size;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPreviewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it names the lookup that failed.
    int id;
    missingId: {
      id = R.id.bottom_toolbar;
      FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_apply;
      TextView buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.check_view;
      CheckView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.original;
      CheckRadioView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      LinearLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      // findChildViewById's generic result is cast on assignment, so a view of another class under
      // this ID throws ClassCastException rather than taking the missing-ID path.
      PreviewViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout.
      return new ActivityMediaPreviewBinding((RelativeLayout) rootView, bottomToolbar, buttonApply,
          buttonBack, checkView, original, originalLayout, pager, size);
    }
    // Reached only after a break; for example, if check_view is absent, the message ends with the
    // full resource name of check_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
