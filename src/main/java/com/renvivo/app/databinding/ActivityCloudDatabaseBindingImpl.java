/*
 * Connects the activity_cloud_database layout to its views; no expressions are evaluated.
 * mapBindings scans the inflated tree once and places the root at slot 0 and seven views at slots
 * 1 to 7. The private constructor passes those slots, cast to their widget classes, to the base
 * fields in order. The only state afterwards is mDirtyFlags, which is set, read and cleared under
 * the lock on this.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityCloudDatabaseBindingImpl extends ActivityCloudDatabaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivDescription, 1);
    sViewsWithIds.put(R.id.ivTransportList, 2);
    // Slot 3 holds a LinearLayout here, which the constructor's third view argument casts to.
    sViewsWithIds.put(R.id.llContainer, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
    sViewsWithIds.put(R.id.stvExpire, 5);
    sViewsWithIds.put(R.id.titleBar, 6);
    sViewsWithIds.put(R.id.tvCount, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Initial -1 means every bit is dirty; invalidateAll replaces it with 0x1 before construction
   * ends.
   */
  private long mDirtyFlags = -1L;

  public ActivityCloudDatabaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The length of 8 must exceed the highest slot, 7, in the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityCloudDatabaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A null slot would be passed through as null. A slot holding a view of another class throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (com.renvivo.app.app.weight.shape.ShapeRecyclerView) bindings[4]
        , (com.allen.library.shape.ShapeTextView) bindings[5]
        , (com.hjq.bar.TitleBar) bindings[6]
        , (com.allen.library.shape.ShapeTextView) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Removes the root's layout tag and then records this binding on root, so a lookup from the
    // view returns this object.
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
      // Any nonzero bit counts as pending; only executeBindings brings it back to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist in this layout, so the method returns false for every id.
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The same lock as invalidateAll, so clearing cannot interleave with a concurrent set.
    synchronized(this) {
      // The layout binds no expressions: clearing the flags is all there is to do.
      mDirtyFlags = 0;
    }
  }
}
