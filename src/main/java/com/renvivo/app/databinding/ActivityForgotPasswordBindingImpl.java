/*
 * Two-way binding between the forgot-password screen and a LoginViewModel in the vm field. Seven
 * observables on the view model fill the phone field, the code field, the area label, the get-code
 * label and its enabled state, the clear icon's visibility and the submit button's enabled state.
 * Text typed into the two EditTexts is written back through the inverse listeners. Each observable
 * change, vm swap or full invalidate sets one bit in mDirtyFlags. executeBindings takes and clears
 * those bits and re-reads only the observables whose mask matches. Clicks on three views go
 * through OnClickListener objects carrying ids 1 to 3, which call back into
 * _internalCallbackOnClick, and that method calls the view model.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

/**
 * Implementing the Listener interface lets a single method dispatch all three clicks, chosen by
 * the id each OnClickListener was created with.
 */
public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 7 to 9 hold views found only by id; they are passed to the base constructor but never
    // updated here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 7);
    sViewsWithIds.put(R.id.tvTips, 8);
    sViewsWithIds.put(R.id.line, 9);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // variables
  @NonNull
  private final android.view.View.OnClickListener mCallback11;
  @NonNull
  private final android.view.View.OnClickListener mCallback12;
  @NonNull
  private final android.view.View.OnClickListener mCallback10;
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    // Runs when etCode's text changes, after executeBindings has attached it as a text watcher,
    // and copies the current text into vm.code; if vm or vm.code is null, the edit is not stored
    // anywhere.
    @Override
    public void onChange() {
      // Inverse of vm.code.get()
      //         is vm.code.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
      // localize variables for thread safety
      // vm
      com.renvivo.app.ui.login.LoginViewModel vm = mVm;
      // vm.code != null
      boolean vmCodeJavaLangObjectNull = false;
      // vm.code
      com.renvivo.base.callback.databind.StringObservableField vmCode = null;
      // vm != null
      boolean vmJavaLangObjectNull = false;



      vmJavaLangObjectNull = (vm) != (null);
      if (vmJavaLangObjectNull) {


        vmCode = vm.getCode();

        vmCodeJavaLangObjectNull = (vmCode) != (null);
        if (vmCodeJavaLangObjectNull) {




          // Setting vm.code fires its change event, so onChangeVmCode sets bit 0x4 and the next
          // pass writes this same string back into etCode.
          vmCode.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    // Mirror of the etCode listener for etPhone and vm.mobile; a stored value sets bit 0x2 through
    // onChangeVmMobile.
    @Override
    public void onChange() {
      // Inverse of vm.mobile.get()
      //         is vm.mobile.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
      // localize variables for thread safety
      // vm.mobile
      com.renvivo.base.callback.databind.StringObservableField vmMobile = null;
      // vm
      com.renvivo.app.ui.login.LoginViewModel vm = mVm;
      // vm != null
      boolean vmJavaLangObjectNull = false;
      // vm.mobile != null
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
  // dirty flag
  private  long mDirtyFlags = -1L;

  public ActivityForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: 0 is the root ConstraintLayout, 1 to 6 are the bound views, and 7 to 9 come from
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 7 matches observable slots 0 to 6 in onFieldChange; arguments follow the base
    // constructor's parameter order, not slot order, so for example etCode is slot 4 and etPhone
    // is slot 2.
    super(bindingComponent, root, 7
        , (androidx.appcompat.widget.AppCompatButton) bindings[6]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.view.View) bindings[9]
        , (bindings[7] != null) ? IncludeToolbarBinding.bind((android.view.View) bindings[7]) : null
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        );
    // Clearing these tags after mapBindings has read them leaves each view's tag free for other
    // use.
    this.btnLogin.setTag(null);
    this.etCode.setTag(null);
    this.etPhone.setTag(null);
    this.ivDelPhone.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvArea.setTag(null);
    this.tvGetVerificationCode.setTag(null);
    setRootTag(root);
    // listeners
    mCallback11 = new com.renvivo.app.generated.callback.OnClickListener(this, 2);
    // Source ids: 1 is the clear-phone icon, 2 is the get-code label and 3 is the submit button;
    // _internalCallbackOnClick switches on these.
    mCallback12 = new com.renvivo.app.generated.callback.OnClickListener(this, 3);
    mCallback10 = new com.renvivo.app.generated.callback.OnClickListener(this, 1);
    // Sets the full-refresh bit, so the first pass attaches listeners and fills every view.
    invalidateAll();
  }

  /**
   * Bits 0x1 to 0x40 stand for observable slots 0 to 6, 0x80 for a new vm and 0x100 for a full
   * refresh; every mask tested in executeBindings includes 0x100, so this single bit refreshes all
   * views and also attaches the listeners.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is still set; the lock keeps this read ordered with the swap in
      // executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 2 is the vm variable; any other id returns false so the caller knows it was not taken.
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
    // The new vm is stored before the flag is set, so the next pass reads it; 0x80 is in every
    // observable mask, so all seven are fetched again from the new vm and re-registered, but the
    // 0x100 listener block is not rerun.
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings, and each case sets
    // the bit for that slot, e.g. slot 4 (clearPhoneVisible) sets 0x10.
    switch (localFieldId) {
      case 0 :
        return onChangeVmGetCodeStr((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
      case 1 :
        return onChangeVmMobile((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
      case 2 :
        return onChangeVmCode((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
      case 3 :
        return onChangeVmReCode((com.renvivo.base.callback.databind.StringObservableField) object, fieldId);
      case 4 :
        return onChangeVmClearPhoneVisible((androidx.databinding.ObservableInt) object, fieldId);
      case 5 :
        return onChangeVmGetCodeEnable((androidx.databinding.ObservableBoolean) object, fieldId);
      case 6 :
        return onChangeVmForgotPassBtnEnable((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmGetCodeStr(com.renvivo.base.callback.databind.StringObservableField VmGetCodeStr, int fieldId) {
    // Only fieldId 0 marks the slot dirty; any other id returns false and no rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmMobile(com.renvivo.base.callback.databind.StringObservableField VmMobile, int fieldId) {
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
  private boolean onChangeVmReCode(com.renvivo.base.callback.databind.StringObservableField VmReCode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmClearPhoneVisible(androidx.databinding.ObservableInt VmClearPhoneVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmGetCodeEnable(androidx.databinding.ObservableBoolean VmGetCodeEnable, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmForgotPassBtnEnable(androidx.databinding.ObservableBoolean VmForgotPassBtnEnable, int fieldId) {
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
    // The flags are copied and zeroed under the lock, so a change that arrives during this pass
    // sets fresh bits and is handled by the next pass, not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // vm != null
    boolean vmJavaLangObjectNull = false;
    // vm.mobile.get()
    java.lang.String vmMobileGet = null;
    // vm.clearPhoneVisible.get()
    int vmClearPhoneVisibleGet = 0;
    // vm.getCodeEnable.get()
    boolean vmGetCodeEnableGet = false;
    // vm
    com.renvivo.app.ui.login.LoginViewModel vm = mVm;
    // vm.forgotPassBtnEnable != null
    boolean vmForgotPassBtnEnableJavaLangObjectNull = false;
    // vm.code != null
    boolean vmCodeJavaLangObjectNull = false;
    // vm.forgotPassBtnEnable
    androidx.databinding.ObservableBoolean vmForgotPassBtnEnable = null;
    // vm.code.get()
    java.lang.String vmCodeGet = null;
    // vm.getCodeStr != null
    boolean vmGetCodeStrJavaLangObjectNull = false;
    // vm.getCodeStr.get()
    java.lang.String vmGetCodeStrGet = null;
    // vm.clearPhoneVisible
    androidx.databinding.ObservableInt vmClearPhoneVisible = null;
    // vm.reCode != null
    boolean vmReCodeJavaLangObjectNull = false;
    // vm.mobile != null
    boolean vmMobileJavaLangObjectNull = false;
    // vm.code
    com.renvivo.base.callback.databind.StringObservableField vmCode = null;
    // vm.reCode
    com.renvivo.base.callback.databind.StringObservableField vmReCode = null;
    // vm.reCode.get()
    java.lang.String vmReCodeGet = null;
    // vm.forgotPassBtnEnable.get()
    boolean vmForgotPassBtnEnableGet = false;
    // vm.clearPhoneVisible != null
    boolean vmClearPhoneVisibleJavaLangObjectNull = false;
    // vm.getCodeEnable != null
    boolean vmGetCodeEnableJavaLangObjectNull = false;
    // vm.mobile
    com.renvivo.base.callback.databind.StringObservableField vmMobile = null;
    // vm.getCodeStr
    com.renvivo.base.callback.databind.StringObservableField vmGetCodeStr = null;
    // vm.getCodeEnable
    androidx.databinding.ObservableBoolean vmGetCodeEnable = null;

    // 0x1ff covers all nine bits; with none set, no observable is read and the view updates below
    // are skipped as well.
    if ((dirtyFlags & 0x1ffL) != 0) {

      // With a null vm every observable stays null, updateRegistration then drops the old
      // listener, and views receive defaults: null text, visibility 0 and enabled false.
      vmJavaLangObjectNull = (vm) != (null);

      // 0x181 is 0x100 or 0x80 or 0x1, so getCodeStr is read again on a full refresh, a vm swap or
      // its own change; a change to mobile alone (0x2) skips this block.
      if ((dirtyFlags & 0x181L) != 0) {
        if (vmJavaLangObjectNull) {
          vmGetCodeStr = vm.getGetCodeStr();
        }
        // Registering before get() makes later changes to this observable arrive at slot 0 through
        // onFieldChange.
        updateRegistration(0, vmGetCodeStr);

        vmGetCodeStrJavaLangObjectNull = (vmGetCodeStr) != (null);
        if (vmGetCodeStrJavaLangObjectNull) {
          vmGetCodeStrGet = vmGetCodeStr.get();
        }
      }

      if ((dirtyFlags & 0x182L) != 0) {
        if (vmJavaLangObjectNull) {
          vmMobile = vm.getMobile();
        }
        updateRegistration(1, vmMobile);

        vmMobileJavaLangObjectNull = (vmMobile) != (null);
        if (vmMobileJavaLangObjectNull) {
          vmMobileGet = vmMobile.get();
        }
      }

      if ((dirtyFlags & 0x184L) != 0) {
        if (vmJavaLangObjectNull) {
          vmCode = vm.getCode();
        }
        updateRegistration(2, vmCode);

        vmCodeJavaLangObjectNull = (vmCode) != (null);
        if (vmCodeJavaLangObjectNull) {
          vmCodeGet = vmCode.get();
        }
      }

      if ((dirtyFlags & 0x188L) != 0) {
        if (vmJavaLangObjectNull) {
          vmReCode = vm.getReCode();
        }
        updateRegistration(3, vmReCode);

        vmReCodeJavaLangObjectNull = (vmReCode) != (null);
        if (vmReCodeJavaLangObjectNull) {
          vmReCodeGet = vmReCode.get();
        }
      }

      if ((dirtyFlags & 0x190L) != 0) {
        if (vmJavaLangObjectNull) {
          vmClearPhoneVisible = vm.getClearPhoneVisible();
        }
        updateRegistration(4, vmClearPhoneVisible);

        vmClearPhoneVisibleJavaLangObjectNull = (vmClearPhoneVisible) != (null);
        if (vmClearPhoneVisibleJavaLangObjectNull) {
          vmClearPhoneVisibleGet = vmClearPhoneVisible.get();
        }
      }

      if ((dirtyFlags & 0x1a0L) != 0) {
        if (vmJavaLangObjectNull) {
          vmGetCodeEnable = vm.getGetCodeEnable();
        }
        updateRegistration(5, vmGetCodeEnable);

        vmGetCodeEnableJavaLangObjectNull = (vmGetCodeEnable) != (null);
        if (vmGetCodeEnableJavaLangObjectNull) {
          vmGetCodeEnableGet = vmGetCodeEnable.get();
        }
      }

      if ((dirtyFlags & 0x1c0L) != 0) {
        if (vmJavaLangObjectNull) {
          vmForgotPassBtnEnable = vm.getForgotPassBtnEnable();
        }
        updateRegistration(6, vmForgotPassBtnEnable);

        vmForgotPassBtnEnableJavaLangObjectNull = (vmForgotPassBtnEnable) != (null);
        if (vmForgotPassBtnEnableJavaLangObjectNull) {
          vmForgotPassBtnEnableGet = vmForgotPassBtnEnable.get();
        }
      }
    }
    // Same mask as the read block for forgotPassBtnEnable, so the value used here was read in this
    // pass.
    if ((dirtyFlags & 0x1c0L) != 0) {

      this.btnLogin.setEnabled(vmForgotPassBtnEnableGet);
    }
    // Only a full refresh attaches clicks and text watchers; these objects are fixed fields, so a
    // vm swap does not need them attached again.
    if ((dirtyFlags & 0x100L) != 0) {

      this.btnLogin.setOnClickListener(mCallback12);
      // Only the last argument is non-null, so the watcher does nothing but forward edits to the
      // inverse listener.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
      this.ivDelPhone.setOnClickListener(mCallback10);
      this.tvGetVerificationCode.setOnClickListener(mCallback11);
    }
    if ((dirtyFlags & 0x184L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, vmCodeGet);
    }
    if ((dirtyFlags & 0x182L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, vmMobileGet);
    }
    if ((dirtyFlags & 0x190L) != 0) {

      // The ObservableInt value is used directly as the visibility constant; with no vm it is 0,
      // which is View.VISIBLE.
      this.ivDelPhone.setVisibility(vmClearPhoneVisibleGet);
    }
    if ((dirtyFlags & 0x188L) != 0) {

      // tvArea shows vm.reCode, which has no inverse listener, so it only flows from the view
      // model to the view.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, vmReCodeGet);
    }
    if ((dirtyFlags & 0x181L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetVerificationCode, vmGetCodeStrGet);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

      this.tvGetVerificationCode.setEnabled(vmGetCodeEnableGet);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // A null vm makes each case do nothing, so clicks before setVm are ignored.
    switch(sourceId) {
      case 2: {
        // localize variables for thread safety
        // vm
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


          // The EditText itself is passed, not its text, so the view model reads the phone field
          // directly.
          vm.getSmsCodeForVerify(etPhone);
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


          vm.forgotPass();
        }
        break;
      }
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
    }
  }
}
