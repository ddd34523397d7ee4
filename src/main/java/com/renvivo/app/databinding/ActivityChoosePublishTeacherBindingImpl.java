/*
 * Concrete binding for activity_choose_publish_teacher that only wires views, because it binds no
 * variables or expressions. The public constructor asks mapBindings to fill a ten-slot array from
 * the view tree using sViewsWithIds, and the private constructor passes each slot, cast, to the
 * parent's constructor. The remaining methods keep the ViewDataBinding dirty-flag cycle
 * consistent: invalidateAll sets a flag and requests a rebind, and executeBindings clears it.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityChoosePublishTeacherBindingImpl extends ActivityChoosePublishTeacherBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers start at 1 because slot 0 holds the root, which gives the ten-slot array passed
    // to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.llContainer, 2);
    sViewsWithIds.put(R.id.rlChoose, 3);
    sViewsWithIds.put(R.id.tvChooseAllTeacher, 4);
    sViewsWithIds.put(R.id.ivDel, 5);
    sViewsWithIds.put(R.id.rvSelected, 6);
    sViewsWithIds.put(R.id.tvAllTeacher, 7);
    sViewsWithIds.put(R.id.rv, 8);
    sViewsWithIds.put(R.id.sidebar, 9);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityChoosePublishTeacherBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityChoosePublishTeacherBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the parent's parameter order, not in slot order: ivDel comes first from
    // slot 5, and tvChooseAllTeacher last from slot 4. titleBar is null when slot 1 holds no view.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (com.lzj.sidebar.SideBarLayout) bindings[9]
        , bindings[1] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
        , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[7]
        , (com.allen.library.shape.ShapeTextView) bindings[4]
    );
    // The root here is a LinearLayout. Its layout tag is cleared and replaced through setRootTag,
    // which stores this binding on root.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Starts a rebind cycle; hasPendingBindings stays true until executeBindings resets the
      // flag.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never causes a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate, so clearing the flag under the shared lock is the
    // whole rebind.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
