/*
 * Fills the today watch-statistics fields from the views of an inflated layout. It tracks one
 * dirty flag for a rebind pass that sets nothing. mapBindings uses the static id table to place
 * each view in a ten-slot array, and the private constructor passes those slots to the parent.
 * invalidateAll at the end of construction queues the first pass.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentTodayWatchStatisticsBindingImpl extends FragmentTodayWatchStatisticsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 1 because the root occupies slot 0, and here the root is the refresh
        // layout itself. For example, recyclerView maps to 9, the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvivo.app.R.id.tvWatchCount, 1);
        sViewsWithIds.put(com.renvivo.app.R.id.tvWatchTotalCount, 2);
        sViewsWithIds.put(com.renvivo.app.R.id.sllRefresh, 3);
        sViewsWithIds.put(com.renvivo.app.R.id.tvRefreshTime, 4);
        sViewsWithIds.put(com.renvivo.app.R.id.ivRefresh, 5);
        sViewsWithIds.put(com.renvivo.app.R.id.tvName, 6);
        sViewsWithIds.put(com.renvivo.app.R.id.tvTime, 7);
        sViewsWithIds.put(com.renvivo.app.R.id.tvStartTime, 8);
        sViewsWithIds.put(com.renvivo.app.R.id.recyclerView, 9);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

	/**
	 * Every bit is set at the start, so a pass is reported as pending until executeBindings resets
	 * the value to 0.
	 */
	private long mDirtyFlags = -1;
    public FragmentTodayWatchStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: nine mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentTodayWatchStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The refresh layout comes from bindings[0], which is the root, so this class keeps no
        // separate root field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (com.allen.library.shape.ShapeLinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.allen.library.shape.ShapeTextView) bindings[1]
            , (com.allen.library.shape.ShapeTextView) bindings[2]
            );
        // Clearing the tag must come after mapBindings has read it. setRootTag then ties this
        // binding to the root view.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // No layout variables exist, so every id is reported as set while nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
