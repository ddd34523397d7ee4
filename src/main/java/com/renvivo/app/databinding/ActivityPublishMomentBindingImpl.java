/*
 * Concrete binding for the publish-moment layout, whose CoordinatorLayout root is itself the
 * clContainer field, with no separate private root view. The constructor gathers the root and 29
 * id-mapped views into a 30-slot array, casts each slot into the parent's constructor, records
 * itself on the root and requests a rebind. invalidateAll, hasPendingBindings and executeBindings
 * share the dirty flag under the instance lock. The layout has no variables or observed fields, so
 * executing bindings just clears that flag.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityPublishMomentBindingImpl extends ActivityPublishMomentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is a slot in the array read by the constructor; for example
        // R.id.fragment_container maps to 25, and slot 25 becomes fragmentContainer. Each slot's
        // cast must match the view's type in the layout, or construction throws
        // ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.clContent, 2);
        sViewsWithIds.put(R.id.etTitle, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.etContent, 5);
        sViewsWithIds.put(R.id.tvTextTemplate, 6);
        sViewsWithIds.put(R.id.flexTags, 7);
        sViewsWithIds.put(R.id.rvHor, 8);
        sViewsWithIds.put(R.id.cllAddTag, 9);
        sViewsWithIds.put(R.id.stvAddTag, 10);
        sViewsWithIds.put(R.id.spaceTag, 11);
        sViewsWithIds.put(R.id.rvTag, 12);
        sViewsWithIds.put(R.id.sclBottom, 13);
        sViewsWithIds.put(R.id.llGrowth, 14);
        sViewsWithIds.put(R.id.sbGrowth, 15);
        sViewsWithIds.put(R.id.ivPicture, 16);
        sViewsWithIds.put(R.id.ivVideo, 17);
        sViewsWithIds.put(R.id.llVipPicture, 18);
        sViewsWithIds.put(R.id.ivChooseVipPicture, 19);
        sViewsWithIds.put(R.id.llViewingRange, 20);
        sViewsWithIds.put(R.id.tvViewRange, 21);
        sViewsWithIds.put(R.id.ivArrow, 22);
        sViewsWithIds.put(R.id.llBottomSheet, 23);
        sViewsWithIds.put(R.id.llSwipe, 24);
        sViewsWithIds.put(R.id.fragment_container, 25);
        sViewsWithIds.put(R.id.clNotPermission, 26);
        sViewsWithIds.put(R.id.tvPermissionTitle, 27);
        sViewsWithIds.put(R.id.tvPermissionContent, 28);
        sViewsWithIds.put(R.id.tvGoSettings, 29);
    }
    /**
     * -1 sets every bit, so the binding is pending before the constructor's invalidateAll narrows
     * the flags to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityPublishMomentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 30 is slot 0 for the root plus ids 1 to 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityPublishMomentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[15]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[13]
            , (android.widget.Space) bindings[11]
            , (com.allen.library.shape.ShapeTextView) bindings[10]
            , ((bindings[1]) != null) ? IncludeToolbarBinding.bind((View) bindings[1]) : null
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (com.allen.library.shape.ShapeTextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            );
        // Clears the root's tag that was used during mapping. setRootTag then stores this binding
        // on the root, so it can be retrieved from the view.
        this.clContainer.setTag(null);
        setRootTag(root);
        // Queues the first executeBindings; hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit exists, so 1 marks all bindings dirty.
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
        // Both arguments are ignored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only resets the flags, which makes hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change.
        return false;
    }
}
