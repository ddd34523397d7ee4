/*
 * Concrete binding for the contact-selection layout. The static table gives nine views with ids
 * the slots 1 to 9, and mapBindings fills a 10-element array with the root ConstraintLayout at
 * slot 0. The constructor casts or wraps these views and passes them to the parent in its
 * parameter order. With no variables and no expressions, the only state is the dirty-flag word,
 * which invalidateAll sets and executeBindings clears.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityParentSelectContactBindingImpl extends ActivityParentSelectContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both includes are listed here, the toolbar at slot 1 and the empty layout at slot 2, so
        // the constructor can wrap their root views with their own bind methods.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.layoutEmpty, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.layoutContact, 4);
        sViewsWithIds.put(R.id.tvLeaderContact, 5);
        sViewsWithIds.put(R.id.line1, 6);
        sViewsWithIds.put(R.id.tvTeacherContact, 7);
        sViewsWithIds.put(R.id.line2, 8);
        sViewsWithIds.put(R.id.tvFamilyContact, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityParentSelectContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityParentSelectContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor, not the slot numbers: layoutContact is slot 4
        // but comes first, and tvFamilyContact at slot 9 comes before tvLeaderContact at slot 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , bindings[2] != null ? LayoutEmptyBinding.bind((android.view.View) bindings[2]) : null
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , bindings[1] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[9]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[5]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With only flag 0 defined, 0x1L marks everything dirty. requestRebind schedules
                // executeBindings, which just clears it.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
