/*
 * Concrete binding for activity_school_cloud. mapBindings walks the inflated tree into a 20-slot
 * array indexed by the tables in the static block, and the private constructor hands each slot to
 * the parent's fields. No variables are bound, so the only dirty state is a refresh request (0x2)
 * and a whole-object change notice from the nested viewEmpty binding (0x1). invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to viewEmpty, so the
 * included layout updates in step with this one.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.BR;

public class ActivitySchoolCloudBindingImpl extends ActivitySchoolCloudBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty slots cover every view referenced here, indexes 0 through 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The view in slot 1 holds the view_empty include, and that include's binding is placed in
        // slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"view_empty"},
            new int[] {2},
            new int[] {com.renvivo.app.R.layout.view_empty});
        // Maps each view id to its slot; slots 0 and 1 have no entry here and are read back
        // directly in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvivo.app.R.id.ivBg, 3);
        sViewsWithIds.put(com.renvivo.app.R.id.ivBg2, 4);
        sViewsWithIds.put(com.renvivo.app.R.id.titleBar, 5);
        sViewsWithIds.put(com.renvivo.app.R.id.ivDescription, 6);
        sViewsWithIds.put(com.renvivo.app.R.id.ivTransportList, 7);
        sViewsWithIds.put(com.renvivo.app.R.id.tvCount, 8);
        sViewsWithIds.put(com.renvivo.app.R.id.refreshLayout, 9);
        sViewsWithIds.put(com.renvivo.app.R.id.ivMySpace, 10);
        sViewsWithIds.put(com.renvivo.app.R.id.ivSchoolDatabase, 11);
        sViewsWithIds.put(com.renvivo.app.R.id.ivCollection, 12);
        sViewsWithIds.put(com.renvivo.app.R.id.ivDatabase, 13);
        sViewsWithIds.put(com.renvivo.app.R.id.llSearch, 14);
        sViewsWithIds.put(com.renvivo.app.R.id.tvSearch, 15);
        sViewsWithIds.put(com.renvivo.app.R.id.tvRecentVisits, 16);
        sViewsWithIds.put(com.renvivo.app.R.id.recyclerView, 17);
        sViewsWithIds.put(com.renvivo.app.R.id.stvExpire, 18);
        sViewsWithIds.put(com.renvivo.app.R.id.ivAdd, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.allen.library.shape.ShapeConstraintLayout mboundView1;

    public ActivitySchoolCloudBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivitySchoolCloudBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves observable slot 0, which onFieldChange routes to viewEmpty. Each
        // cast must match the real class of the view in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[19]
            , (com.renvivo.app.app.weight.shape.ShapeImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (com.renvivo.app.app.weight.shape.ShapeRecyclerView) bindings[17]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[9]
            , (com.allen.library.shape.ShapeTextView) bindings[18]
            , (com.hjq.bar.TitleBar) bindings[5]
            , (com.allen.library.shape.ShapeTextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (com.allen.library.shape.ShapeTextView) bindings[15]
            , (com.renvivo.app.databinding.ViewEmptyBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the include container keep no tag once they have been located.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.allen.library.shape.ShapeConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the container of viewEmpty, so that binding's rebind requests go
        // through this one.
        setContainedBinding(this.viewEmpty);
        // Stores this binding on the root view, so a later lookup of the binding from that root
        // finds this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: the all-ones starting value of mDirtyFlags is
                // replaced by the single refresh bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so it rebinds in the same pass.
        viewEmpty.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the include counts as pending here even when this binding's own flags
        // are clear.
        if (viewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; the value is dropped whatever the variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the include observes the same lifecycle.
        viewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId 0 is the only slot, because the constructor reserved exactly one.
                return onChangeViewEmpty((com.renvivo.app.databinding.ViewEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewEmpty(com.renvivo.app.databinding.ViewEmptyBinding ViewEmpty, int fieldId) {
        // Only a whole-object change (BR._all) raises the bit; a change to a single property
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 is cleared by executeBindings without being read, because nothing in
                    // this layout reads viewEmpty's properties.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before binding, so a change that arrives during the
            // pass raises a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings now, so it finishes within this pass.
        executeBindingsOn(viewEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewEmpty
        flag 1 (0x2L): null
        flag mapping end*/
}
