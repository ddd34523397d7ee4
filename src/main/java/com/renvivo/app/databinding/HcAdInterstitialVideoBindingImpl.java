/*
 * Concrete binding for hc_ad_interstitial_video, built from a ten-slot array that mapBindings
 * fills in one walk over the view tree. sViewsWithIds gives eight ids their slots, the root sits
 * in slot 0 and clContainer in slot 1. The private constructor casts each slot into the matching
 * parent field and wraps slots 2 and 3 in their included-layout bindings. Pending state lives in
 * one dirty-flag word, which invalidateAll sets to 1 and executeBindings resets to 0. No variables
 * or observed fields exist here, so the rebind does no other work.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class HcAdInterstitialVideoBindingImpl extends HcAdInterstitialVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 2 to 9 in the order listed, so a new id needs an unused slot and a
        // matching raise of the count passed to mapBindings.
        sViewsWithIds.put(R.id.hotView, 2);
        sViewsWithIds.put(R.id.llLogo, 3);
        sViewsWithIds.put(R.id.ivPic, 4);
        sViewsWithIds.put(R.id.textureView, 5);
        sViewsWithIds.put(R.id.ivPlay, 6);
        sViewsWithIds.put(R.id.ivSound, 7);
        sViewsWithIds.put(R.id.tvFeedback, 8);
        sViewsWithIds.put(R.id.ivClose, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HcAdInterstitialVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are needed because the highest index used is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HcAdInterstitialVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[1]
            , (bindings[2] != null) ? com.renvivo.app.databinding.HcAdHotViewBinding.bind((android.view.View) bindings[2]) : null
            , (com.hjq.shape.view.ShapeImageView) bindings[9]
            , (com.renvivo.app.app.weight.customview.RoundedCornerImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.hjq.shape.view.ShapeImageView) bindings[7]
            , (bindings[3] != null) ? com.renvivo.app.databinding.HcAdLogoBgViewBinding.bind((android.view.View) bindings[3]) : null
            , (android.view.TextureView) bindings[5]
            , (com.hjq.shape.view.ShapeTextView) bindings[8]
            );
        // Clears the tag of each view captured without an id, after the reference is stored.
        this.clContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the binding to the root view so later lookups from that view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use to
            // write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true whatever id is given and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no expressions depend on it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
