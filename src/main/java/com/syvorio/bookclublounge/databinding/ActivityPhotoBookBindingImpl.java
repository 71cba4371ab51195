/*
 * Concrete binding for activity_photo_book that wires one PhotoBookActivity as the click handler
 * of five views. The constructor maps the inflated tree into a ten-slot array, passes the slots to
 * the base, clears the binding tags and marks everything dirty. setActivity and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under a lock and reapplies the listener. The listener object is created once and reused; only
 * its target activity changes.
 */
package com.syvorio.bookclublounge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.R;

public class ActivityPhotoBookBindingImpl extends ActivityPhotoBookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the four views referenced only by ID in slots 6 to 9; slots 0 to 5 hold the root
        // and the views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layer, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.web_view, 8);
        sViewsWithIds.put(R.id.network_error, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public ActivityPhotoBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, matching indexes 0 through 9 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityPhotoBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.webkit.WebView) bindings[8]
            );
        // Tags are cleared once mapping has read them, leaving the views' tags unset.
        this.backBtn.setTag(null);
        this.backBtnLayout.setTag(null);
        this.closeBtn.setTag(null);
        this.closeBtnLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tryAgain.setTag(null);
        // Links the root view to this binding, so a later lookup on the same view finds this
        // instance.
        setRootTag(root);
        // Sets flag 0x2, so the first executeBindings runs the listener step even if setActivity
        // is never called; in that case it installs null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces a pending 0x1; nothing is lost, because both bits
                // trigger the same work under mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable ID 1, the activity, is accepted; any other ID returns false, so the caller
        // knows it was ignored.
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.syvorio.bookclublounge.newaudio.PhotoBookActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.syvorio.bookclublounge.newaudio.PhotoBookActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // ORs the bit so that other pending bits survive.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that the activity variable changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step; a setActivity that lands after this
            // sets the flag again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syvorio.bookclublounge.newaudio.PhotoBookActivity activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both the activity bit and the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {

                // The shared listener is created on first use and then only retargeted; for a null
                // activity the local stays null.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null activity this passes null, which removes any earlier listener from all
            // five views.
            this.backBtn.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.backBtnLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.closeBtn.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.closeBtnLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.tryAgain.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that receives clicks; replaced on each binding pass.
         */
        private com.syvorio.bookclublounge.newaudio.PhotoBookActivity value;
        public OnClickListenerImpl setValue(com.syvorio.bookclublounge.newaudio.PhotoBookActivity value) {
            this.value = value;
            // Returns null for a null target, so a caller can install the result directly and
            // clear the listener instead of installing one that has no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // All five views share this one listener, so the activity's onClick has to tell them
            // apart by the view passed in.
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
