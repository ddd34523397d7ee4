/*
 * Concrete binding for popup_cloud_file_menu. mapBindings collects the layout's views into a
 * ten-slot array, and the constructor hands those slots to the superclass fields. The constructor
 * then clears the views' tags, records this binding on the root and marks everything dirty, which
 * schedules a rebind. When that rebind runs, executeBindings clears the dirty flags and sets a
 * stroke width of 2 on five text views. No variables or observable fields are tracked, so once the
 * flags are cleared nothing triggers that work again unless invalidateAll is called.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.renvivo.app.app.bind.CustomBindAdapter;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

public class PopupCloudFileMenuBindingImpl extends PopupCloudFileMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slot numbers for views that are found by ID. The root (slot 0) and
        // slots 1 to 5 are filled by mapBindings from the layout's own binding markers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCancel, 6);
        sViewsWithIds.put(R.id.ivIcon, 7);
        sViewsWithIds.put(R.id.tvAuthor, 8);
        sViewsWithIds.put(R.id.space, 9);
    }
    @NonNull
    private final ShapeConstraintLayout mboundView0;

    public PopupCloudFileMenuBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the size of the slot array, one more than the highest index used, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PopupCloudFileMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order does not follow field order. For example, ptvDownload comes from slot 2 and
        // ptvCollection from slot 3, so editing an index here changes which view a field holds.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (PerfectTextView) bindings[3]
            , (PerfectTextView) bindings[5]
            , (PerfectTextView) bindings[2]
            , (PerfectTextView) bindings[4]
            , (View) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ShapeConstraintLayout) bindings[0];
        // Clears the tags on the root and the text views that were found through their binding
        // markers.
        this.mboundView0.setTag(null);
        this.ptvCollection.setTag(null);
        this.ptvDel.setTag(null);
        this.ptvDownload.setTag(null);
        this.ptvShare.setTag(null);
        this.tvName.setTag(null);
        // Stores this binding on the root view so that the data binding library can find it from
        // that view later.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the stroke widths are applied on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, so setting it directly, rather than OR-ing it in, loses no
                // other pending work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are handled, so the value is ignored and true is returned whatever the ID.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change notification never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock, so an invalidateAll that arrives
        // while bindings run sets a fresh flag for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both the all-ones starting value and the 0x1 set by invalidateAll pass this test. A
        // second pass with flags at 0 does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            CustomBindAdapter.textStrokeWidth(this.ptvCollection, 2);
            CustomBindAdapter.textStrokeWidth(this.ptvDel, 2);
            CustomBindAdapter.textStrokeWidth(this.ptvDownload, 2);
            CustomBindAdapter.textStrokeWidth(this.ptvShare, 2);
            CustomBindAdapter.textStrokeWidth(this.tvName, 2);
        }
    }
    /**
     * Starts with every bit set, so the binding reports pending work even before invalidateAll
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
