/*
 * Concrete binding for activity_custom_gallery that routes clicks on btnClose and btnFinish to the
 * bound CustomGalleryActivity. The constructor maps the inflated tree into a six-slot array, keeps
 * the root and the two buttons, and calls invalidateAll so that a first binding pass happens.
 * setActivity and invalidateAll set bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings later takes and clears those bits. If either bit is set, it installs one
 * shared listener that forwards each click to the activity's onClick.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvorio.bookclublounge.R;

public class ActivityCustomGalleryBindingImpl extends ActivityCustomGalleryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and put in fixed slots 3 to 5. Slots 0
        // to 2 (root, btnClose, btnFinish) are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_layer, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public ActivityCustomGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the slot count: one slot for each view this binding knows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCustomGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these views, once they have been matched.
        this.btnClose.setTag(null);
        this.btnFinish.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 alone and replaces any pending bits. Because executeBindings tests
                // the mask 0x3, this one bit is enough to rebind the listeners.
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
        // Only id 1 is accepted, the same id that setActivity passes to notifyPropertyChanged. Any
        // other id returns false and changes nothing, and a value of another type throws
        // ClassCastException in the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.syvorio.bookclublounge.newaudio.CustomGalleryActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.syvorio.bookclublounge.newaudio.CustomGalleryActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 0 marks the activity as changed. Taking the lock stops this OR from racing with
            // executeBindings, which reads and clears the flags under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags in one locked step. A setActivity that arrives during
            // binding then sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syvorio.bookclublounge.newaudio.CustomGalleryActivity activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // Worked example: after setActivity, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the
        // listener is rebuilt; after invalidateAll, 0x2 & 0x3 = 0x2 does the same. With a null
        // activity the listener stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (activity != null) {
                    // One OnClickListenerImpl is created the first time it is needed and reused
                    // after that; later passes only swap its target.
                    activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both buttons share one listener, so the activity's onClick tells them apart by the
            // view it receives. A null activity clears both listeners.
            this.btnClose.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.btnFinish.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syvorio.bookclublounge.newaudio.CustomGalleryActivity value;
        public OnClickListenerImpl setValue(com.syvorio.bookclublounge.newaudio.CustomGalleryActivity value) {
            this.value = value;
            // Returns null for a null target, so a listener whose onClick would dereference null
            // is never handed back for installing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
