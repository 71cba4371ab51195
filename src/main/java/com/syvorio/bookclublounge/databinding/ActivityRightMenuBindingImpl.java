/*
 * Concrete binding for the right menu. It locates the ten views once and keeps a dirty-flag word
 * recording whether the activity variable changed or a full refresh is pending. setActivity and
 * invalidateAll set bits and request a rebind. executeBindings later reads and clears the bits
 * under a lock and, when either bit is set, points the click listeners of the close button,
 * settings button and barcode area at the activity's onViewClicked. One OnClickListenerImpl is
 * created lazily and reused across rebinds, with only its target activity swapped.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;

public class ActivityRightMenuBindingImpl extends ActivityRightMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array that mapBindings fills. Slots 0 to 3 are
        // not listed because those four views are found through their binding tags instead, which
        // is why the constructor clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 4);
        sViewsWithIds.put(R.id.iv_barcode, 5);
        sViewsWithIds.put(R.id.iv_barcode_plus, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvEmail, 8);
        sViewsWithIds.put(R.id.vp_memberShip, 9);
    }
    @Nullable
    private OnClickListenerImpl mActivityOnViewClickedAndroidViewViewOnClickListener;

    public ActivityRightMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the size of the bindings array, one slot for each view from index 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityRightMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            );
        // Clears the tags used to locate these four views, leaving their tag slots free.
        this.btnClose.setTag(null);
        this.btnSetting.setTag(null);
        this.clBarcode.setTag(null);
        this.clContainer.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings applies the listeners even if
        // setActivity is never called. With no activity set, the listeners are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so the all-ones starting value is replaced by just
                // the refresh bit 0x2.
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
        // Variable ID 1 is the only one this binding accepts; any other ID returns false without
        // changing state. A value of the wrong class throws ClassCastException from the cast.
        if (1 == variableId) {
            setActivity((com.syvorio.bookclublounge.activity.ActRightMenu) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.syvorio.bookclublounge.activity.ActRightMenu Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed. The lock pairs with the read-and-clear in
            // executeBindings, so a bit set during a rebind is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the count passed up is 0), so there is no field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and cleared in one locked step; a change made after this point sets a fresh bit
            // and requests another pass.
            mDirtyFlags = 0;
        }
        com.syvorio.bookclublounge.activity.ActRightMenu activity = mActivity;
        OnClickListenerImpl activityOnViewClickedListener = null;

        // 0x3 covers both bits. After construction only 0x2 is set, and setActivity adds 0x1;
        // either bit reapplies the listeners.
        if ((dirtyFlags & 0x3L) != 0) {
                if (activity != null) {
                    // read activity::onViewClicked
                    OnClickListenerImpl listener = mActivityOnViewClickedAndroidViewViewOnClickListener;
                    if (listener == null) {
                        listener = new OnClickListenerImpl();
                        mActivityOnViewClickedAndroidViewViewOnClickListener = listener;
                    }
                    // Runs only for a non-null activity, where setValue returns the listener
                    // itself. Otherwise the local stays null and the three views lose their
                    // listeners.
                    activityOnViewClickedListener = listener.setValue(activity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnClose.setOnClickListener(activityOnViewClickedListener);
            this.btnSetting.setOnClickListener(activityOnViewClickedListener);
            this.clBarcode.setOnClickListener(activityOnViewClickedListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syvorio.bookclublounge.activity.ActRightMenu value;
        public OnClickListenerImpl setValue(com.syvorio.bookclublounge.activity.ActRightMenu value) {
            this.value = value;
            // Returning null for a null activity lets the caller clear the view's listener instead
            // of installing one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click, with the clicked view, to the single onViewClicked method. The
            // three views share that handler, and the view argument is the only thing that
            // distinguishes them.
            this.value.onViewClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
