/*
 * Binds an EditText, its clear icon and a button to a LoginViewModel held in mVm, in both
 * directions. For reading, each of the model's four observables owns a dirty bit, the model itself
 * owns 0x10 and a one-time setup owns 0x20, and executeBindings reads and writes only what the
 * raised bits select. For writing back, etPassandroidTextAttrChanged copies typed text into
 * vm.pass, and _internalCallbackOnClick calls vm.clearPass when ivDelPass is tapped. Until setVm
 * or setVariable supplies a model, every view receives default values.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.renvivo.app.BR;

/**
 * Implementing Listener lets the shared OnClickListener wrapper call back into
 * _internalCallbackOnClick with a source id.
 */
public class ActivitySetNewPasswordBindingImpl extends ActivitySetNewPasswordBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes. Five views with ids map to slots 4–8; slots 0–3 (root, etPass,
        // ivDelPass, btnLogin) are read directly in the constructor.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvivo.app.R.id.titleBar, 4);
        sViewsWithIds.put(com.renvivo.app.R.id.tvTips, 5);
        sViewsWithIds.put(com.renvivo.app.R.id.tvDescribe, 6);
        sViewsWithIds.put(com.renvivo.app.R.id.ivLock, 7);
        sViewsWithIds.put(com.renvivo.app.R.id.ivLook, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Reverse half of the text binding, called on each text change once setTextWatcher installs
     * it. The text is dropped when vm or vm.pass is null.
     */
    private InverseBindingListener etPassandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ObservableField(vm.pass.get())
            //         is vm.pass.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPass);
            // localize variables for thread safety
            // vm
            com.renvivo.app.ui.login.LoginViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.pass
            com.renvivo.base.callback.databind.StringObservableField vmPass = null;
            // vm.pass != null
            boolean vmPassJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPass = vm.getPass();

                vmPassJavaLangObjectNull = (vmPass) != (null);
                if (vmPassJavaLangObjectNull) {




                    // Setting the field notifies this binding through slot 1 and raises 0x2, so
                    // the same text is set back on the next pass; TextViewBindingAdapter.setText
                    // leaves text that has not changed untouched.
                    vmPass.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // OnClick Listeners
    private final android.view.View.OnClickListener mCallback9;

    public ActivitySetNewPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, three views without ids and five with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySetNewPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 4 reserves observable slots 0–3 for passInputType, pass, clearPassVisible and
        // passBtnEnable, matching onFieldChange. Slot 4 is wrapped through
        // IncludeToolbarBinding.bind, or becomes null when that slot is empty.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (bindings[4] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The views found without ids keep no tag afterwards.
        this.btnLogin.setTag(null);
        this.etPass.setTag(null);
        this.ivDelPass.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick. The callback exists before
        // invalidateAll schedules the pass that attaches it.
        mCallback9 = new com.renvivo.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the setup bit and lies inside every read mask (0x31, 0x32, 0x34, 0x38),
                // so this one bit attaches the listeners and re-reads all four observables.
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
        // Id 2 is vm, the same id setVm passes to notifyPropertyChanged; any other id returns
        // false and stores nothing.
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
        // The model is stored before the flag is raised, so the next executeBindings reads the new
        // model.
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in every read mask, so a new model re-reads all four observables and moves
            // each slot's registration to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that variable 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the slot that updateRegistration fixes in executeBindings, and each
        // cast must match the object registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPassInputType((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmPass((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
            case 2 :
                return onChangeVmClearPassVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeVmPassBtnEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPassInputType(androidx.databinding.ObservableInt VmPassInputType, int fieldId) {
        // Only a whole-value change (BR._all) raises the bit. Returning true asks the base class
        // for a rebind, and other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPass(com.renvivo.base.callback.databind.StringObservableField VmPass, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 selects the read of vm.pass and the setText write.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmClearPassVisible(androidx.databinding.ObservableInt VmClearPassVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 selects the clearPassVisible read and the ivDelPass visibility
                    // write.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassBtnEnable(androidx.databinding.ObservableBoolean VmPassBtnEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 selects the passBtnEnable read and the btnLogin enabled write.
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
            // The flags are copied and cleared under the lock, and the rest of the pass works from
            // the copy, so a change that arrives meanwhile raises fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmPassJavaLangObjectGet = null;
        boolean vmPassBtnEnableGet = false;
        // mVm is read once, so a single pass sees one model even if setVm runs during it.
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        com.renvivo.base.callback.databind.StringObservableField vmPass = null;
        int vmClearPassVisibleGet = 0;
        androidx.databinding.ObservableBoolean vmPassBtnEnable = null;
        int vmPassInputTypeGet = 0;
        androidx.databinding.ObservableInt vmPassInputType = null;
        androidx.databinding.ObservableInt vmClearPassVisible = null;

        // 0x3f covers all six bits; with none raised, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


                    // 0x32 is vm.pass (0x2), vm (0x10) and setup (0x20) together.
                    if ((dirtyFlags & 0x32L) != 0) {
                        if (vm != null) {
                            // read vm.pass
                            vmPass = vm.getPass();
                        }
                        // Also runs when vmPass is null, so a field from an earlier model is no
                        // longer observed in slot 1.
                        updateRegistration(1, vmPass);
                        if (vmPass != null) {
                            // read vm.pass.get()
                            vmPassJavaLangObjectGet = vmPass.get();
                        }
                    }
                    // 0x31 is passInputType, vm and setup.
                    if ((dirtyFlags & 0x31L) != 0) {
                        if (vm != null) {
                            // read vm.passInputType
                            vmPassInputType = vm.getPassInputType();
                        }
                        androidx.databinding.Observable localFieldObserver0 = vmPassInputType;
                        updateRegistration(0, localFieldObserver0);
                        if (localFieldObserver0 != null) {
                            // read vm.passInputType.get()
                            vmPassInputTypeGet = vmPassInputType.get();
                        }
                    }
                    // 0x34 is clearPassVisible, vm and setup.
                    if ((dirtyFlags & 0x34L) != 0) {
                        if (vm != null) {
                            // read vm.clearPassVisible
                            vmClearPassVisible = vm.getClearPassVisible();
                        }
                        androidx.databinding.Observable localFieldObserver2 = vmClearPassVisible;
                        updateRegistration(2, localFieldObserver2);
                        if (localFieldObserver2 != null) {
                            // read vm.clearPassVisible.get()
                            vmClearPassVisibleGet = vmClearPassVisible.get();
                        }
                    }
                    // 0x38 is passBtnEnable, vm and setup.
                    if ((dirtyFlags & 0x38L) != 0) {
                        if (vm != null) {
                            // read vm.passBtnEnable
                            vmPassBtnEnable = vm.getPassBtnEnable();
                        }
                        androidx.databinding.Observable localFieldObserver3 = vmPassBtnEnable;
                        updateRegistration(3, localFieldObserver3);
                        if (localFieldObserver3 != null) {
                            // read vm.passBtnEnable.get()
                            vmPassBtnEnableGet = vmPassBtnEnable.get();
                        }
                    }

        }
        // Example: after only passBtnEnable changes, dirtyFlags is 0x8, so only the 0x38 read and
        // this write run, and the text, input-type and visibility steps are skipped.
        if ((dirtyFlags & 0x38L) != 0) {

            this.btnLogin.setEnabled(vmPassBtnEnableGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // With no model the value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPass, vmPassJavaLangObjectGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            int androidOsBuildVERSIONSDK_INT = android.os.Build.VERSION.SDK_INT;
            boolean checkSDKVersion3 = androidOsBuildVERSIONSDK_INT >= 3;
            if (checkSDKVersion3) {
                this.etPass.setInputType(vmPassInputTypeGet);
            }
        }
        // Only the setup bit reaches this block, so the watcher and click listener are attached
        // once per invalidateAll, not on every change.
        if ((dirtyFlags & 0x20L) != 0) {

            // The three null callbacks leave only the inverse listener, which pushes edits into
            // vm.pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPass, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPassandroidTextAttrChanged);
            this.ivDelPass.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The int goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or
            // GONE; with no model it is 0, which is VISIBLE.
            this.ivDelPass.setVisibility(vmClearPassVisibleGet);
        }
    }
    /**
     * sourceId is not inspected, because mCallback9 with id 1 is the only callback. A tap while no
     * model is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.clearPass();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.passInputType
        flag 1 (0x2L): vm.pass
        flag 2 (0x4L): vm.clearPassVisible
        flag 3 (0x8L): vm.passBtnEnable
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
        flag mapping end*/
}
