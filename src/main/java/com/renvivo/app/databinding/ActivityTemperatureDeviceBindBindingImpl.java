/*
 * Concrete binding for the temperature device bind layout, built from one walk of the view tree
 * into an eight-slot array. Slots 0 to 2 hold the root LinearLayout and two FrameLayouts that are
 * not in the id table; these are kept in private fields. Slots 3 to 7 come from the id table, and
 * four of them are wrapped in the included layouts' bindings. No variables are bound, so the dirty
 * flag alone records whether a rebind is pending, and executeBindings only clears it.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityTemperatureDeviceBindBindingImpl extends ActivityTemperatureDeviceBindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Ids start at slot 3 because slots 0 to 2 are taken by the root and the two FrameLayouts.
        // Those three are located through the tags that the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.error, 4);
        sViewsWithIds.put(R.id.scan, 5);
        sViewsWithIds.put(R.id.noDevice, 6);
        sViewsWithIds.put(R.id.bluetSpinImg, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public ActivityTemperatureDeviceBindBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the three layouts in slots 0 to 2 plus five ids, for example bluetSpinImg in
        // slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTemperatureDeviceBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order differs from slot order: error comes from slot 4, scan from slot 5
        // and noDevice from slot 6. Each include is wrapped in its binding only when its slot is
        // filled; otherwise the argument is null.
        super(bindingComponent, root, 0
            , (com.renvivo.app.app.weight.BluetoothSpinImageView) bindings[7]
            , (bindings[4] != null) ? com.renvivo.app.databinding.ItemBlePairingErrorBinding.bind((View) bindings[4]) : null
            , (bindings[6] != null) ? com.renvivo.app.databinding.ItemBleNoDeviceBinding.bind((View) bindings[6]) : null
            , (bindings[5] != null) ? com.renvivo.app.databinding.ItemBleScaningBinding.bind((View) bindings[5]) : null
            , (bindings[3] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((View) bindings[3]) : null
            );
        // Clears the marker tags on the three layouts found by tag. setRootTag then stores this
        // binding on the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with a single bit. requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag means invalidateAll ran after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id and ignores the value, since this binding holds no variable
            // to store it in.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all the work a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
