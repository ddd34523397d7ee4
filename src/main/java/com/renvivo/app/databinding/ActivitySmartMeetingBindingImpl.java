/*
 * Generated binding for the smart meeting layout. mapBindings walks the inflated tree once and
 * fills a 28-slot array. Slots 1 to 27 are cast to their widget types and handed to the base
 * constructor in declaration order, and slot 0 is the root LinearLayout. Besides platform and
 * AndroidX widgets, the slots include shape views, a Lottie animation view and a custom nested
 * scroll view. No variables or observable fields exist, so rebinding only clears the dirty flag.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivitySmartMeetingBindingImpl extends ActivitySmartMeetingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id and its slot in the array mapBindings fills; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.attachmentRecyclerView, 1);
    sViewsWithIds.put(R.id.btStartMeeting, 2);
    sViewsWithIds.put(R.id.btStartOrPauseRecord, 3);
    sViewsWithIds.put(R.id.btStopMeeting, 4);
    sViewsWithIds.put(R.id.clContent, 5);
    sViewsWithIds.put(R.id.ivEditSponsor, 6);
    sViewsWithIds.put(R.id.ivExpandAttachment, 7);
    sViewsWithIds.put(R.id.ivFocus, 8);
    sViewsWithIds.put(R.id.llAttachment, 9);
    sViewsWithIds.put(R.id.llContent, 10);
    sViewsWithIds.put(R.id.llHead, 11);
    sViewsWithIds.put(R.id.llRecording, 12);
    sViewsWithIds.put(R.id.lottieAnimationView, 13);
    sViewsWithIds.put(R.id.memberRecyclerView, 14);
    sViewsWithIds.put(R.id.scrollView, 15);
    sViewsWithIds.put(R.id.titleBar, 16);
    sViewsWithIds.put(R.id.tvAllMember, 17);
    sViewsWithIds.put(R.id.tvAttachment, 18);
    sViewsWithIds.put(R.id.tvRecordingDuration, 19);
    sViewsWithIds.put(R.id.tvRecordingTips, 20);
    sViewsWithIds.put(R.id.tvSponsor, 21);
    sViewsWithIds.put(R.id.tvStarRecordingTips, 22);
    sViewsWithIds.put(R.id.tvStatus, 23);
    sViewsWithIds.put(R.id.tvTime, 24);
    sViewsWithIds.put(R.id.tvTitle, 25);
    sViewsWithIds.put(R.id.viewBottom, 26);
    sViewsWithIds.put(R.id.viewStatus, 27);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * All bits are set until the constructor's invalidateAll sets 0x1; executeBindings resets it to
   * 0.
   */
  private long mDirtyFlags = -1L;

  public ActivitySmartMeetingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count must exceed every slot index in sViewsWithIds: here the highest index is 27, so 27
    // + 1 = 28. A smaller count leaves mapBindings no place for the higher slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private ActivitySmartMeetingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the widget type of that id in the layout, or construction fails with
    // ClassCastException. Slot 16 is the included toolbar's root, which is wrapped with
    // IncludeToolbarBinding.bind or passed as null when absent.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (com.hjq.shape.view.ShapeTextView) bindings[2]
        , (com.hjq.shape.view.ShapeTextView) bindings[3]
        , (com.hjq.shape.view.ShapeTextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (com.hjq.shape.view.ShapeImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (com.airbnb.lottie.LottieAnimationView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (com.renvivo.app.app.weight.scroll.CustomNestedScrollView) bindings[15]
        , (bindings[16] != null) ? IncludeToolbarBinding.bind((View) bindings[16]) : null
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (android.view.View) bindings[26]
        , (com.hjq.shape.view.ShapeView) bindings[27]
        );
    // Slot 0 is the root itself, which mapBindings stores there whatever its id.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag, then setRootTag records this binding on the root view so the binding
    // can be fetched from it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the whole binding dirty and requests the first rebind.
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
      // Stays true until executeBindings has run after the last invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable ids exist here, so every call reports false and nothing is stored.
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With local field count 0, no observable is registered, so there is never anything to react
    // to.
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
