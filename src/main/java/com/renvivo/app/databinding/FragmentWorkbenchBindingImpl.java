/*
 * Locates the workbench views through a static id table and hands them to the parent fields. It
 * also keeps a separate reference to the LinearLayout root. A single dirty flag records whether
 * the expression-free rebind pass is pending. The constructor queues that pass with invalidateAll.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentWorkbenchBindingImpl extends FragmentWorkbenchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids use slots 1 to 6, and the root LinearLayout takes slot 0. For example, bar maps to
        // 1, so the title bar arrives as bindings[1].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvivo.app.R.id.bar, 1);
        sViewsWithIds.put(com.renvivo.app.R.id.llContainer, 2);
        sViewsWithIds.put(com.renvivo.app.R.id.bvpBanner, 3);
        sViewsWithIds.put(com.renvivo.app.R.id.actvHot, 4);
        sViewsWithIds.put(com.renvivo.app.R.id.rvHot, 5);
        sViewsWithIds.put(com.renvivo.app.R.id.llOtherModules, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

	private long mDirtyFlags = -1;
    public FragmentWorkbenchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: six mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWorkbenchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The scroll container llContainer is slot 2, a child view, while the root is the
        // LinearLayout in slot 0.
        super(bindingComponent, root, 0
            , (com.renvivo.app.app.weight.customview.AppClassifyTitleView) bindings[4]
            , (com.hjq.bar.TitleBar) bindings[1]
            , (com.zhpan.bannerview.BannerViewPager) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // The root is not one of the parent's fields, so it is kept here and its tag is cleared
        // once mapBindings has read it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues the pass instead of running it at once. The flag stays 0x1 until executeBindings
        // resets it to 0.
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
        // No variables are declared, so any id is reported as accepted and none is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
