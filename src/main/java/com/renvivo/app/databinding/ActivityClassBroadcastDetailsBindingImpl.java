/*
 * Concrete binding for activity_class_broadcast_details. It looks up its views once and then
 * tracks only a dirty flag, since the layout binds no variables. The public constructor has
 * mapBindings fill a six-slot array from the view tree. The private constructor casts each slot to
 * its field, clears the root tag and calls invalidateAll to schedule a first rebind. That rebind
 * does nothing beyond resetting the flag.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;

public class ActivityClassBroadcastDetailsBindingImpl extends ActivityClassBroadcastDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The root content layout is not
        // listed and takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvNumb, 3);
        sViewsWithIds.put(R.id.tvRules, 4);
        sViewsWithIds.put(R.id.tvClass, 5);
    }

    public ActivityClassBroadcastDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: slot 0 for the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityClassBroadcastDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example, tvClass is
        // the first text view argument but comes from slot 5, because its id was put at 5. When
        // the toolbar slot is empty, null is passed instead of an included binding.
        super(bindingComponent, root, 0
            , (ShapeLinearLayout) bindings[0]
            , bindings[1] != null ? IncludeToolbarBinding.bind((View) bindings[1]) : null
            , (SuperTextView) bindings[5]
            , (SuperTextView) bindings[2]
            , (SuperTextView) bindings[3]
            , (SuperTextView) bindings[4]
            );
        // Removes the tag the root held while its views were matched. setRootTag then associates
        // the root with this binding.
        sllContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Setting it records that a rebind is pending before
                // requestRebind schedules one.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, because the field
            // starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as accepted and nothing is
        // kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole rebind, after which no bindings are pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
