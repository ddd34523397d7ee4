/*
 * Concrete binding for the error layout that observes nothing, so its only state is a single dirty
 * bit. The constructor sets that bit through invalidateAll, which schedules a rebind.
 * executeBindings then clears it, and hasPendingBindings reports whether it is still set.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityErrorBindingImpl extends ActivityErrorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views found by resource id go into these slots of the bindings array; slot 0 holds the root
    // LinearLayout, so mapBindings is asked for 4 slots in total.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.errorRestart, 2);
    sViewsWithIds.put(R.id.errorDetails, 3);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts as all ones before the constructor runs; invalidateAll then narrows it to the single
   * bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable slots because onFieldChange has nothing to react to; the toolbar binding
    // is built only when slot 1 was found, otherwise titleBar is null.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (bindings[1] != null) ? IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag after mapBindings has read it, leaving the tag free for other use.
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
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no views to update, so a pass only clears the pending flag and
      // hasPendingBindings then returns false.
      mDirtyFlags = 0;
    }
  }
}
