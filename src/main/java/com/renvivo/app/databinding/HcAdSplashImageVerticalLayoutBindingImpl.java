/*
 * Binds the vertical splash-image layout. mapBindings fills a 5-slot array through sViewsWithIds,
 * and the private constructor builds an HcAdHotViewBinding from slot 1 and casts slots 3 and 4
 * into the picture and skip views. Slot 0 (the root ConstraintLayout) and slot 2 (an
 * HcAdLogoBgViewBinding) go into private fields because the base class exposes neither. The dirty
 * flag is set by invalidateAll, reported by hasPendingBindings and cleared by executeBindings,
 * which updates no views.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HcAdSplashImageVerticalLayoutBindingImpl extends HcAdSplashImageVerticalLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is absent from this table, although the constructor still reads it.
        sViewsWithIds.put(com.renvivo.app.R.id.hotView, 1);
        sViewsWithIds.put(com.renvivo.app.R.id.ivPic, 3);
        sViewsWithIds.put(com.renvivo.app.R.id.tvSkip, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.renvivo.app.databinding.HcAdLogoBgViewBinding mboundView2;

    public HcAdSplashImageVerticalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 covers slots 0 to 4; it must be greater than the largest slot used here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HcAdSplashImageVerticalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.renvivo.app.databinding.HcAdHotViewBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.ImageView) bindings[3]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // When slot 2 is empty, mboundView2 is null rather than a binding.
        this.mboundView2 = bindings[2] != null ? com.renvivo.app.databinding.HcAdLogoBgViewBinding.bind((android.view.View) bindings[2]) : null;
        setRootTag(root);
        // Flag becomes 1 and the first pass is requested.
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
        // Returns true for any id without storing the value.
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
            // Only resets the flag, which makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
