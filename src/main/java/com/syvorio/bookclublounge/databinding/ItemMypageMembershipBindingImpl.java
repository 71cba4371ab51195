/*
 * Concrete binding for item_mypage_membership that declares no variables and evaluates no binding
 * expressions. The constructor has mapBindings place each view into a 33-slot array, with slot 0
 * as the root LinearLayout and slots 1 to 32 given by sViewsWithIds. It then passes those slots to
 * the superclass in that class's field order. The remaining overrides only manage mDirtyFlags:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and executeBindings
 * clears it. Every access to the flag is inside synchronized(this).
 */
package com.syvorio.bookclublounge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvorio.bookclublounge.R;

public class ItemMypageMembershipBindingImpl extends ItemMypageMembershipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every slot comes from the ID table alone.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Several layout IDs here are snake_case while the fields are camelCase. For example,
        // R.id.tv_title owns slot 1, and the constructor passes bindings[1] as the tvTitle
        // argument.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_info, 2);
        sViewsWithIds.put(R.id.labelClubPoint, 3);
        sViewsWithIds.put(R.id.cl_club_point, 4);
        sViewsWithIds.put(R.id.imgMore1, 5);
        sViewsWithIds.put(R.id.tvP, 6);
        sViewsWithIds.put(R.id.tv_club_point, 7);
        sViewsWithIds.put(R.id.tvExpireDate, 8);
        sViewsWithIds.put(R.id.labelClubMile, 9);
        sViewsWithIds.put(R.id.cl_club_mile, 10);
        sViewsWithIds.put(R.id.imgMore2, 11);
        sViewsWithIds.put(R.id.tvM1, 12);
        sViewsWithIds.put(R.id.tv_club_mile, 13);
        sViewsWithIds.put(R.id.labelNormalMile, 14);
        sViewsWithIds.put(R.id.cl_normal_mile, 15);
        sViewsWithIds.put(R.id.imgMore3, 16);
        sViewsWithIds.put(R.id.tvM2, 17);
        sViewsWithIds.put(R.id.tv_normal_mile, 18);
        sViewsWithIds.put(R.id.view2, 19);
        sViewsWithIds.put(R.id.labelMembershipDate, 20);
        sViewsWithIds.put(R.id.tv_membership_date, 21);
        sViewsWithIds.put(R.id.labelOrderNumber, 22);
        sViewsWithIds.put(R.id.tv_order_number, 23);
        sViewsWithIds.put(R.id.labelParent, 24);
        sViewsWithIds.put(R.id.tv_parent_name, 25);
        sViewsWithIds.put(R.id.labelChild, 26);
        sViewsWithIds.put(R.id.tv_child_name, 27);
        sViewsWithIds.put(R.id.labelBookcurator, 28);
        sViewsWithIds.put(R.id.tv_curator_name, 29);
        sViewsWithIds.put(R.id.ll_is_master, 30);
        sViewsWithIds.put(R.id.iv_selector, 31);
        sViewsWithIds.put(R.id.tv1, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMypageMembershipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots: the root in slot 0 plus the 32 IDs in sViewsWithIds, whose indices run from 1
        // to 32 without gaps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ItemMypageMembershipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, not slot order. For
        // example, clClubMile comes first and takes bindings[10], the slot the table gives
        // R.id.cl_club_mile. Next comes bindings[4], for R.id.cl_club_point, as clClubPoint. The
        // leading 0 is the observed-field count.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[19]
            );
        // Slot 0 is the root, held only here and not exposed through the superclass fields.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's tag is cleared, setRootTag associates this binding with root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, since nothing is bound. Setting it replaces the all-ones
            // initial value, and requestRebind asks for executeBindings to run.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending.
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
        // With 0 observed fields passed to the superclass, there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole execution, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
