/*
 * Connects the weekly watch-statistics layout's views to their fields and keeps a dirty flag for a
 * rebind pass that has nothing to apply. mapBindings reads the static id table to fill a
 * seven-slot array. The private constructor passes those slots to the parent, and invalidateAll at
 * the end queues the first pass.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentWeekWatchStatisticsBindingImpl extends FragmentWeekWatchStatisticsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 6, and the root refresh layout fills slot 0. For example, tvTime
        // is stored in bindings[4] and becomes the tvTime field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvivo.app.R.id.layout, 1);
        sViewsWithIds.put(com.renvivo.app.R.id.tvBaby, 2);
        sViewsWithIds.put(com.renvivo.app.R.id.tvParent, 3);
        sViewsWithIds.put(com.renvivo.app.R.id.tvTime, 4);
        sViewsWithIds.put(com.renvivo.app.R.id.tvStartTime, 5);
        sViewsWithIds.put(com.renvivo.app.R.id.recyclerView, 6);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

	private long mDirtyFlags = -1;
    public FragmentWeekWatchStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: six mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWeekWatchStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slot order. For example,
        // tvStartTime is passed from slot 5 before tvTime from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The root is also the refresh layout, so its tag is cleared through that field after
        // mapBindings has used it.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 0x1 before requestRebind keeps hasPendingBindings true until
                // the queued pass clears it.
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
        // With no observable fields, no change ever schedules a rebind.
        return false;
    }

}
