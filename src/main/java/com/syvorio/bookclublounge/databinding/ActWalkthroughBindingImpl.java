/*
 * Fills the ten walkthrough fields from the layout and tracks whether a rebind is pending. The
 * public constructor collects the views into a ten-slot array through mapBindings, using the ID
 * table below, and the private constructor casts each slot to its field. Construction ends by
 * marking the binding dirty and requesting a rebind. No variables or expressions are bound, so
 * executeBindings only clears the dirty flag.
 */
package com.syvorio.bookclublounge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.syvorio.bookclublounge.R;

import me.relex.circleindicator.CircleIndicator;

public class ActWalkthroughBindingImpl extends ActWalkthroughBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array, from slot 1 for the pager up to
        // slot 9 for the OK button. Slot 0 is not listed here; it holds the actWalkthrough view
        // passed first to super.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.tvClose, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.imgNext, 4);
        sViewsWithIds.put(R.id.tvLastClose, 5);
        sViewsWithIds.put(R.id.tvDone, 6);
        sViewsWithIds.put(R.id.layoutPermGuide, 7);
        sViewsWithIds.put(R.id.imgPermGuide, 8);
        sViewsWithIds.put(R.id.btnPermGuideOk, 9);
    }

    public ActWalkthroughBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActWalkthroughBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[9]
            , (ImageView) bindings[4]
            , (ImageView) bindings[8]
            , (CircleIndicator) bindings[3]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (ViewPager) bindings[1]
            );
        this.actWalkthrough.setTag(null);
        setRootTag(root);
        // mDirtyFlags was already set to all ones by its initializer, which runs as soon as super
        // returns. invalidateAll then replaces that value with the single bit 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings reads and executeBindings clears
        // under the same monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false matches the zero local field count given to super: no observed field can
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
