/*
 * Binds the reward-video ad layout to typed view fields. The public constructor has mapBindings
 * walk the inflated root into a 20-slot array, using sViewsWithIds to put each view with an id at
 * a fixed index. The private constructor then casts those slots into the fields of
 * HcAdRewardVideoBinding, wrapping slots 1 and 2 as included sub-layout bindings instead of
 * casting them. The dirty flag only records that a rebind was asked for: invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it without writing to any view.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HcAdRewardVideoBindingImpl extends HcAdRewardVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
        // ids start at 1, and the highest slot, 19, fits the array size of 20 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.renvivo.app.R.id.llLogo, 1);
        sViewsWithIds.put(com.renvivo.app.R.id.llBottom, 2);
        sViewsWithIds.put(com.renvivo.app.R.id.ivMask, 3);
        sViewsWithIds.put(com.renvivo.app.R.id.ivPic, 4);
        sViewsWithIds.put(com.renvivo.app.R.id.textureView, 5);
        sViewsWithIds.put(com.renvivo.app.R.id.ivPlay, 6);
        sViewsWithIds.put(com.renvivo.app.R.id.ivShake, 7);
        sViewsWithIds.put(com.renvivo.app.R.id.tvShake, 8);
        sViewsWithIds.put(com.renvivo.app.R.id.ivSound, 9);
        sViewsWithIds.put(com.renvivo.app.R.id.tvFeedback, 10);
        sViewsWithIds.put(com.renvivo.app.R.id.ivClose, 11);
        sViewsWithIds.put(com.renvivo.app.R.id.tvRemainingTime, 12);
        sViewsWithIds.put(com.renvivo.app.R.id.vMask, 13);
        sViewsWithIds.put(com.renvivo.app.R.id.ivAvatar, 14);
        sViewsWithIds.put(com.renvivo.app.R.id.tvName, 15);
        sViewsWithIds.put(com.renvivo.app.R.id.tvTitle, 16);
        sViewsWithIds.put(com.renvivo.app.R.id.tvBtn, 17);
        sViewsWithIds.put(com.renvivo.app.R.id.playStartGroup, 18);
        sViewsWithIds.put(com.renvivo.app.R.id.playCompleteGroup, 19);
    }

    public HcAdRewardVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 must be greater than the largest slot in sViewsWithIds, so that slot 19 has
        // a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private HcAdRewardVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, the avatar
        // view comes from slot 14 and the close view from slot 11. The 0 is the number of observed
        // local fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.peldevo.scenemodule.weight.RoundedImageView) bindings[14]
            , (com.hjq.shape.view.ShapeImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.hjq.shape.view.ShapeImageView) bindings[9]
            , bindings[2] != null ? HcAdBottomViewBinding.bind((android.view.View) bindings[2]) : null
            , bindings[1] != null ? HcAdLogoBgViewBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (android.view.TextureView) bindings[5]
            , (com.hjq.shape.view.ShapeTextView) bindings[17]
            , (com.hjq.shape.view.ShapeTextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (com.hjq.shape.view.ShapeTextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[13]
            );
        // Clears the root container's tag before setRootTag attaches this binding to the root
        // view.
        this.clContainer.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only while holding this object's lock, here and in
        // hasPendingBindings and executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id, stores nothing and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; no view is written, and hasPendingBindings returns
        // false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
