/*
 * Concrete binding for the device model select layout. A static table maps each view id to a slot
 * number. The public constructor has mapBindings walk the root into a six-slot array, with slot 0
 * for the root and slots 1 to 5 for the mapped ids. The private constructor then casts those slots
 * into the parent's fields. The layout has no variables or observed fields, so rebinding only
 * tracks one dirty flag: invalidateAll sets it, hasPendingBindings reads it, and executeBindings
 * clears it, all under the instance lock.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityTemperatureDeviceModelSelectBindingImpl extends ActivityTemperatureDeviceModelSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indices the private constructor reads; for example,
        // tvGm is stored at 2 and reaches the parent as bindings[2].
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tvGm, 2);
        sViewsWithIds.put(R.id.tvBlk, 3);
        sViewsWithIds.put(R.id.tvAlk, 4);
        sViewsWithIds.put(R.id.tvTiDa, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTemperatureDeviceModelSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root slot plus the five ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTemperatureDeviceModelSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's argument order is tvAlk, tvBlk, tvGm, tvTiDa, so the slots are read as 4,
        // 3, 2, 5 and not in table order; the toolbar is wrapped only when slot 1 holds a view.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? IncludeToolbarBinding.bind((View) bindings[1]) : null
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (com.hjq.shape.view.ShapeTextView) bindings[3]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            );
        // Slot 0 is the root LinearLayout, which has no entry in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it later.
        setRootTag(root);
        // Marks the binding dirty so the first rebind pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for everything, because the layout has no variables to flag
                // one by one.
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
        // No observable fields are registered, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to push into the views, so a rebind only resets the flag,
            // and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
