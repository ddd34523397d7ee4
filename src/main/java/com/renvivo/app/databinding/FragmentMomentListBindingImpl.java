/*
 * Builds the binding for a LinearLayout-rooted layout, mapping seven id'd views in one pass: two
 * ImageViews, a SmartRefreshLayout, a RecyclerView, a TitleBar, a TextView and an included
 * section. The included section gets a nested LayoutUploadMomentStateBinding. The layout binds no
 * variables or observed fields, so mDirtyFlags is the only state. It is set by invalidateAll,
 * tested by hasPendingBindings and cleared by executeBindings, always under the instance lock.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class FragmentMomentListBindingImpl extends FragmentMomentListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivFilter, 1);
    sViewsWithIds.put(R.id.ivPublishMoment, 2);
    sViewsWithIds.put(R.id.refreshLayout, 3);
    sViewsWithIds.put(R.id.rv, 4);
    sViewsWithIds.put(R.id.titleBar, 5);
    sViewsWithIds.put(R.id.tvSearch, 6);
    sViewsWithIds.put(R.id.uploadMomentStateView, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentMomentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The length 8 is the root in slot 0 plus the seven ids in slots 1 to 7. A new id must be
    // added both to sViewsWithIds and to this count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentMomentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reads slots 1 to 7 in the base constructor's order. Slot 7 is wrapped by
    // LayoutUploadMomentStateBinding.bind, or null is passed when mapBindings found no view there.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.hjq.bar.TitleBar) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (bindings[7] != null) ? LayoutUploadMomentStateBinding.bind((View) bindings[7]) : null
        );
    // Kept separately because the base class exposes only the inner views, not the root.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting the value 1 makes hasPendingBindings true until executeBindings runs.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields were registered, given the local field count of
    // 0.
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
