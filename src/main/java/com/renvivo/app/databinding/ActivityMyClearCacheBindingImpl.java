/*
 * Concrete binding for the cache screen. It maps the inflated tree into a nine-slot array, hands
 * eight typed views to the base constructor, and keeps the root LinearLayout. With no variables or
 * observed fields, its whole state is mDirtyFlags, which is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings, all under the instance lock.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMyClearCacheBindingImpl extends ActivityMyClearCacheBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llImageCache, 1);
    sViewsWithIds.put(R.id.llTotalCache, 2);
    sViewsWithIds.put(R.id.llVideoCache, 3);
    sViewsWithIds.put(R.id.pbCache, 4);
    sViewsWithIds.put(R.id.titleBar, 5);
    sViewsWithIds.put(R.id.tvImageCache, 6);
    sViewsWithIds.put(R.id.tvTotalCache, 7);
    sViewsWithIds.put(R.id.tvVideoCache, 8);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityMyClearCacheBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the root at slot 0 plus the eight ids at slots 1 to 8; the count must grow with any id
    // added above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityMyClearCacheBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 5 is the toolbar include, which is bound only if present. The other slots are cast
    // directly, so a missing view reaches the base class as null.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ProgressBar) bindings[4]
        , (bindings[5] != null) ? IncludeToolbarBinding.bind((View) bindings[5]) : null
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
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
    // The check reads only this binding's own flags, which stay non-zero from invalidateAll until
    // executeBindings runs.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always false, since the layout has no variables to accept.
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
