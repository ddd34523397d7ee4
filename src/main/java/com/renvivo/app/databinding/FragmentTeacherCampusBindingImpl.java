/*
 * Concrete binding for the campus layout. The public constructor has mapBindings walk the root
 * view and collect 21 views into an array; views with ids land at the slots listed in
 * sViewsWithIds, and slots 0 and 1 hold the root and sllContent. The private constructor then
 * casts each slot into the parent's fields. A single dirty-flag word, guarded by
 * synchronized(this), tracks pending work: invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings clears it without writing any view values.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class FragmentTeacherCampusBindingImpl extends FragmentTeacherCampusBinding {

    /**
     * No layouts are registered as includes; the included views are found by id and then wrapped
     * by their own bind methods.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and these slots must match the
        // indices the private constructor reads. For example, R.id.bvpBanner goes to slot 15, and
        // bindings[15] becomes bvpBanner.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uploadMomentStateView, 2);
        sViewsWithIds.put(R.id.layoutPendingReview, 3);
        sViewsWithIds.put(R.id.space1, 4);
        sViewsWithIds.put(R.id.space2, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.tvSchoolName, 7);
        sViewsWithIds.put(R.id.tvTeacherName, 8);
        sViewsWithIds.put(R.id.ivMsg, 9);
        sViewsWithIds.put(R.id.ivScan, 10);
        sViewsWithIds.put(R.id.ivSearch, 11);
        sViewsWithIds.put(R.id.svMsgRedDod, 12);
        sViewsWithIds.put(R.id.refreshLayout, 13);
        sViewsWithIds.put(R.id.svRoot, 14);
        sViewsWithIds.put(R.id.bvpBanner, 15);
        sViewsWithIds.put(R.id.bvpWorkbench, 16);
        sViewsWithIds.put(R.id.tvMomentTitle, 17);
        sViewsWithIds.put(R.id.rvMoment, 18);
        sViewsWithIds.put(R.id.inviteLayout, 19);
        sViewsWithIds.put(R.id.ivClose, 20);
    }
    /**
     * Root ConstraintLayout from slot 0; it is kept so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTeacherCampusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size: slots 0 and 1 plus the 19 id entries numbered 2 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentTeacherCampusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 registers no observable fields. The included bindings at slots
        // 3 and 2 are wrapped by their own bind, or passed as null when mapBindings found no view
        // for that slot.
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[15]
            , (com.zhpan.bannerview.BannerViewPager) bindings[16]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[19]
            , (com.allen.library.CircleImageView) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , bindings[3] != null ? IncludeItemCampusPendingReviewBinding.bind((View) bindings[3]) : null
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.allen.library.shape.ShapeLinearLayout) bindings[1]
            , (android.widget.Space) bindings[4]
            , (android.widget.Space) bindings[5]
            , (com.hjq.shape.view.ShapeView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , bindings[2] != null ? LayoutUploadMomentStateBinding.bind((View) bindings[2]) : null
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the views in slots 0 and 1, which have
        // no entry in sViewsWithIds.
        this.mboundView0.setTag(null);
        this.sllContent.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules a first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flag word rather than OR-ing into it, so any other pending bit is
                // dropped and 0x2 alone remains; that is enough for hasPendingBindings to return
                // true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. The word starts with every bit set, and the
            // constructor's invalidateAll then narrows it to 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is routed to setVm. Any other id makes the method return false, so a caller can
        // tell the variable was not taken.
        if (2 == variableId) {
            setVm((com.renvivo.app.ui.home.teacher.campus.viewmodel.TeacherCampusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.renvivo.app.ui.home.teacher.campus.viewmodel.TeacherCampusViewModel Vm) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mVm = Vm;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, since the super constructor was given no observable
        // fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit and writes no view values; hasPendingBindings then reports
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
