/*
 * Concrete binding for activity_my_face_entry. A static table gives each view id a slot,
 * mapBindings walks the inflated tree to fill a 12-entry array, and the private constructor casts
 * those slots into the superclass fields. The layout declares no binding variables, so the
 * invalidateAll, requestRebind and executeBindings cycle only sets and clears a single dirty bit.
 * That bit is read and written under the binding's own lock.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMyFaceEntryBindingImpl extends ActivityMyFaceEntryBinding  {

    /**
     * No included layouts are registered here; the toolbar include is found by its id in slot 1
     * and bound separately in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root LinearLayout. The highest slot is 11, so
        // mapBindings is asked for 12 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.rlTopContainer, 2);
        sViewsWithIds.put(R.id.tv_no_face_detected, 3);
        sViewsWithIds.put(R.id.tv_insufficient_light, 4);
        sViewsWithIds.put(R.id.tv_start_shooting, 5);
        sViewsWithIds.put(R.id.preView, 6);
        sViewsWithIds.put(R.id.rlBottomContainer, 7);
        sViewsWithIds.put(R.id.btnStartShooting, 8);
        sViewsWithIds.put(R.id.tv_take_a_picture, 9);
        sViewsWithIds.put(R.id.stv, 10);
        sViewsWithIds.put(R.id.ivCameraSwitch, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyFaceEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMyFaceEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the order of the superclass constructor's parameters, not in slot
        // order: btnStartShooting comes from slot 8 and ivCameraSwitch from slot 11. Slot 1 is
        // wrapped with IncludeToolbarBinding.bind when it was found; otherwise titleBar is null.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (com.renvivo.app.app.weight.surface.CircleCameraPreview) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.allen.library.shape.ShapeTextView) bindings[10]
            , bindings[1] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[4]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[3]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared first, then setRootTag stores this binding on the root, so a
        // later lookup on that view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Setting it makes hasPendingBindings report true until
                // executeBindings clears it.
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
        // Reports every variable id as handled and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so no change here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to push to views, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
