/*
 * Binds the password-login screen to a LoginViewModel: the phone and password text, the two clear
 * icons, the login button's enabled state, the area-code text and the password field's input type.
 * Seven observables of the view model are registered under local ids 0 to 6. A change to one sets
 * its bit in mDirtyFlags and requests a rebind; executeBindings then reads only the fields whose
 * bits are set and writes them to the views. Text typed into the two fields flows back through the
 * inverse listeners, and three clickable views reach view-model actions through
 * _internalCallbackOnClick.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class ActivityPassLoginBindingImpl extends ActivityPassLoginBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are registered as includes here; the toolbar include is found by id like any
     * other view and is bound separately in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the array built by mapBindings, filling slots 8 to 15 with
        // views found by id alone. Slots 0 to 7 hold the root and the views with bound values,
        // whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 8);
        sViewsWithIds.put(R.id.tvTips, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.cbAgree, 11);
        sViewsWithIds.put(R.id.tvAgree, 12);
        sViewsWithIds.put(R.id.ivLoginWechat, 13);
        sViewsWithIds.put(R.id.ivLoginPhone, 14);
        sViewsWithIds.put(R.id.tvLoginPhone, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPassandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.pass.get()
            //         is vm.pass.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPass);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.pass
            com.renvivo.base.callback.databind.StringObservableField vmPass = null;
            // vm.pass.set((java.lang.String) callbackArg_0)
            boolean vmPassJavaLangObjectNull = false;
            // vm
            com.renvivo.app.ui.login.LoginViewModel vm = mVm;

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
     * Same round trip as the password listener, for etPhone and vm.mobile: local id 0 and flag
     * 0x1.
     */
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mobile.get()
            //         is vm.mobile.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // vm.mobile
            com.renvivo.base.callback.databind.StringObservableField vmMobile = null;
            // vm
            com.renvivo.app.ui.login.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.mobile.set((java.lang.String) callbackArg_0)
            boolean vmMobileJavaLangObjectNull = false;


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
    // OnClick Listener
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Each listener wraps this binding with a source id, and a click calls
     * _internalCallbackOnClick with that id: 1 for ivDelPhone, 2 for ivDelPass and 3 for
     * mboundView7.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks root and fills an array of 16 views, taking some by id through
     * sViewsWithIds and the rest by their binding tags, then passes the array to the private
     * constructor.
     */
    public ActivityPassLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPassLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, matching local ids 0 to 6 in updateRegistration
        // and onFieldChange. Array slots are cast into the typed fields of
        // ActivityPassLoginBinding. The toolbar slot is bound as an IncludeToolbarBinding only
        // when present; otherwise titleBar is null.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[10]
            , (bindings[8] != null) ? IncludeToolbarBinding.bind((android.view.View) bindings[8]) : null
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that mapBindings used to locate bound views, now that the views are held
        // in fields.
        this.btnLogin.setTag(null);
        this.etPass.setTag(null);
        this.etPhone.setTag(null);
        this.ivDelPass.setTag(null);
        this.ivDelPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvArea.setTag(null);
        // Stores this binding on the root so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback8 = new com.renvivo.app.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.renvivo.app.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.renvivo.app.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 8 (0x100), which every mask in executeBindings includes. As a
                // result, a full invalidation reads all values, re-registers all seven observables
                // and attaches the listeners.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means values are still waiting to be written to views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is known here, and it maps to vm. Any other id returns false, so the
        // caller can tell the variable was not taken.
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
        // Flag 0x80 is part of every per-field mask, so a new view model makes executeBindings
        // re-read and re-register all seven observables. That moves the listeners off the old
        // model's fields. notifyPropertyChanged(2) tells observers of this binding that vm
        // changed.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id given to updateRegistration in executeBindings; for example,
        // a change to vm.clearPassVisible arrives as id 6 and sets 0x40. Returning true lets the
        // base class schedule a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 1 :
                return onChangeVmPassLoginBtnEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmReCode((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 3 :
                return onChangeVmClearPhoneVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmPassInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeVmPass((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 6 :
                return onChangeVmClearPassVisible((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMobile(com.renvivo.base.callback.databind.StringObservableField VmMobile, int fieldId) {
        // Only field id 0 marks the flag; any other id is ignored and returns false. The six
        // handlers below follow the same pattern with bits 0x2 through 0x40.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassLoginBtnEnable(androidx.databinding.ObservableBoolean VmPassLoginBtnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmReCode(com.renvivo.base.callback.databind.StringObservableField VmReCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmClearPhoneVisible(androidx.databinding.ObservableInt VmClearPhoneVisible, int fieldId) {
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
        // Copying and clearing the flags under the lock means a change arriving while views are
        // written sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when vm or a field is null: null text, false
        // for enabled, and 0 for visibility and input type.
        java.lang.String vmMobileGet = null;
        boolean vmPassLoginBtnEnableGet = false;
        java.lang.String vmReCodeGet = null;
        int vmClearPhoneVisibleGet = 0;
        com.renvivo.base.callback.databind.StringObservableField vmMobile = null;
        androidx.databinding.ObservableBoolean vmPassLoginBtnEnable = null;
        int vmPassInputTypeGet = 0;
        java.lang.String vmPassGet = null;
        int vmClearPassVisibleGet = 0;
        com.renvivo.base.callback.databind.StringObservableField vmReCode = null;
        androidx.databinding.ObservableInt vmClearPhoneVisible = null;
        androidx.databinding.ObservableInt vmPassInputType = null;
        com.renvivo.base.callback.databind.StringObservableField vmPass = null;
        androidx.databinding.ObservableInt vmClearPassVisible = null;
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;

        // 0x1ff covers all nine flags.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask is the field's bit plus 0x80 for vm and 0x100 for a full invalidation. For
            // example, if only vm.pass changed, dirtyFlags is 0x20. Then 0x20 & 0x181 is 0, so
            // mobile is skipped, while 0x20 & 0x1a0 is 0x20, so pass is read.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (vm != null) {
                        // read vm.mobile
                        vmMobile = vm.getMobile();
                    }
                    // Registration runs even when vm is null. With a new observable it moves the
                    // listener onto it; with null it drops the previous one.
                    updateRegistration(0, vmMobile);


                    if (vmMobile != null) {
                        // read vm.mobile.get()
                        vmMobileGet = vmMobile.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (vm != null) {
                        // read vm.passLoginBtnEnable
                        vmPassLoginBtnEnable = vm.getPassLoginBtnEnable();
                    }
                    updateRegistration(1, vmPassLoginBtnEnable);


                    if (vmPassLoginBtnEnable != null) {
                        // read vm.passLoginBtnEnable.get()
                        vmPassLoginBtnEnableGet = vmPassLoginBtnEnable.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (vm != null) {
                        // read vm.reCode
                        vmReCode = vm.getReCode();
                    }
                    updateRegistration(2, vmReCode);


                    if (vmReCode != null) {
                        // read vm.reCode.get()
                        vmReCodeGet = vmReCode.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (vm != null) {
                        // read vm.clearPhoneVisible
                        vmClearPhoneVisible = vm.getClearPhoneVisible();
                    }
                    updateRegistration(3, vmClearPhoneVisible);


                    if (vmClearPhoneVisible != null) {
                        // read vm.clearPhoneVisible.get()
                        vmClearPhoneVisibleGet = vmClearPhoneVisible.get();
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
        // batch finished
        if ((dirtyFlags & 0x182L) != 0) {

            // Each view write repeats its field's mask, so only changed values reach the views.
            this.btnLogin.setEnabled(vmPassLoginBtnEnableGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // The input type is applied only when the build SDK reports API level 3 or higher.
            if (getBuildSdkInt() >= 3) {
                this.etPass.setInputType(vmPassInputTypeGet);
            }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPass, vmPassGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // This block depends on 0x100 alone, so the text watchers and click listeners are
            // attached on a full invalidation, not on each value change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPass, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPassandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            this.ivDelPass.setOnClickListener(mCallback7);
            this.ivDelPhone.setOnClickListener(mCallback6);
            this.mboundView7.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, vmMobileGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The int is passed straight through as a visibility; the null default of 0 equals
            // View.VISIBLE.
            this.ivDelPass.setVisibility(vmClearPassVisibleGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.ivDelPhone.setVisibility(vmClearPhoneVisibleGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, vmReCodeGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mVm into a local once and calls the action only if it is non-null, so a
        // click while no view model is set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.renvivo.app.ui.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clearPhone();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.renvivo.app.ui.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clearPass();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.renvivo.app.ui.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.navigationForgotPassword();
                }
                break;
            }
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mobile
        flag 1 (0x2L): vm.passLoginBtnEnable
        flag 2 (0x4L): vm.reCode
        flag 3 (0x8L): vm.clearPhoneVisible
        flag 4 (0x10L): vm.passInputType
        flag 5 (0x20L): vm.pass
        flag 6 (0x40L): vm.clearPassVisible
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
}
