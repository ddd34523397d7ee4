/*
 * Builds the binding for an inflated activity_moment_search tree. mapBindings walks the tree once,
 * placing the root LinearLayout in slot 0 and the ten views with ids in slots 1 to 10. The private
 * constructor casts each slot to its view type and hands them to the base class. With no variables
 * and no observable fields, the rebind cycle only sets and clears one dirty bit.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMomentSearchBindingImpl extends ActivityMomentSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.etSearch, 1);
    sViewsWithIds.put(R.id.ivDel, 2);
    sViewsWithIds.put(R.id.ivDelHistory, 3);
    sViewsWithIds.put(R.id.ivReturn, 4);
    sViewsWithIds.put(R.id.layoutSearch, 5);
    sViewsWithIds.put(R.id.llSearch, 6);
    sViewsWithIds.put(R.id.recyclerSearch, 7);
    sViewsWithIds.put(R.id.recyclerView, 8);
    sViewsWithIds.put(R.id.refreshLayout, 9);
    sViewsWithIds.put(R.id.tvSearch, 10);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityMomentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 11 is the root plus the ten slots in sViewsWithIds; adding an id with slot 11 needs
    // this raised to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityMomentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's type in the layout, or it throws ClassCastException here. A
    // missing view leaves its slot null, and null is passed on.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Shares this lock with invalidateAll and executeBindings, so a flag written on one thread is
    // seen by a check on another.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = false;
    return variableSet;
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
