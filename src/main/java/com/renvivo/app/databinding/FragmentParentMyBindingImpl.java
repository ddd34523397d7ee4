/*
 * Concrete binding for fragment_parent_my: it locates 35 id-bearing views plus the
 * NestedScrollView root in one pass and hands them to the abstract parent's constructor. The
 * static id table fixes which array slot each view lands in. The private constructor then reorders
 * those slots into the parent's alphabetical parameter list. No variables or observable fields
 * exist, so the binding lifecycle reduces to a dirty flag that is set at construction and cleared
 * in executeBindings.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class FragmentParentMyBindingImpl extends FragmentParentMyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run 1 to 35 without gaps. Slot 0 is reserved for the root, which is why
        // mapBindings below is asked for 36 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clInfo, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.ivVipBadge, 3);
        sViewsWithIds.put(R.id.civAvatar, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
        sViewsWithIds.put(R.id.clVipEntrance, 6);
        sViewsWithIds.put(R.id.tvVipTitle, 7);
        sViewsWithIds.put(R.id.tvVipValidPeriod, 8);
        sViewsWithIds.put(R.id.svVip, 9);
        sViewsWithIds.put(R.id.llVipRights, 10);
        sViewsWithIds.put(R.id.btnVipOpen, 11);
        sViewsWithIds.put(R.id.btnVipCenter, 12);
        sViewsWithIds.put(R.id.viewLine, 13);
        sViewsWithIds.put(R.id.tvVipRecommend, 14);
        sViewsWithIds.put(R.id.tvRecommend, 15);
        sViewsWithIds.put(R.id.recyclerView, 16);
        sViewsWithIds.put(R.id.mShadowLayout, 17);
        sViewsWithIds.put(R.id.clBabyInfo, 18);
        sViewsWithIds.put(R.id.ivBabyInfo, 19);
        sViewsWithIds.put(R.id.ivBabyInfoArrow, 20);
        sViewsWithIds.put(R.id.civStudentAvatar, 21);
        sViewsWithIds.put(R.id.clInvite, 22);
        sViewsWithIds.put(R.id.ivUpdateInfo, 23);
        sViewsWithIds.put(R.id.starLayout, 24);
        sViewsWithIds.put(R.id.clFlower, 25);
        sViewsWithIds.put(R.id.ivFlower, 26);
        sViewsWithIds.put(R.id.ivFlowerArrow, 27);
        sViewsWithIds.put(R.id.tvFlowerCount, 28);
        sViewsWithIds.put(R.id.clOrder, 29);
        sViewsWithIds.put(R.id.ivOrder, 30);
        sViewsWithIds.put(R.id.ivOrderArrow, 31);
        sViewsWithIds.put(R.id.clHelp, 32);
        sViewsWithIds.put(R.id.ivHelp, 33);
        sViewsWithIds.put(R.id.clSetup, 34);
        sViewsWithIds.put(R.id.ivSetup, 35);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentParentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Any id missing from the inflated tree leaves its slot null, and the matching field is
        // then null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentParentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: btnVipCenter, first alphabetically, comes from slot 12, while
        // btnVipOpen, second, comes from slot 11, matching where their ids sit in the table above.
        // The leading 0 is the observable-field count.
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeTextView) bindings[12]
            , (com.hjq.shape.view.ShapeTextView) bindings[11]
            , (com.allen.library.CircleImageView) bindings[4]
            , (com.allen.library.CircleImageView) bindings[21]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[18]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[25]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[22]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[29]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[34]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (com.lihang.ShadowLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[24]
            , (com.renvivo.app.app.weight.scroll.NonScrollableScrollView) bindings[9]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[13]
            );
        // Slot 0 is the layout root. Its tag is cleared, and setRootTag then records this binding
        // on the root view so later lookups from that view return it.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the scheduled pass sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones value the field starts with. requestRebind runs outside
                // the lock and schedules a pending rebind rather than running bindings here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked so a flag change made on another thread is seen. This returns true from
        // construction until executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables, so every id is answered true and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields no listener is registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view properties are set from data. Resetting the flags is what makes
            // hasPendingBindings turn false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
