/*
 * Keeps a change-password screen's views in step with a LoginViewModel: two edit fields, a
 * verification-code text, a button and a clear icon. Observable fields read from the view model
 * are registered in slots 0–6. A change to one of them sets its bit in mDirtyFlags and asks for a
 * rebind, and executeBindings then takes the bits under the lock and updates only the views whose
 * mask matches. Typing flows the other way through two inverse listeners that write the code and
 * pass fields. The clear icon calls the view model through a single click callback.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

/**
 * Implements the click-callback Listener so the callback object built in the constructor can route
 * clicks back to _internalCallbackOnClick.
 */
public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids of views that carry no bound expression to slots 6–9 of the array that
        // mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.ivLook, 7);
        sViewsWithIds.put(R.id.tvTips, 8);
        sViewsWithIds.put(R.id.tvCodeTips, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback2;

    public ActivityChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for an array of 10 slots, one for each index 0–9 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed on is the number of observable slots, matching the registration ids 0–6
        // used in executeBindings and onFieldChange; the toolbar include is bound only when slot 6
        // holds a view, otherwise that field is null.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (bindings[6] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((View) bindings[6]) : null
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.btnLogin.setTag(null);
        this.etCode.setTag(null);
        this.etPass.setTag(null);
        this.ivDelPass.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGetVerificationCode.setTag(null);
        setRootTag(root);
        // Callback id 1 comes back as sourceId on a click; it is the only id this class creates,
        // so the click handler does not check it.
        mCallback2 = new com.renvivo.app.generated.callback.OnClickListener(this, 1);
        // Marks the binding dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 8 is set, yet every mask in executeBindings includes 0x100, so every
                // block runs: for example 0x100 & 0x181 is nonzero, so getCodeStr is read and
                // registered again. This flag is also the only one that installs the text watchers
                // and the clear-icon listener.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is set, including changes marked after the last executeBindings
            // cleared the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and its value must be a LoginViewModel or the cast
        // throws; any other id returns false, so the caller knows nothing was stored.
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
            // Flag 7 sits in every view-model mask (0x181 through 0x1c0), so a new view model
            // re-reads and re-registers all seven observables, but unlike invalidateAll it leaves
            // the watcher and listener block alone.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so the order of these cases must
        // match executeBindings; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmGetCodeStr((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeVmPassBtnEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmCode((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeVmGetCodeEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeVmPassInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeVmPass((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 6 :
                return onChangeVmClearPassVisible((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmGetCodeStr(com.renvivo.base.callback.databind.StringObservableField VmGetCodeStr, int fieldId) {
        // Field id 0 stands for a change to the whole observable; any other id returns false, so
        // no flag is set and no rebind follows. The six handlers below follow the same rule, each
        // with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassBtnEnable(androidx.databinding.ObservableBoolean VmPassBtnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCode(com.renvivo.base.callback.databind.StringObservableField VmCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGetCodeEnable(androidx.databinding.ObservableBoolean VmGetCodeEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassInputType(androidx.databinding.ObservableInt VmPassInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPass(com.renvivo.base.callback.databind.StringObservableField VmPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmClearPassVisible(androidx.databinding.ObservableInt VmClearPassVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change marked while views are
            // being updated stays set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model or one of its fields is null: null text, false for
        // enabled, and 0 for input type and visibility.
        java.lang.String vmGetCodeStrGet = null;
        boolean vmPassBtnEnableGet = false;
        java.lang.String vmCodeGet = null;
        boolean vmGetCodeEnableGet = false;
        int vmPassInputTypeGet = 0;
        java.lang.String vmPassGet = null;
        int vmClearPassVisibleGet = 0;
        com.renvivo.base.callback.databind.StringObservableField vmGetCodeStr = null;
        androidx.databinding.ObservableBoolean vmPassBtnEnable = null;
        com.renvivo.base.callback.databind.StringObservableField vmCode = null;
        androidx.databinding.ObservableBoolean vmGetCodeEnable = null;
        androidx.databinding.ObservableInt vmPassInputType = null;
        com.renvivo.base.callback.databind.StringObservableField vmPass = null;
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        androidx.databinding.ObservableInt vmClearPassVisible = null;

        // 0x1ff covers all nine flags; each inner block tests its own field bit together with
        // 0x180, the view-model and full-invalidation bits.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (vm != null) {
                        // read vm.getCodeStr
                        vmGetCodeStr = vm.getGetCodeStr();
                    }
                    // Registration runs even when vmGetCodeStr is null, which replaces the earlier
                    // registration in slot 0, so only the current object's changes come back
                    // through onFieldChange with id 0.
                    updateRegistration(0, vmGetCodeStr);


                    if (vmGetCodeStr != null) {
                        // read vm.getCodeStr.get()
                        vmGetCodeStrGet = vmGetCodeStr.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (vm != null) {
                        // read vm.passBtnEnable
                        vmPassBtnEnable = vm.getPassBtnEnable();
                    }
                    updateRegistration(1, vmPassBtnEnable);


                    if (vmPassBtnEnable != null) {
                        // read vm.passBtnEnable.get()
                        vmPassBtnEnableGet = vmPassBtnEnable.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (vm != null) {
                        // read vm.code
                        vmCode = vm.getCode();
                    }
                    updateRegistration(2, vmCode);


                    if (vmCode != null) {
                        // read vm.code.get()
                        vmCodeGet = vmCode.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (vm != null) {
                        // read vm.getCodeEnable
                        vmGetCodeEnable = vm.getGetCodeEnable();
                    }
                    updateRegistration(3, vmGetCodeEnable);


                    if (vmGetCodeEnable != null) {
                        // read vm.getCodeEnable.get()
                        vmGetCodeEnableGet = vmGetCodeEnable.get();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (vm != null) {
                        // read vm.passInputType
                        vmPassInputType = vm.getPassInputType();
                    }
                    updateRegistration(4, vmPassInputType);


                    if (vmPassInputType != null) {
                        // read vm.passInputType.get()
                        vmPassInputTypeGet = vmPassInputType.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (vm != null) {
                        // read vm.pass
                        vmPass = vm.getPass();
                    }
                    updateRegistration(5, vmPass);


                    if (vmPass != null) {
                        // read vm.pass.get()
                        vmPassGet = vmPass.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (vm != null) {
                        // read vm.clearPassVisible
                        vmClearPassVisible = vm.getClearPassVisible();
                    }
                    updateRegistration(6, vmClearPassVisible);


                    if (vmClearPassVisible != null) {
                        // read vm.clearPassVisible.get()
                        vmClearPassVisibleGet = vmClearPassVisible.get();
                    }
            }
        }
        // Each view update below reuses the mask of the block that read its value, so a view is
        // touched only when its source or the view model changed, or on full invalidation.
        if ((dirtyFlags & 0x182L) != 0) {

            this.btnLogin.setEnabled(vmPassBtnEnableGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, vmCodeGet);
        }
        // Watchers and the clear-icon listener are attached only on full invalidation, as from the
        // constructor; setVm alone does not reach this block.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPass, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPassandroidTextAttrChanged);
            this.ivDelPass.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPass, vmPassGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // The input type is applied only when the build SDK int is at least 3; below that the
            // field keeps the input type it already has.
            if (getBuildSdkInt() >= 3) {
                this.etPass.setInputType(vmPassInputTypeGet);
            }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // With no view model the value stays 0, which as a visibility is View.VISIBLE, so the
            // clear icon is shown.
            this.ivDelPass.setVisibility(vmClearPassVisibleGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetVerificationCode, vmGetCodeStrGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.tvGetVerificationCode.setEnabled(vmGetCodeEnableGet);
        }
    }
    /**
     * Reads mVm at click time, so a view model set after construction is the one used; with none
     * set the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // vm
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;


        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.clearPass();
        }
    }
    /**
     * Runs when etCode's text changes: it reads the text as a string and writes it into vm.code,
     * and if the view model or its code field is null the typed text is not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.code.get()
            //         is vm.code.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // vm.code != null
            boolean vmCodeJavaLangObjectNull = false;
            // vm.code
            com.renvivo.base.callback.databind.StringObservableField vmCode = null;
            // vm
            com.renvivo.app.ui.login.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCode = vm.getCode();

                vmCodeJavaLangObjectNull = (vmCode) != (null);
                if (vmCodeJavaLangObjectNull) {




                    vmCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for etPass into vm.pass, so the password typed by the user reaches the field that
     * also feeds etPass through flag 5.
     */
    private androidx.databinding.InverseBindingListener etPassandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.pass.get()
            //         is vm.pass.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPass);
            // vm.pass != null
            boolean vmPassJavaLangObjectNull = false;
            // vm.pass
            com.renvivo.base.callback.databind.StringObservableField vmPass = null;
            // vm
            com.renvivo.app.ui.login.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPass = vm.getPass();

                vmPassJavaLangObjectNull = (vmPass) != (null);
                if (vmPassJavaLangObjectNull) {




                    vmPass.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x100
     * before any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.getCodeStr
        flag 1 (0x2L): vm.passBtnEnable
        flag 2 (0x4L): vm.code
        flag 3 (0x8L): vm.getCodeEnable
        flag 4 (0x10L): vm.passInputType
        flag 5 (0x20L): vm.pass
        flag 6 (0x40L): vm.clearPassVisible
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
}
