/*
 * Binds the phone-binding screen to a LoginViewModel, where the area-code text, the phone
 * EditText, a clear icon and a send button follow four observable fields of the view model. setVm,
 * or a change in any registered observable, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits under the lock, re-reads the values whose masks
 * match and applies only those. Edits in the phone field flow back into vm.mobile through an
 * inverse listener, the clear icon calls vm.clearPhone, and the send button calls
 * vm.getSmsCodeForBind.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;

public class ActivityBindOtherPhoneBindingImpl extends ActivityBindOtherPhoneBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 7 hold views with no bound expressions. Slots 1 to 4 are found by tag and
        // slot 0 is the root, which gives the array size 8 used below.
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.tvTips, 6);
        sViewsWithIds.put(R.id.line, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mVmGetSmsCodeForBindAndroidViewViewOnClickListener;
    /**
     * Created once in the constructor with source id 1, and attached to ivDel on the first full
     * rebind.
     */
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mobile.get()
            //         is vm.mobile.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // vm.mobile != null
            boolean vmMobileJavaLangObjectNull = false;
            // vm
            com.renvivo.app.ui.login.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.mobile
            com.renvivo.base.callback.databind.StringObservableField vmMobile = null;



            // Reads the current EditText text and stores it into vm.mobile, skipping the write
            // when the view model or its field is null. If that field notifies its listeners,
            // onChangeVmMobile marks bit 0x8 and the next rebind sets the text on etPhone again.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmMobile = vm.getMobile();

                vmMobileJavaLangObjectNull = (vmMobile) != (null);
                if (vmMobileJavaLangObjectNull) {




                    vmMobile.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): VmReCode
        flag 1 (0x2L): VmClearPhoneVisible
        flag 2 (0x4L): VmPhoneBtnEnable
        flag 3 (0x8L): VmMobile
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/

    public ActivityBindOtherPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityBindOtherPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed fields, matching registration slots 0 to 3 used in
        // executeBindings.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[7]
            , (bindings[5] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the tags on the bound views removes the markers mapBindings used to find them.
        this.btnSend.setTag(null);
        this.etPhone.setTag(null);
        this.ivDel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvArea.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.renvivo.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit and every mask in executeBindings includes it. The
                // first pass therefore reads every field and also installs the text watcher and
                // the clear-icon listener, which are set only on this bit.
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
        // Id 2 is the vm variable, the same id passed to notifyPropertyChanged in setVm. Any other
        // id is rejected with false.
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
            // Bit 0x10 matches each value mask (0x31, 0x32, 0x34, 0x38) and the listener mask
            // 0x30. Replacing the view model therefore re-reads all four fields and re-points the
            // send button.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is reCode, 1 is
        // clearPhoneVisible, 2 is phoneBtnEnable and 3 is mobile. Returning true marks a rebind as
        // needed.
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
        // Only a fieldId of 0, the notification for the whole observable, sets the bit. Other ids
        // leave the flags alone and return false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving during this pass sets a
            // fresh bit for the next rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMobileGet = null;
        java.lang.String vmReCodeGet = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxVmPhoneBtnEnableGet = false;
        androidx.databinding.ObservableInt vmClearPhoneVisible = null;
        androidx.databinding.ObservableBoolean vmPhoneBtnEnable = null;
        com.renvivo.base.callback.databind.StringObservableField vmReCode = null;
        com.renvivo.base.callback.databind.StringObservableField vmMobile = null;
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        int androidXDatabindingViewDataBindingSafeUnboxVmClearPhoneVisibleGet = 0;
        OnClickListenerImpl vmGetSmsCodeForBindAndroidViewViewOnClickListener = null;

        // 0x3f covers all six bits. Each value read below keeps its default of null, 0 or false
        // when vm or the field is null.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.reCode
                        vmReCode = vm.getReCode();
                    }
                    // Registering again on each read moves the listener to whatever observable vm
                    // now returns, or drops it when that is null, so a replaced field stops being
                    // tracked.
                    updateRegistration(0, vmReCode);


                if (vmReCode != null) {
                    // read vm.reCode.get()
                    vmReCodeGet = vmReCode.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.clearPhoneVisible
                        vmClearPhoneVisible = vm.getClearPhoneVisible();
                    }
                    updateRegistration(1, vmClearPhoneVisible);


                if (vmClearPhoneVisible != null) {
                    // read vm.clearPhoneVisible.get()
                    androidXDatabindingViewDataBindingSafeUnboxVmClearPhoneVisibleGet = vmClearPhoneVisible.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.phoneBtnEnable
                        vmPhoneBtnEnable = vm.getPhoneBtnEnable();
                    }
                    updateRegistration(2, vmPhoneBtnEnable);


                if (vmPhoneBtnEnable != null) {
                    // read vm.phoneBtnEnable.get()
                    androidXDatabindingViewDataBindingSafeUnboxVmPhoneBtnEnableGet = vmPhoneBtnEnable.get();
                }
            }
            // For example, a change to vm.mobile alone leaves the flags at 0x8. Since 0x8 & 0x38
            // is nonzero, only the etPhone text is refreshed, and since 0x8 & 0x30 is 0, the send
            // listener is untouched.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.mobile
                        vmMobile = vm.getMobile();
                    }
                    updateRegistration(3, vmMobile);


                if (vmMobile != null) {
                    // read vm.mobile.get()
                    vmMobileGet = vmMobile.get();
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

                if (vm != null) {
                    // One listener instance is reused across rebinds, and only its target view
                    // model is swapped.
                    if (mVmGetSmsCodeForBindAndroidViewViewOnClickListener == null) {
                        mVmGetSmsCodeForBindAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    vmGetSmsCodeForBindAndroidViewViewOnClickListener = mVmGetSmsCodeForBindAndroidViewViewOnClickListener.setValue(vm);
                }
            // When vm is null the local stays null, so the button's click listener is cleared.
            this.btnSend.setOnClickListener(vmGetSmsCodeForBindAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Falls back to false, disabling the button, when the view model or its field is
            // missing.
            this.btnSend.setEnabled(androidXDatabindingViewDataBindingSafeUnboxVmPhoneBtnEnableGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, vmMobileGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Installed only on the full-rebind bit, so the watcher is attached once. It pushes
            // each text change back through etPhoneandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            this.ivDel.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The int is passed straight to setVisibility. With no field it stays 0, which is
            // View.VISIBLE.
            this.ivDel.setVisibility(androidXDatabindingViewDataBindingSafeUnboxVmClearPhoneVisibleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, vmReCodeGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // vm
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1, with id 1, is the only callback created.
        // clearPhone runs only when a view model is set.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.clearPhone();
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.renvivo.app.ui.login.LoginViewModel value;
        /**
         * Returns null for a null view model, which would clear the button's listener.
         * executeBindings only calls it with a non-null one.
         */
        public OnClickListenerImpl setValue(com.renvivo.app.ui.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The view-model action runs before the click reaches
            // ViewClickHookAop.trackViewOnClick, so an exception thrown by getSmsCodeForBind skips
            // the tracking call.
            this.value.getSmsCodeForBind(arg0); 
           ViewClickHookAop.trackViewOnClick(arg0);
        }
    }
}
