/*
 * Generated binding for the SMS verification layout that also carries a LoginViewModel variable.
 * The dirty flag uses two bits: setVm raises 0x1 to mark a view model change, and invalidateAll
 * sets 0x2 to mark everything invalid. Both bits lead to executeBindings through requestRebind,
 * and executeBindings only clears them. setVariable routes the BR.vm id to setVm and rejects any
 * other id.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.BR;
import com.renvivo.app.R;

public class ActivitySmsVerificationBindingImpl extends ActivitySmsVerificationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.etCode, 1);
    sViewsWithIds.put(R.id.titleBar, 2);
    sViewsWithIds.put(R.id.tvCountdown, 3);
    sViewsWithIds.put(R.id.tvSentText, 4);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivitySmsVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivitySmsVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.renvivo.app.app.weight.text.VerifyCodeView) bindings[1]
        , (bindings[2] != null) ? IncludeToolbarBinding.bind((View) bindings[2]) : null
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Uses 0x2 because bit 0x1 belongs to the vm variable. The assignment replaces any pending
      // vm bit with the invalidate-all bit.
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // A matching id with the wrong type fails the cast with ClassCastException; a null variable is
    // accepted and stored as null.
    if (BR.vm == variableId) {
      setVm((com.renvivo.app.ui.login.LoginViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.renvivo.app.ui.login.LoginViewModel vm) {
    // The value is stored before the flag is raised, so the rebind the flag leads to sees the new
    // view model.
    this.mVm = vm;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners registered on this binding that the vm property changed, then schedules the
    // rebind.
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The layout binds no expressions: clearing the flags is all there is to do.
      mDirtyFlags = 0;
    }
  }
}
