/*
 * Concrete binding for activity_class_broadcast that finds its views once and afterwards keeps
 * only a dirty flag, because the layout binds no variables or expressions. The public constructor
 * has mapBindings walk the view tree into a four-slot array. The private constructor casts each
 * slot to its field and then calls invalidateAll, which schedules a first rebind. That rebind's
 * executeBindings only clears the flag.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityClassBroadcastBindingImpl extends ActivityClassBroadcastBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is not listed here and holds
        // the root container, so four slots are needed in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    public ActivityClassBroadcastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of slots: the root at slot 0 plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityClassBroadcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes follow sViewsWithIds; for example, the indicator id was put at 2, so
        // bindings[2] becomes indicator. The toolbar slot holds the root view of the included
        // layout, which is wrapped in its own binding, and null is passed when that slot is empty.
        super(bindingComponent, root, 0
            , (MagicIndicator) bindings[2]
            , (LinearLayout) bindings[0]
            , bindings[1] != null ? IncludeToolbarBinding.bind((View) bindings[1]) : null
            , (ViewPager2) bindings[3]
            );
        // Clears the tag the root carried while its views were being matched. setRootTag then
        // links the root back to this binding.
        llContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use. Setting it marks a rebind as pending before
                // requestRebind schedules it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is non-zero until executeBindings runs, and that includes the all-ones value
            // the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is reported as accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, since the local field count is 0, so no change ever
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flags is all a rebind does. Afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
