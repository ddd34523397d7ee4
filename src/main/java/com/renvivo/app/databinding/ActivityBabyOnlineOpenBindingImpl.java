/*
 * Concrete binding for activity_baby_online_open. It finds the views once and performs no data
 * binding after that. A static table gives each view id a slot from 1 to 9. mapBindings fills a
 * 10-slot array with the root LinearLayout in slot 0, and the constructor passes the slots to the
 * parent. A dirty flag set by invalidateAll and cleared by executeBindings is the only state that
 * changes over time.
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

public class ActivityBabyOnlineOpenBindingImpl extends ActivityBabyOnlineOpenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts are listed, so the toolbar's root is found as a plain view in slot 1 and
    // wrapped by the constructor.
    sIncludes = null;
    // Slot numbers here must match the bindings[n] indices the constructor reads; for example
    // R.id.btOpen is slot 9 and is passed as the parent's first argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.llContainer, 2);
    sViewsWithIds.put(R.id.tvSelectPackage, 3);
    sViewsWithIds.put(R.id.llDays, 4);
    sViewsWithIds.put(R.id.etDays, 5);
    sViewsWithIds.put(R.id.ivDel, 6);
    sViewsWithIds.put(R.id.llMonth, 7);
    sViewsWithIds.put(R.id.recyclerView, 8);
    sViewsWithIds.put(R.id.btOpen, 9);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits start set, but the constructor's invalidateAll call replaces this value with 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityBabyOnlineOpenBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 slots: the root at index 0 plus nine id entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityBabyOnlineOpenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable fields. The arguments follow the parent's alphabetical parameter order, so slot
    // 9 comes first and slot 1 becomes a toolbar binding only when a view was found there.
    super(bindingComponent, root, 0
        , (com.hjq.shape.view.ShapeButton) bindings[9]
        , (android.widget.EditText) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (bindings[1] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
        , (com.allen.library.SuperTextView) bindings[3]
        );
    // Slot 0 holds the layout's root view, which has no id entry.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so a later bind on it can find it.
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Updated under the instance lock, since invalidation and execution may run on different
        // threads.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Nonzero from construction until executeBindings runs.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ignores the variable and returns true for every variableId.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so nothing can mark the binding dirty through this path.
    return false;
  }



  @Override
  protected void executeBindings() {
    synchronized(this) {
        // With no expressions to apply, clearing the flag completes the rebind.
        mDirtyFlags = 0;
    }
  }
}
