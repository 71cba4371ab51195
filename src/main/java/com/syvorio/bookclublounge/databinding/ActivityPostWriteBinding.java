/*
 * Holds typed references to the views of the post-writing screen layout, so callers can reach them
 * without their own lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind finds each required child by ID in a fixed order and hands all of them to the private
 * constructor. If any child is absent, bind stops at the first missing ID and throws with its
 * resource name, so a binding object only exists with every field filled. getRoot returns the
 * ConstraintLayout that bind received, which the caller attaches or sets as content.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.ui.TagGroup;

/**
 * ViewBinding requires only getRoot. Every other public member here is a final view reference, set
 * once in the constructor and never reassigned.
 */
public final class ActivityPostWriteBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so a layout whose root is another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCamera;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnWrite;

  @NonNull
  public final AppCompatRadioButton checkPrivate;

  @NonNull
  public final AppCompatRadioButton checkPublic;

  @NonNull
  public final AppCompatRadioButton checkPushOff;

  @NonNull
  public final AppCompatRadioButton checkPushOn;

  @NonNull
  public final AppCompatEditText editContent;

  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutImages;

  @NonNull
  public final RelativeLayout layoutSettings;

  /**
   * The four line views are held as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final RadioGroup radioPublish;

  @NonNull
  public final RadioGroup radioPush;

  @NonNull
  public final MaterialSpinner spinner;

  @NonNull
  public final MaterialSpinner spinnerAge;

  @NonNull
  public final TagGroup tagGroup;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSettingAge;

  @NonNull
  public final TextView tvSettingPublish;

  @NonNull
  public final TextView tvSettingPush;

  @NonNull
  public final TextView tvSettingTitle;

  @NonNull
  public final TextView tvTextLimit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null; the constructor itself only stores them.
   */
  private ActivityPostWriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnCamera, @NonNull Button btnCancel, @NonNull Button btnWrite,
      @NonNull AppCompatRadioButton checkPrivate, @NonNull AppCompatRadioButton checkPublic,
      @NonNull AppCompatRadioButton checkPushOff, @NonNull AppCompatRadioButton checkPushOn,
      @NonNull AppCompatEditText editContent, @NonNull LinearLayout layoutBack,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout layoutImages,
      @NonNull RelativeLayout layoutSettings, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull View line4, @NonNull RadioGroup radioPublish,
      @NonNull RadioGroup radioPush, @NonNull MaterialSpinner spinner,
      @NonNull MaterialSpinner spinnerAge, @NonNull TagGroup tagGroup, @NonNull Toolbar toolbar,
      @NonNull TextView tvSettingAge, @NonNull TextView tvSettingPublish,
      @NonNull TextView tvSettingPush, @NonNull TextView tvSettingTitle,
      @NonNull TextView tvTextLimit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnCancel = btnCancel;
    this.btnWrite = btnWrite;
    this.checkPrivate = checkPrivate;
    this.checkPublic = checkPublic;
    this.checkPushOff = checkPushOff;
    this.checkPushOn = checkPushOn;
    this.editContent = editContent;
    this.layoutBack = layoutBack;
    this.layoutContent = layoutContent;
    this.layoutImages = layoutImages;
    this.layoutSettings = layoutSettings;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.radioPublish = radioPublish;
    this.radioPush = radioPush;
    this.spinner = spinner;
    this.spinnerAge = spinnerAge;
    this.tagGroup = tagGroup;
    this.toolbar = toolbar;
    this.tvSettingAge = tvSettingAge;
    this.tvSettingPublish = tvSettingPublish;
    this.tvSettingPush = tvSettingPush;
    this.tvSettingTitle = tvSettingTitle;
    this.tvTextLimit = tvTextLimit;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root object on each call, namely the view that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is inflated detached and its parent-dependent layout attributes
   * are not resolved into layout parameters. The caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityPostWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is then added with
   * parent.addView.
   */
  @NonNull
  public static ActivityPostWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent is used only to build layout parameters. The
    // call therefore returns the layout root itself rather than the parent, and that root is what
    // bind needs.
    View root = inflater.inflate(R.layout.activity_post_write, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated view; a null parent
    // here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree that was already inflated, for example one passed to setContentView,
   * as long as it contains every ID looked up below.
   */
  @NonNull
  public static ActivityPostWriteBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break it still identifies the view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error path below. Lookups run in field order, so if both btnCancel and tvTitle are
    // missing, the error names btnCancel.
    missingId: {
      id = R.id.btnCamera;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // ID. The result is cast to the declared type, so a view of another class with this ID
      // throws ClassCastException rather than the missing-view error.
      AppCompatImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnWrite;
      Button btnWrite = ViewBindings.findChildViewById(rootView, id);
      if (btnWrite == null) {
        break missingId;
      }

      id = R.id.checkPrivate;
      AppCompatRadioButton checkPrivate = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivate == null) {
        break missingId;
      }

      id = R.id.checkPublic;
      AppCompatRadioButton checkPublic = ViewBindings.findChildViewById(rootView, id);
      if (checkPublic == null) {
        break missingId;
      }

      id = R.id.checkPushOff;
      AppCompatRadioButton checkPushOff = ViewBindings.findChildViewById(rootView, id);
      if (checkPushOff == null) {
        break missingId;
      }

      id = R.id.checkPushOn;
      AppCompatRadioButton checkPushOn = ViewBindings.findChildViewById(rootView, id);
      if (checkPushOn == null) {
        break missingId;
      }

      id = R.id.editContent;
      AppCompatEditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.layoutBack;
      LinearLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutImages;
      LinearLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layoutSettings;
      RelativeLayout layoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettings == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.radioPublish;
      RadioGroup radioPublish = ViewBindings.findChildViewById(rootView, id);
      if (radioPublish == null) {
        break missingId;
      }

      id = R.id.radioPush;
      RadioGroup radioPush = ViewBindings.findChildViewById(rootView, id);
      if (radioPush == null) {
        break missingId;
      }

      id = R.id.spinner;
      MaterialSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerAge;
      MaterialSpinner spinnerAge = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAge == null) {
        break missingId;
      }

      id = R.id.tagGroup;
      TagGroup tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSettingAge;
      TextView tvSettingAge = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAge == null) {
        break missingId;
      }

      id = R.id.tvSettingPublish;
      TextView tvSettingPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPublish == null) {
        break missingId;
      }

      id = R.id.tvSettingPush;
      TextView tvSettingPush = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPush == null) {
        break missingId;
      }

      id = R.id.tvSettingTitle;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      id = R.id.tvTextLimit;
      TextView tvTextLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLimit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded.
      return new ActivityPostWriteBinding((ConstraintLayout) rootView, btnCamera, btnCancel,
          btnWrite, checkPrivate, checkPublic, checkPushOff, checkPushOn, editContent, layoutBack,
          layoutContent, layoutImages, layoutSettings, line1, line2, line3, line4, radioPublish,
          radioPush, spinner, spinnerAge, tagGroup, toolbar, tvSettingAge, tvSettingPublish,
          tvSettingPush, tvSettingTitle, tvTextLimit, tvTitle);
    }
    // Turns the numeric ID saved before the break into its full resource name, in the form
    // package:id/name. The local variable reuses the label's name, which Java allows because
    // labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without tvTextLimit produces a message ending in the resource name of
    // that ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
