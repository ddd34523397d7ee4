/*
 * Concrete binding for activity_cloud_file_opened that finds its views once and then keeps only a
 * dirty flag, because the layout binds no variables or expressions. The public constructor has
 * mapBindings collect the views into an eight-slot array. The private constructor casts each slot
 * to its field, clears the root tag and calls invalidateAll to schedule a first rebind. That
 * rebind's executeBindings only resets the flag.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityCloudFileOpenedBindingImpl extends ActivityCloudFileOpenedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The ConstraintLayout root is not
        // listed and takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ivFileIcon, 2);
        sViewsWithIds.put(R.id.tvFileName, 3);
        sViewsWithIds.put(R.id.tvFileSize, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.tvProgress, 6);
        sViewsWithIds.put(R.id.btOpen, 7);
    }

    public ActivityCloudFileOpenedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at slot 0 plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCloudFileOpenedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so slots are picked out of order. For
        // example, btOpen comes first but reads bindings[7], because its id was put at 7. The
        // toolbar slot holds the included layout's root view and is wrapped in its own binding, or
        // null is passed when the slot is empty.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[7]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ProgressBar) bindings[5]
            , bindings[1] != null ? IncludeToolbarBinding.bind((View) bindings[1]) : null
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        // Clears the tag the root carried during view matching. setRootTag then ties the root to
        // this binding.
        llContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it marks a rebind as pending before
                // requestRebind schedules it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, when the field is all ones, until executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is reported as accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count is 0), so changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so the rebind only clears the flags, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
