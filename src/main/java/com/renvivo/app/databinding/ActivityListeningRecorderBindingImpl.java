/*
 * Connects activity_listening_recorder to ActivityListeningRecorderBinding. mapBindings walks the
 * inflated tree once and drops each view with an id into a 24-slot array, and the private
 * constructor casts slots 1 to 23 into the base fields in declaration order. The layout declares
 * no variables and no expressions, so setVariable rejects every id. The only state is a dirty-flag
 * word that invalidateAll sets and executeBindings clears.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityListeningRecorderBindingImpl extends ActivityListeningRecorderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers here must line up with the bindings indices used in the constructor. Renumbering
   * one entry without the other shifts a view into the wrong field, which either fails a cast at
   * runtime or quietly wires the wrong view.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btStart, 1);
    sViewsWithIds.put(R.id.btStartOrPauseRecord, 2);
    sViewsWithIds.put(R.id.btStop, 3);
    sViewsWithIds.put(R.id.clContent, 4);
    sViewsWithIds.put(R.id.ivFocus, 5);
    sViewsWithIds.put(R.id.ivPic, 6);
    sViewsWithIds.put(R.id.llContent, 7);
    sViewsWithIds.put(R.id.llHead, 8);
    sViewsWithIds.put(R.id.llRecording, 9);
    sViewsWithIds.put(R.id.lottieAnimationView, 10);
    sViewsWithIds.put(R.id.scrollView, 11);
    sViewsWithIds.put(R.id.titleBar, 12);
    sViewsWithIds.put(R.id.tvClassName, 13);
    sViewsWithIds.put(R.id.tvRecordingDuration, 14);
    sViewsWithIds.put(R.id.tvRecordingTips, 15);
    sViewsWithIds.put(R.id.tvStarRecordingTips, 16);
    sViewsWithIds.put(R.id.tvStatus, 17);
    sViewsWithIds.put(R.id.tvStudentName, 18);
    sViewsWithIds.put(R.id.tvTeacherName, 19);
    sViewsWithIds.put(R.id.tvTime, 20);
    sViewsWithIds.put(R.id.tvTitle, 21);
    sViewsWithIds.put(R.id.viewBottom, 22);
    sViewsWithIds.put(R.id.viewStatus, 23);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Starts at -1 so every bit reads dirty until the constructor's invalidateAll narrows it to the
   * single bit this layout uses.
   */
  private long mDirtyFlags = -1L;

  public ActivityListeningRecorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 is the root slot plus the 23 ids above; an id missing from the inflated layout leaves its
    // slot null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private ActivityListeningRecorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 12 holds the included toolbar's root view. It is wrapped with
    // IncludeToolbarBinding.bind only when present; otherwise null goes to the base.
    super(bindingComponent, root, 0
        , (com.hjq.shape.view.ShapeTextView) bindings[1]
        , (com.hjq.shape.view.ShapeTextView) bindings[2]
        , (com.hjq.shape.view.ShapeTextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.hjq.shape.view.ShapeImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (com.airbnb.lottie.LottieAnimationView) bindings[10]
        , (com.renvivo.app.app.weight.scroll.CustomNestedScrollView) bindings[11]
        , (bindings[12] != null) ? IncludeToolbarBinding.bind((View) bindings[12]) : null
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.view.View) bindings[22]
        , (com.hjq.shape.view.ShapeView) bindings[23]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag, so the view no longer carries the marker mapBindings used to place it
    // in slot 0.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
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
