/*
 * Concrete binding for the workbench layout, with no bound variables. mapBindings fills seven
 * slots from sViewsWithIds. The constructor casts each slot to the parent's field type, keeps the
 * root LinearLayout in mboundView0 and then requests a first rebind. The dirty-flag methods work
 * as in the welcome binding: invalidateAll sets one bit, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.customview.AppClassifyTitleView;
import com.zhpan.bannerview.BannerViewPager;

@SuppressWarnings("unused")
public class ActivityWorkbenchBindingImpl extends ActivityWorkbenchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // titleBar sits in slot 1, but it is turned into an IncludeToolbarBinding rather than cast
        // to a view.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.llContainer, 2);
        sViewsWithIds.put(R.id.bvpBanner, 3);
        sViewsWithIds.put(R.id.actvHot, 4);
        sViewsWithIds.put(R.id.rvHot, 5);
        sViewsWithIds.put(R.id.llOtherModules, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWorkbenchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWorkbenchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppClassifyTitleView) bindings[4]
            , (BannerViewPager) bindings[3]
            , (NestedScrollView) bindings[2]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[5]
            , (bindings[1] != null) ? IncludeToolbarBinding.bind((View) bindings[1]) : null
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings matched the root by; setRootTag then links root
        // to this binding.
        this.mboundView0.setTag(null);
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
        // No variables are declared, so any id is accepted and the call reports true without
        // storing anything.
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
            // There is nothing to push into views, so execution only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
