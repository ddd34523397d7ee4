/*
 * Concrete binding for activity_baby_online. It finds the views once, passes them to the parent
 * constructor, and then its rebind cycle only clears a dirty flag. A static table gives each view
 * id a slot number. mapBindings walks the root and fills a 19-slot array, where slot 0 is the root
 * ConstraintLayout. invalidateAll sets the flag and requests a rebind, executeBindings resets the
 * flag to 0, and hasPendingBindings reports whether it is nonzero.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityBabyOnlineBindingImpl extends ActivityBabyOnlineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts are listed, so the toolbar is found only as a plain view by id in slot
    // 1, and the constructor wraps it itself.
    sIncludes = null;
    // The constructor reads bindings[n] using these same numbers, so an id's slot must match in
    // both places; for example R.id.adLayout is slot 6 and reaches the parent as bindings[6].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.tvUnauthorized, 2);
    sViewsWithIds.put(R.id.clPlay, 3);
    sViewsWithIds.put(R.id.player, 4);
    sViewsWithIds.put(R.id.ivBanner, 5);
    sViewsWithIds.put(R.id.adLayout, 6);
    sViewsWithIds.put(R.id.indicator, 7);
    sViewsWithIds.put(R.id.viewPager, 8);
    sViewsWithIds.put(R.id.llNotOpened, 9);
    sViewsWithIds.put(R.id.miNotOpened, 10);
    sViewsWithIds.put(R.id.vpNotOpened, 11);
    sViewsWithIds.put(R.id.llBottom, 12);
    sViewsWithIds.put(R.id.btOpen, 13);
    sViewsWithIds.put(R.id.btRenewal, 14);
    sViewsWithIds.put(R.id.btPendingReview, 15);
    sViewsWithIds.put(R.id.dragView, 16);
    sViewsWithIds.put(R.id.ivMonitorDailyReport, 17);
    sViewsWithIds.put(R.id.ivDragViewClose, 18);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with all bits set, but the constructor's invalidateAll call narrows the value to 1
   * before any rebind runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityBabyOnlineBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 slots: the root at index 0 plus the 18 id entries numbered 1 to 18.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityBabyOnlineBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's alphabetical parameter order, not the slot numbers: the second
    // argument is bindings[13] (btOpen). The toolbar slot becomes an IncludeToolbarBinding only
    // when a view was found there.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatButton) bindings[13]
        , (androidx.appcompat.widget.AppCompatButton) bindings[15]
        , (androidx.appcompat.widget.AppCompatButton) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (com.renvivo.app.app.weight.customview.ShoppingCar) bindings[16]
        , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[9]
        , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[10]
        , (com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer) bindings[4]
        , (bindings[1] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.TextView) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[8]
        , (androidx.viewpager2.widget.ViewPager2) bindings[11]
        );
    // Slot 0 has no id entry; mapBindings places the layout's root view there.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so a later bind on the same view can find it.
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is read and written under the instance lock, because invalidation and execution can
    // be called from different threads.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it inline.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings clears the flag.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for every variableId, including ids this layout does not
    // know.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent was given 0 local fields, so no observed change can ever mark this binding dirty.
    return false;
  }



  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There are no expressions to push into views, so clearing the flag is the whole of a
        // rebind.
        mDirtyFlags = 0;
    }
  }
}
