/*
 * Concrete binding for the school database layout. mapBindings gathers the root and eight
 * identified views into a nine-slot array, and the private constructor casts them into the
 * parent's fields. A dirty-flag word, read and written only under the instance lock, records
 * whether a rebind is pending. With no variables or observed fields, the overrides only update
 * that flag.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityCloudSchoolDatabaseBindingImpl extends ActivityCloudSchoolDatabaseBinding {

    /**
     * The tree has no included layouts, so null is passed on.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root and ids start at 1. For example, R.id.ivAdd maps to 8 and becomes
        // the first constructor argument, bindings[8].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ivDescription, 2);
        sViewsWithIds.put(R.id.ivTransportList, 3);
        sViewsWithIds.put(R.id.tvCount, 4);
        sViewsWithIds.put(R.id.stvExpire, 5);
        sViewsWithIds.put(R.id.llContainer, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.ivAdd, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityCloudSchoolDatabaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 is one root slot plus eight id entries. Adding an id means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCloudSchoolDatabaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.renvivo.app.app.weight.shape.ShapeRecyclerView) bindings[7]
            , (com.allen.library.shape.ShapeTextView) bindings[5]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (com.allen.library.shape.ShapeTextView) bindings[4]
            );
        // The root always occupies slot 0, which is why it is absent from the id table.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings matched on the root element, before setRootTag links
        // this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones value set by the field initializer with 1 and requests the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Any nonzero value means a rebind is still pending.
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
        // Every id is reported as set, but nothing is kept, since this binding has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this always reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This binding writes no view values, so executing it only resets the flag and makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
