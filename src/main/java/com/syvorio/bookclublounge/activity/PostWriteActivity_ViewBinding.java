/*
 * Fills the view fields of a PostWriteActivity by finding each one by id under a root view, and
 * clears them again on unbind. The constructors do all the lookups at once, so the activity's
 * fields are usable as soon as one returns. unbind nulls the same fields and drops the target, and
 * it can run only once per binding.
 */
package com.syvorio.bookclublounge.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.ui.TagGroup;

public class PostWriteActivity_ViewBinding implements Unbinder {
    private PostWriteActivity target;

    public PostWriteActivity_ViewBinding(PostWriteActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's window are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public PostWriteActivity_ViewBinding(PostWriteActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type. The quoted text
        // names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layoutBack, "field 'layoutBack'", LinearLayout.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
        target.spinnerAge = Utils.findRequiredViewAsType(source, R.id.spinnerAge, "field 'spinnerAge'", MaterialSpinner.class);
        // Field names do not always match ids: editText comes from editContent, and pushGroup and
        // publishGroup come from radioPush and radioPublish.
        target.editText = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editText'", AppCompatEditText.class);
        target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'tagGroup'", TagGroup.class);
        target.tvTextLimit = Utils.findRequiredViewAsType(source, R.id.tvTextLimit, "field 'tvTextLimit'", TextView.class);
        target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btnCamera, "field 'btnCamera'", AppCompatImageButton.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
        target.btnWrite = Utils.findRequiredViewAsType(source, R.id.btnWrite, "field 'btnWrite'", Button.class);
        target.pushGroup = Utils.findRequiredViewAsType(source, R.id.radioPush, "field 'pushGroup'", RadioGroup.class);
        target.publishGroup = Utils.findRequiredViewAsType(source, R.id.radioPublish, "field 'publishGroup'", RadioGroup.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.layoutImages = Utils.findRequiredViewAsType(source, R.id.layoutImages, "field 'layoutImages'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared first, so a second unbind finds
        // null and throws instead of running again.
        PostWriteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity drop its references to the bound views.
        target.toolbar = null;
        target.layoutBack = null;
        target.spinner = null;
        target.spinnerAge = null;
        target.editText = null;
        target.tagGroup = null;
        target.tvTextLimit = null;
        target.btnCamera = null;
        target.btnCancel = null;
        target.btnWrite = null;
        target.pushGroup = null;
        target.publishGroup = null;
        target.tvTitle = null;
        target.layoutImages = null;
    }
}
