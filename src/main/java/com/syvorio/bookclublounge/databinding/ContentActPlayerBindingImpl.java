/*
 * Implements the player content binding. It locates all 25 views once, tracks changes with a
 * bitmask of dirty flags, and applies the click listener when the runtime runs executeBindings.
 * The constructor resolves the views through mapBindings, clears their tags and calls
 * invalidateAll, so the first pass always binds. setClick and invalidateAll only mark flags and
 * request a rebind. executeBindings reads and clears the flags under the same lock, then sets or
 * clears the listener on ten views through one reused forwarding wrapper. Flag 0x1 marks a changed
 * listener; flag 0x2 forces a full refresh.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;

public class ContentActPlayerBindingImpl extends ContentActPlayerBinding {

    /**
     * There are no included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 11 to 24 hold views found by id; slots 0
     * to 10 hold the root and the views found by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutTop, 11);
        sViewsWithIds.put(R.id.txtPlaylistTitle, 12);
        sViewsWithIds.put(R.id.layoutMid, 13);
        sViewsWithIds.put(R.id.txtTotalCount, 14);
        sViewsWithIds.put(R.id.grpNormal, 15);
        sViewsWithIds.put(R.id.grpEdit, 16);
        sViewsWithIds.put(R.id.rvPlaylist, 17);
        sViewsWithIds.put(R.id.layoutBottom, 18);
        sViewsWithIds.put(R.id.layoutSeekBar, 19);
        sViewsWithIds.put(R.id.seek_bar, 20);
        sViewsWithIds.put(R.id.layoutPlayerContent, 21);
        sViewsWithIds.put(R.id.txtTitle, 22);
        sViewsWithIds.put(R.id.txtStatus, 23);
        sViewsWithIds.put(R.id.progress, 24);
    }
    // listeners
    private OnClickListenerImpl mClickerClick;

    public ContentActPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, one slot per view, with slot 0 holding the root
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ContentActPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable object is watched. Each index below selects the
        // view mapBindings stored for that field; for example, slot 0 becomes layoutPlayer and
        // slot 5 becomes btnCancel.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.SeekBar) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tags mapBindings used to find these views, so the tags are free for app code.
        this.btnCancel.setTag(null);
        this.btnDeduplicate.setTag(null);
        this.btnEdit.setTag(null);
        this.btnNext.setTag(null);
        this.btnPlay.setTag(null);
        this.btnPlaylist.setTag(null);
        this.btnPlaylistClose.setTag(null);
        this.btnPrev.setTag(null);
        this.btnRepeat.setTag(null);
        this.layoutPlayer.setTag(null);
        this.txtDeleteAll.setTag(null);
        // Marks the root so the runtime can find this binding again from the view.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2. The first executeBindings then applies the
        // current click value, which starts as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already makes executeBindings refresh
                // everything it handles.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setClick or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the same id setClick notifies. Any other id is rejected, and the method
        // returns false without changing anything.
        if (2 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // The flag is set under the lock executeBindings uses, so a concurrent pass either
            // sees it or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 2 are notified before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags atomically. A setClick arriving after this point sets fresh
        // flags and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = mClick;
        android.view.View.OnClickListener clickerClickAndroidViewViewOnClickListener = null;

        // Either flag (mask 0x3) means the listener must be reapplied. For example, after
        // setClick(l) the flags are 0x1, 0x1 & 0x3 is nonzero, and l is wrapped. After
        // setClick(null) the wrapper variable stays null, so every view loses its listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (click != null) {
                // mClickerClick is created on first use and then reused, so later rebinds only
                // swap the listener it forwards to.
                clickerClickAndroidViewViewOnClickListener = (((mClickerClick == null) ? (mClickerClick = new OnClickListenerImpl()) : mClickerClick).setValue(click));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All ten views share one listener object, so the callback must tell them apart by the
            // view it receives.
            this.btnCancel.setOnClickListener(clickerClickAndroidViewViewOnClickListener);
            this.btnDeduplicate.setOnClickListener(clickerClickAndroidViewViewOnClickListener);
            this.btnEdit.setOnClickListener(clickerClickAndroidViewViewOnClickListener);
            this.btnNext.setOnClickListener(clickerClickAndroidViewViewOnClickListener);
            this.btnPlay.setOnClickListener(clickerClickAndroidViewViewOnClickListener);
            this.btnPlaylist.setOnClickListener(clickerClickAndroidViewViewOnClickListener);
            this.btnPlaylistClose.setOnClickListener(clickerClickAndroidViewViewOnClickListener);
            this.btnPrev.setOnClickListener(clickerClickAndroidViewViewOnClickListener);
            this.btnRepeat.setOnClickListener(clickerClickAndroidViewViewOnClickListener);
            this.txtDeleteAll.setOnClickListener(clickerClickAndroidViewViewOnClickListener);
        }
    }
    // Forwards clicks to the bound click listener
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null value, so views get no listener at all rather than a wrapper
            // with nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only reached after a non-null value was set, because setValue hands out the wrapper
            // only in that case.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
