/*
 * Data-binding implementation for the play-list screen. A static table gives each of 26 views with
 * ids an index from 1 to 26 in layout order, with the root RelativeLayout at 0. mapBindings fills
 * a 27-slot array that the constructor casts and passes to the superclass fields. The activity
 * variable is stored, but no binding expression uses it, so executeBindings only clears the dirty
 * flags.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvorio.bookclublounge.R;

public class ActivityPlayListBindingImpl extends ActivityPlayListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slots in the bindings array; each must match the cast of the same index
        // in the constructor.
        sViewsWithIds.put(R.id.play_list_title_layout, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.btn_switch_playlist, 3);
        sViewsWithIds.put(R.id.img_switch, 4);
        sViewsWithIds.put(R.id.tv_btn_switch, 5);
        sViewsWithIds.put(R.id.btn_close, 6);
        sViewsWithIds.put(R.id.play_list_edit_txt_layout, 7);
        sViewsWithIds.put(R.id.play_list_total_txt, 8);
        sViewsWithIds.put(R.id.play_list_edit_txt, 9);
        sViewsWithIds.put(R.id.play_list_edit_layout, 10);
        sViewsWithIds.put(R.id.play_list_select_txt, 11);
        sViewsWithIds.put(R.id.play_list_edit_count_txt, 12);
        sViewsWithIds.put(R.id.play_list_cancel_txt, 13);
        sViewsWithIds.put(R.id.audio_search, 14);
        sViewsWithIds.put(R.id.search_layout, 15);
        sViewsWithIds.put(R.id.edit_layaout, 16);
        sViewsWithIds.put(R.id.edit_seacrch, 17);
        sViewsWithIds.put(R.id.btn_search_cancel, 18);
        sViewsWithIds.put(R.id.btn_search, 19);
        sViewsWithIds.put(R.id.audio_view, 20);
        sViewsWithIds.put(R.id.play_list, 21);
        sViewsWithIds.put(R.id.search_nor, 22);
        sViewsWithIds.put(R.id.audio_empty_view, 23);
        sViewsWithIds.put(R.id.img_no_data, 24);
        sViewsWithIds.put(R.id.play_list_add, 25);
        sViewsWithIds.put(R.id.splash_playlist_add, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPlayListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots, which is the 26 views listed above plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityPlayListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter list, not index order:
        // audio_empty_view (index 23) comes first and tv_title (index 2) comes last, so a wrong
        // index here puts the wrong view in a field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.EditText) bindings[17]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag tags the root view with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks only flag 1; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags; the field starts with
            // all bits set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is accepted; any other id returns false and changes nothing.
        if (com.syvorio.bookclublounge.BR.activity == variableId) {
            setActivity((com.syvorio.bookclublounge.newaudio.PlayListActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.syvorio.bookclublounge.newaudio.PlayListActivity Activity) {
        // Stores the reference without setting a dirty flag or requesting a rebind, because no
        // view depends on it.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work done: clearing the flags ends the pending state.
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
