/*
 * Binds the video-record layout, whose root is a FrameLayout and which holds no variables. The
 * library collects seven view slots. The private constructor casts them to the library and app
 * view types the base class stores, then tags the root and raises the single dirty bit.
 * executeBindings clears that bit without updating any view.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityVideoRecordBindingImpl extends ActivityVideoRecordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.captureLayout, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.ivSwitchCamera, 3);
    sViewsWithIds.put(R.id.pbProgress, 4);
    sViewsWithIds.put(R.id.previewView, 5);
    sViewsWithIds.put(R.id.tvDuration, 6);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityVideoRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven is the root plus the six ids above; the array is indexed by those slot numbers.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityVideoRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.luck.lib.camerax.widget.CaptureLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (com.renvivo.app.app.weight.video.SectionProgressBar) bindings[4]
        , (android.opengl.GLSurfaceView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    // The cast must match the layout's root element type, or the constructor throws
    // ClassCastException.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag; setting it and calling requestRebind schedules one executeBindings
      // pass.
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
    // No observable fields are registered, since the count passed to super is 0, so there is
    // nothing to react to.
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
