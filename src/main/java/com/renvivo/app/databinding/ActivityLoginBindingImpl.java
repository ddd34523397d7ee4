/*
 * Binds the login screen layout to a LoginViewModel. The constructor maps the inflated view tree
 * into a 14-slot array, hands the views to the superclass fields and schedules a first pass. setVm
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock, and when either bit is set it copies two visibility values
 * from the view model onto the three create-school views. No observable fields are watched, so new
 * passes come only from setVm or invalidateAll.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Views found by id take slots 4 to 13, matching the casts in the private constructor;
        // slots 0 to 3 hold the root and the three views that carry bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvLogo, 4);
        sViewsWithIds.put(R.id.tvDescribe, 5);
        sViewsWithIds.put(R.id.btnWxLogin, 6);
        sViewsWithIds.put(R.id.cbAgree, 7);
        sViewsWithIds.put(R.id.tvAgree, 8);
        sViewsWithIds.put(R.id.ivLoginPass, 9);
        sViewsWithIds.put(R.id.ivLoginPhone, 10);
        sViewsWithIds.put(R.id.tvLoginPhone, 11);
        sViewsWithIds.put(R.id.dragView, 12);
        sViewsWithIds.put(R.id.anim, 13);
    }

    /**
     * Each bit is one reason to rebind: 0x1 for a new view model and 0x2 for a full invalidation.
     * Starting at -1 sets every bit, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the slot count, covering indices 0 through 13 as used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatButton) bindings[6]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
                , (com.renvivo.app.app.weight.customview.ShoppingCar) bindings[12]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[4]
        );
        // The binding tags on bound views are cleared once mapping has read them, before
        // setRootTag stores this binding on the root.
        this.btnCreateSchool.setTag(null);
        this.ivCreateSchool.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCreateSchool.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Because 0x2 falls inside the 0x3 mask in
            // executeBindings, the next pass rereads both visibilities.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable this layout accepts. Any other id returns false, so the caller
        // knows the value was not applied.
        if (2 == variableId) {
            setVm((com.renvivo.app.ui.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(com.renvivo.app.ui.login.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that variable 2 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and reset under the lock, so a setVm arriving during the pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        int vmGetCreateSchoolBottomBtnVisibleViewGONEViewINVISIBLE0 = 0;
        int vmGetCreateSchoolBtnVisibleViewGONEViewINVISIBLE0 = 0;

        // Example: after setVm the flags are 0x1, and 0x1 & 0x3 = 0x1, so both getters are read.
        // With a null vm both values stay 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {


                if (vm != null) {
                    // read vm.createSchoolBottomBtnVisible
                    vmGetCreateSchoolBottomBtnVisibleViewGONEViewINVISIBLE0 = vm.getCreateSchoolBottomBtnVisible();
                    // read vm.createSchoolBtnVisible
                    vmGetCreateSchoolBtnVisibleViewGONEViewINVISIBLE0 = vm.getCreateSchoolBtnVisible();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The bottom button follows createSchoolBottomBtnVisible, while the image and the text
            // share createSchoolBtnVisible, so those two always show or hide together.
            this.btnCreateSchool.setVisibility(vmGetCreateSchoolBottomBtnVisibleViewGONEViewINVISIBLE0);
            this.ivCreateSchool.setVisibility(vmGetCreateSchoolBtnVisibleViewGONEViewINVISIBLE0);
            this.tvCreateSchool.setVisibility(vmGetCreateSchoolBtnVisibleViewGONEViewINVISIBLE0);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields that could report a change.
        return false;
    }
}
