/*
 * Builds the binding for an inflated activity_moment_set_visible tree. mapBindings walks the tree
 * once, putting the root LinearLayout in slot 0 and the thirteen views with ids in slots 1 to 13.
 * The private constructor casts each slot, wraps slot 10 in an IncludeToolbarBinding and passes
 * all of them to the base class. The root is then tagged with this binding, and since the layout
 * declares no variables the rebind cycle only clears its dirty bit.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMomentSetVisibleBindingImpl extends ActivityMomentSetVisibleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    // Slots follow the alphabetical order of the ids and must match the argument order of the base
    // constructor, which receives bindings[1] to bindings[13] in turn.
    sViewsWithIds.put(R.id.clClassVisible, 1);
    sViewsWithIds.put(R.id.clStudentVisible, 2);
    sViewsWithIds.put(R.id.clTeacherVisible, 3);
    sViewsWithIds.put(R.id.ivClassChecked, 4);
    sViewsWithIds.put(R.id.ivStudentChecked, 5);
    sViewsWithIds.put(R.id.ivTeacherChecked, 6);
    sViewsWithIds.put(R.id.llSelClass, 7);
    sViewsWithIds.put(R.id.llSelStudent, 8);
    sViewsWithIds.put(R.id.llSelTeacher, 9);
    sViewsWithIds.put(R.id.titleBar, 10);
    sViewsWithIds.put(R.id.tvCheckedClasses, 11);
    sViewsWithIds.put(R.id.tvCheckedStudent, 12);
    sViewsWithIds.put(R.id.tvCheckedTeacher, 13);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityMomentSetVisibleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 14 is the root at slot 0 plus the thirteen slots below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivityMomentSetVisibleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (bindings[10] != null) ? IncludeToolbarBinding.bind((View) bindings[10]) : null
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can return it for that
    // view later.
    setRootTag(root);
    // Sets the dirty bit to 0x1 and schedules a rebind; executeBindings then clears it.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, as the base receives a local field count of 0, so every
    // change reports false.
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
