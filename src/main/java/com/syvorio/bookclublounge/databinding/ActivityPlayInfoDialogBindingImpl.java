/*
 * Data-binding implementation for the play-info dialog layout. A static table gives each of five
 * views with ids an index from 1 to 5, with the root LinearLayout at 0, and the constructor passes
 * them on to the superclass fields. The activity variable is stored, but no binding expression
 * reads it, so executeBindings only clears the dirty flags.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvorio.bookclublounge.R;

public class ActivityPlayInfoDialogBindingImpl extends ActivityPlayInfoDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index here must match a bindings[] cast in the constructor; mapBindings gets 6
        // slots, the root plus five views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.play_info_detail, 2);
        sViewsWithIds.put(R.id.play_list_add, 3);
        sViewsWithIds.put(R.id.favorite, 4);
        sViewsWithIds.put(R.id.play_info_delete, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPlayInfoDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPlayInfoDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not index order; for example, favorite
        // (index 4) is passed second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's own tag is cleared, then the root is tagged with this binding so it can be
        // found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1 is set here; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.syvorio.bookclublounge.BR.activity == variableId) {
            setActivity((com.syvorio.bookclublounge.newaudio.DialogPlayInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.syvorio.bookclublounge.newaudio.DialogPlayInfoActivity Activity) {
        // Neither marks a dirty flag nor requests a rebind, because nothing in the layout uses the
        // activity.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
