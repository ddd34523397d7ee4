/*
 * Binds fragment_parent_campus and carries one variable, vm. The constructor maps the tree into an
 * eight-slot array, passes slots 1 to 7 to the base class, keeps the root and then calls
 * invalidateAll. mDirtyFlags uses two bits: 0x1 marks a new vm from setVm, and 0x2 marks a full
 * invalidation. Both lead to requestRebind, and executeBindings clears them together.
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

public class FragmentParentCampusBindingImpl extends FragmentParentCampusBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivAdd, 1);
    sViewsWithIds.put(R.id.ivAvatar, 2);
    sViewsWithIds.put(R.id.ivSignIn, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
    sViewsWithIds.put(R.id.refreshLayout, 5);
    sViewsWithIds.put(R.id.tvSchoolName, 6);
    sViewsWithIds.put(R.id.tvStudentName, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Every bit starts set, so the binding counts as pending from construction until the first
   * executeBindings pass.
   */
  private long mDirtyFlags = -1L;

  public FragmentParentCampusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentParentCampusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the full-invalidation bit, 0x2, replacing rather than adding to any pending vm
      // bit; the next pass clears everything anyway.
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
    // Returns true only for BR.vm; any other id leaves the binding untouched and returns false. A
    // non-null value of another type makes the cast throw ClassCastException.
    boolean variableSet = true;
    if (BR.vm == variableId) {
      setVm((com.renvivo.app.ui.home.parent.campus.viewmodel.ParentCampusViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.renvivo.app.ui.home.parent.campus.viewmodel.ParentCampusViewModel vm) {
    this.mVm = vm;
    synchronized(this) {
      // OR-ing keeps a pending full invalidation: with 0x2 already set, the flags become 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Reports the change to property listeners before the rebind is scheduled.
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
