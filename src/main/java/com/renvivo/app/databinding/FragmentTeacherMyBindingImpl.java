/*
 * Binds the teacher profile layout to nineteen view fields that are each found by id, and it
 * evaluates no data expressions. The static id table tells mapBindings which array slot each view
 * goes into. The private constructor passes those slots to the parent constructor and keeps slot 0
 * as the scrolling root. The dirty-flag methods only record whether the single rebind pass is
 * still due. Construction ends with invalidateAll, so the first executeBindings call only clears
 * that flag.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentTeacherMyBindingImpl extends FragmentTeacherMyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout view id to its slot in the array that mapBindings fills. Slot 0 is
        // reserved for the root, so numbering starts at 1. For example, tvName is stored at 5, so
        // the view found with that id lands in bindings[5] and is passed up as the name field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvivo.app.R.id.clAvatar, 1);
        sViewsWithIds.put(com.renvivo.app.R.id.ivCode, 2);
        sViewsWithIds.put(com.renvivo.app.R.id.ivArrow, 3);
        sViewsWithIds.put(com.renvivo.app.R.id.clInfo, 4);
        sViewsWithIds.put(com.renvivo.app.R.id.tvName, 5);
        sViewsWithIds.put(com.renvivo.app.R.id.tvSchoolName, 6);
        sViewsWithIds.put(com.renvivo.app.R.id.civAvatar, 7);
        sViewsWithIds.put(com.renvivo.app.R.id.mShadowLayout, 8);
        sViewsWithIds.put(com.renvivo.app.R.id.sclHelp, 9);
        sViewsWithIds.put(com.renvivo.app.R.id.ivHelp, 10);
        sViewsWithIds.put(com.renvivo.app.R.id.sclUpdate, 11);
        sViewsWithIds.put(com.renvivo.app.R.id.ivUpdateInfo, 12);
        sViewsWithIds.put(com.renvivo.app.R.id.starLayout, 13);
        sViewsWithIds.put(com.renvivo.app.R.id.sclFlower, 14);
        sViewsWithIds.put(com.renvivo.app.R.id.ivFlower, 15);
        sViewsWithIds.put(com.renvivo.app.R.id.ivFlowerArrow, 16);
        sViewsWithIds.put(com.renvivo.app.R.id.tvFlowerCount, 17);
        sViewsWithIds.put(com.renvivo.app.R.id.sclSetup, 18);
        sViewsWithIds.put(com.renvivo.app.R.id.ivSetup, 19);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootLayout;

    /**
     * With no variables or expressions, a rebind pass only resets the flags. It does so under the
     * same lock that invalidateAll and hasPendingBindings use.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

	/**
	 * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
	 * narrows the value to 0x1.
	 */
	private long mDirtyFlags = -1;
    public FragmentTeacherMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 20 covers the nineteen mapped ids plus the root at index 0. A smaller
        // size would leave no room for slot 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentTeacherMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type found at that slot in the layout, or construction
        // throws a ClassCastException. The argument order follows the parent constructor's
        // parameters, not the slot numbers.
        super(bindingComponent, root, 0
            , (com.allen.library.CircleImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[12]
            , (com.lihang.ShadowLayout) bindings[8]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[14]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[9]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[18]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[11]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.core.widget.NestedScrollView) bindings[0];
        // Drops the root's tag after mapBindings has read it. setRootTag then attaches this
        // binding to the root view, and invalidateAll queues the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings rather than running it at once. The flag set above keeps
        // hasPendingBindings true until that pass clears it.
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
        // No variables are declared, so every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
