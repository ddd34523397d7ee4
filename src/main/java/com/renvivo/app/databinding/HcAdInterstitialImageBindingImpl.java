/*
 * Concrete binding for hc_ad_interstitial_image that fills the parent's fields from one pass over
 * the view tree. The public constructor asks mapBindings for a seven-slot array, and sViewsWithIds
 * places the views found by id. The private constructor then casts each slot to its field type and
 * wraps the two included layouts in their own bindings. A dirty-flag word tracks pending work:
 * construction calls invalidateAll, and executeBindings only clears the word, since the layout
 * binds no variables or expressions.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;

public class HcAdInterstitialImageBindingImpl extends HcAdInterstitialImageBinding  {

    /**
     * Set to null below, so no layout is registered as an include, and the included roots are
     * mapped by id like other views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. Slot 0 is the root and slot 1 is
        // clContainer, and neither is listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hotView, 2);
        sViewsWithIds.put(R.id.llLogo, 3);
        sViewsWithIds.put(R.id.ivPic, 4);
        sViewsWithIds.put(R.id.tvFeedback, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HcAdInterstitialImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover index 0 through 6, matching the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HcAdInterstitialImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[1]
            , (bindings[2] != null) ? com.renvivo.app.databinding.HcAdHotViewBinding.bind((android.view.View) bindings[2]) : null
            , (com.hjq.shape.view.ShapeImageView) bindings[6]
            , (com.renvivo.app.app.weight.customview.RoundedCornerImageView) bindings[4]
            , (bindings[3] != null) ? com.renvivo.app.databinding.HcAdLogoBgViewBinding.bind((android.view.View) bindings[3]) : null
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            );
        // Clears the tag on each view captured without an id, once it is held in a field.
        this.clContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, and any nonzero value counts as pending until
                // executeBindings sets zero.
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
        // Returns true for any variable id and keeps no value, since this layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, which matches the local field count of 0 passed to the
        // parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
