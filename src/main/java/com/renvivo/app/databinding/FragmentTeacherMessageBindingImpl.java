/*
 * Concrete binding for the message layout. mapBindings collects 8 views, with the root
 * LinearLayout in slot 0 and seven views with ids in slots 1 to 7. The private constructor casts
 * them into the parent's fields and wraps the included toolbar with IncludeToolbarBinding.bind.
 * One dirty-flag word under synchronized(this) is set by invalidateAll and cleared by
 * executeBindings, which writes no view values.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class FragmentTeacherMessageBindingImpl extends FragmentTeacherMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices read in the private constructor; for example,
        // R.id.rv goes to slot 7, which is cast to ShapeRecyclerView.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.clTips, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.stvOpenMsg, 4);
        sViewsWithIds.put(R.id.flContainer, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.rv, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTeacherMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root in slot 0 plus the seven ids in slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTeacherMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // titleBar is passed as null if mapBindings found no view for slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (com.renvivo.app.app.weight.shape.ShapeRecyclerView) bindings[7]
            , (com.allen.library.shape.ShapeTextView) bindings[4]
            , bindings[1] != null ? IncludeToolbarBinding.bind((View) bindings[1]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 replaces the whole flag word; it is nonzero, so hasPendingBindings returns
                // true until executeBindings runs.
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
        // Reports true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, since the super constructor was given a field count of
        // 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the word is the only work done here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
