/*
 * Concrete binding for popup_cloud_folder_menu. mapBindings fills a nine-slot array, whose entries
 * become the superclass fields. The constructor clears the view tags, records this binding on the
 * root and marks it dirty so that a rebind is scheduled. When that rebind runs, executeBindings
 * gives five text views a stroke width of 2. Nothing is observed, so the work runs again only
 * after invalidateAll.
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

public class PopupCloudFolderMenuBindingImpl extends PopupCloudFolderMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon and author views are found by their IDs and placed in slots 6 to 8. The root
        // (slot 0) and slots 1 to 5 are filled by mapBindings from binding markers in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCancel, 6);
        sViewsWithIds.put(R.id.ivIcon, 7);
        sViewsWithIds.put(R.id.tvAuthor, 8);
    }
    @NonNull
    private final ShapeConstraintLayout mboundView0;

    public PopupCloudFolderMenuBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the array size, covering slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PopupCloudFolderMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here ptvCollection comes from slot 2 and ptvReName from slot 3, which differs from the
        // file menu's order. Each layout keeps its own numbering.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (PerfectTextView) bindings[2]
            , (PerfectTextView) bindings[5]
            , (PerfectTextView) bindings[3]
            , (PerfectTextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ShapeConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the views that mapBindings found through their binding markers.
        this.ptvCollection.setTag(null);
        this.ptvDel.setTag(null);
        this.ptvReName.setTag(null);
        this.ptvVisible.setTag(null);
        this.tvName.setTag(null);
        // Links the root view to this binding so that the data binding library can find it from
        // the view.
        setRootTag(root);
        // Sets the single dirty bit and schedules the first pass that applies the strokes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use, so assigning it directly drops nothing.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so any ID is accepted and its value
        // discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a later invalidation is kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True on the first pass and after each invalidateAll; otherwise the stroke calls are
        // skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            CustomBindAdapter.textStrokeWidth(this.ptvCollection, 2);
            CustomBindAdapter.textStrokeWidth(this.ptvDel, 2);
            CustomBindAdapter.textStrokeWidth(this.ptvReName, 2);
            CustomBindAdapter.textStrokeWidth(this.ptvVisible, 2);
            CustomBindAdapter.textStrokeWidth(this.tvName, 2);
        }
    }
    /**
     * All bits start set, so hasPendingBindings is true from construction onward.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
