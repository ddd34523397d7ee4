/*
 * Binds the teacher-select-contact layout, which has no variables. The public constructor has the
 * library fill thirteen view slots: the root plus twelve ids. The private constructor casts each
 * slot to its view type, wraps the two included layouts in their own bindings and registers the
 * root. After that only the dirty flag changes: invalidateAll raises it and asks for a rebind, and
 * executeBindings clears it.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityTeacherSelectContactBindingImpl extends ActivityTeacherSelectContactBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the indexes the private constructor reads; renumbering one
    // without the other casts the wrong view.
    sViewsWithIds.put(R.id.etSearch, 1);
    sViewsWithIds.put(R.id.ivClear, 2);
    sViewsWithIds.put(R.id.layoutBottom, 3);
    sViewsWithIds.put(R.id.layoutContact, 4);
    sViewsWithIds.put(R.id.layoutEmpty, 5);
    sViewsWithIds.put(R.id.recyclerView, 6);
    sViewsWithIds.put(R.id.rvBottom, 7);
    sViewsWithIds.put(R.id.rvSearch, 8);
    sViewsWithIds.put(R.id.titleBar, 9);
    sViewsWithIds.put(R.id.tvOk, 10);
    sViewsWithIds.put(R.id.tvStudentContact, 11);
    sViewsWithIds.put(R.id.tvTeacherContact, 12);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * All bits start set; invalidateAll in the constructor narrows this to 0x1, the only bit this
   * binding uses.
   */
  private long mDirtyFlags = -1L;

  public ActivityTeacherSelectContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivityTeacherSelectContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 5 and 9 hold the roots of included layouts. Each is wrapped with its own bind call,
    // and a missing one gives null instead.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (bindings[5] != null) ? LayoutEmptyBinding.bind((View) bindings[5]) : null
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (bindings[9] != null) ? IncludeToolbarBinding.bind((View) bindings[9]) : null
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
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
    // Only this binding's own flag is checked; the included bindings' state is not consulted.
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
