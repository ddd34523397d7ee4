/*
 * Two-way binds the change-phone screen to a LoginViewModel. The area code, clear-icon visibility,
 * send-button state and phone text are read from four observables on vm, and user edits to the
 * phone field are written back to vm.mobile. Each observable owns one dirty bit and one
 * registration slot, vm itself owns 0x10, and 0x20 means a full refresh. setVm and onFieldChange
 * set bits and request a rebind, and executeBindings consumes those bits to update only the
 * affected views. Taps on the clear icon go through a single click callback to vm.clearPhone.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMyChangePhoneBindingImpl extends ActivityMyChangePhoneBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tvArea, etPhone, ivDel and btnSend are absent here because mapBindings locates them by
        // their binding tags into slots 1 to 4.
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.tvTitleChange, 6);
        sViewsWithIds.put(R.id.tvPhone, 7);
        sViewsWithIds.put(R.id.tvChangeTips, 8);
        sViewsWithIds.put(R.id.line, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    // Writes the edited phone text back to vm.mobile
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            com.renvivo.app.ui.login.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = (vm) != (null);
            // If vm or its mobile field is null, the edit is not stored and the EditText keeps its
            // text.
            if (vmJavaLangObjectNull) {
                // vm.mobile
                com.renvivo.base.callback.databind.StringObservableField vmMobile = vm.getMobile();
                if (vmMobile != null) {
                    vmMobile.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMyChangePhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0, the four bound views at 1 to 4, and the five id-only views at 5
        // to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMyChangePhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable registration slots, matching cases 0 to 3 in onFieldChange
        // and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[9]
            , bindings[5] != null ? IncludeToolbarBinding.bind((View) bindings[5]) : null
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.btnSend.setTag(null);
        this.etPhone.setTag(null);
        this.ivDel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvArea.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first executeBindings, which attaches it under bit
        // 0x20, finds it set. The 1 is the sourceId handed back on click.
        mCallback3 = new com.renvivo.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings, so a full invalidation
                // re-reads all four observables. It also reattaches the text watcher and click
                // listener, which happens only under this bit.
                mDirtyFlags = 0x20L;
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
        boolean variableSet = true;
        // Id 2 is the same id setVm announces through notifyPropertyChanged. Any other id returns
        // false and changes nothing.
        if (2 == variableId) {
            setVm((com.renvivo.app.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.renvivo.app.ui.login.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 appears in all four field masks (0x31, 0x32, 0x34, 0x38), so swapping the
            // model re-reads every field and moves every registration onto the new model's
            // observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmReCode((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeVmClearPhoneVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmPhoneBtnEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmMobile((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmReCode(com.renvivo.base.callback.databind.StringObservableField VmReCode, int fieldId) {
        // Only fieldId 0, the whole-value change notification, marks the bit. Other ids return
        // false and request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmClearPhoneVisible(androidx.databinding.ObservableInt VmClearPhoneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhoneBtnEnable(androidx.databinding.ObservableBoolean VmPhoneBtnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMobile(com.renvivo.base.callback.databind.StringObservableField VmMobile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, then applied outside it. A change
            // arriving mid-pass therefore sets fresh bits and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when vm or a field is null: texts become null, the button is
        // disabled, and visibility is 0, which is View.VISIBLE, so the clear icon shows.
        java.lang.String vmReCodeGet = null;
        int vmClearPhoneVisibleGet = 0;
        boolean vmPhoneBtnEnableGet = false;
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        java.lang.String vmMobileGet = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            // Example: after setVm, dirtyFlags is 0x10, and 0x10 & 0x31 is nonzero, so reCode is
            // re-read. A later reCode change alone yields 0x1, which re-runs only this block and
            // the tvArea update.
            if ((dirtyFlags & 0x31L) != 0) {
                    com.renvivo.base.callback.databind.StringObservableField vmReCode = null;
                    if (vm != null) {
                        // read vm.reCode
                        vmReCode = vm.getReCode();
                    }
                    // Registering slot 0 even when vmReCode is null drops any listener left on a
                    // previous model's field, so an old model no longer triggers rebinds.
                    updateRegistration(0, vmReCode);
                    if (vmReCode != null) {
                        vmReCodeGet = vmReCode.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    androidx.databinding.ObservableInt vmClearPhoneVisible = null;
                    if (vm != null) {
                        // read vm.clearPhoneVisible
                        vmClearPhoneVisible = vm.getClearPhoneVisible();
                    }
                    updateRegistration(1, vmClearPhoneVisible);
                    if (vmClearPhoneVisible != null) {
                        vmClearPhoneVisibleGet = vmClearPhoneVisible.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    androidx.databinding.ObservableBoolean vmPhoneBtnEnable = null;
                    if (vm != null) {
                        // read vm.phoneBtnEnable
                        vmPhoneBtnEnable = vm.getPhoneBtnEnable();
                    }
                    updateRegistration(2, vmPhoneBtnEnable);
                    if (vmPhoneBtnEnable != null) {
                        vmPhoneBtnEnableGet = vmPhoneBtnEnable.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    com.renvivo.base.callback.databind.StringObservableField vmMobile = null;
                    if (vm != null) {
                        // read vm.mobile
                        vmMobile = vm.getMobile();
                    }
                    updateRegistration(3, vmMobile);
                    if (vmMobile != null) {
                        vmMobileGet = vmMobile.get();
                    }
            }
        }
        // Each view update tests the same mask as the read that fed it, so a value reaches the
        // view only in a pass that computed it.
        if ((dirtyFlags & 0x34L) != 0) {
            this.btnSend.setEnabled(vmPhoneBtnEnableGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // After a user edit, the inverse listener has already stored this same string.
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which keeps this round trip from rewriting the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, vmMobileGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Only the after-change hook is supplied; it fires etPhoneandroidTextAttrChanged on
            // each edit.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, etPhoneandroidTextAttrChanged);
            this.ivDel.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.ivDel.setVisibility(vmClearPhoneVisibleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, vmReCodeGet);
        }
    }
    /**
     * sourceId is not checked because this binding has one callback. With no vm, the tap does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.clearPhone();
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.reCode
        flag 1 (0x2L): vm.clearPhoneVisible
        flag 2 (0x4L): vm.phoneBtnEnable
        flag 3 (0x8L): vm.mobile
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
