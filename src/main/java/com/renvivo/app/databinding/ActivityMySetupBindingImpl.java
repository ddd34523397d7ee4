/*
 * Concrete binding for the settings layout. The static table gives each view with an id a slot
 * from 1 to 10. mapBindings fills an 11-element array from the root, and the private constructor
 * passes the slots to the parent in the parent's parameter order, not in slot order. setVariable
 * routes variable id 2 to setVm. The layout has no expressions, so executeBindings only resets the
 * dirty flags.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMySetupBindingImpl extends ActivityMySetupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the toolbar include, wrapped below with IncludeToolbarBinding.bind. The count
        // of 11 passed to mapBindings covers these ten slots plus the root at slot 0.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.llMsgSubscribe, 2);
        sViewsWithIds.put(R.id.llAccountSecurity, 3);
        sViewsWithIds.put(R.id.llFontSize, 4);
        sViewsWithIds.put(R.id.llFeedback, 5);
        sViewsWithIds.put(R.id.llClearCache, 6);
        sViewsWithIds.put(R.id.ivClearCache, 7);
        sViewsWithIds.put(R.id.tvCacheSize, 8);
        sViewsWithIds.put(R.id.llAboutUs, 9);
        sViewsWithIds.put(R.id.tvLogout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMySetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMySetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order; for example, ivClearCache
        // comes from slot 7 and llAboutUs from slot 9. Reordering either list would hand a field
        // the wrong view or fail its cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[9]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[3]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[6]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[5]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[4]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[2]
            , bindings[1] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2L) is the flag that belongs to no variable, and bit 0 belongs to vm,
                // so invalidateAll sets only bit 1.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (2 == variableId) {
            setVm((com.renvivo.app.ui.my.viewmodel.SetupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model without setting a dirty bit or requesting a rebind; executeBindings
     * has no expression that reads it.
     */
    public void setVm(@Nullable com.renvivo.app.ui.my.viewmodel.SetupViewModel Vm) {
        this.mVm = Vm;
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
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
