/*
 * Concrete binding for the layout ActivityMomentDetailsBinding inflates. It maps the layout's 38
 * named views in one tree walk and passes them, cast to their types, into the parent constructor.
 * The three IncludeMomentDetailsMultiImageBinding instances and the IncludeToolbarBinding are
 * bound from their slot views. Nothing is data-bound, so the rebind cycle only moves a flag:
 * invalidateAll sets it, requestRebind schedules executeBindings, and executeBindings resets it.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMomentDetailsBindingImpl extends ActivityMomentDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 2 to 38. Slot 0 is the root, and slot 1 is llMulti, which has no
        // entry here because mapBindings finds it by its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.layoutMultiImage1, 3);
        sViewsWithIds.put(R.id.layoutMultiImage2, 4);
        sViewsWithIds.put(R.id.layoutMultiImage3, 5);
        sViewsWithIds.put(R.id.nsv, 6);
        sViewsWithIds.put(R.id.llContainer, 7);
        sViewsWithIds.put(R.id.llContent, 8);
        sViewsWithIds.put(R.id.layoutParentChildTask, 9);
        sViewsWithIds.put(R.id.ivAvatar, 10);
        sViewsWithIds.put(R.id.tvName, 11);
        sViewsWithIds.put(R.id.ivVipBadge, 12);
        sViewsWithIds.put(R.id.tvTime, 13);
        sViewsWithIds.put(R.id.shapeLayout, 14);
        sViewsWithIds.put(R.id.tvScope, 15);
        sViewsWithIds.put(R.id.ivScope, 16);
        sViewsWithIds.put(R.id.tvContent, 17);
        sViewsWithIds.put(R.id.ivBigImage, 18);
        sViewsWithIds.put(R.id.clVideo, 19);
        sViewsWithIds.put(R.id.gsyPlayer, 20);
        sViewsWithIds.put(R.id.clTag, 21);
        sViewsWithIds.put(R.id.tvTag1, 22);
        sViewsWithIds.put(R.id.tvTag2, 23);
        sViewsWithIds.put(R.id.tvTag3, 24);
        sViewsWithIds.put(R.id.llGrowth, 25);
        sViewsWithIds.put(R.id.stvGrowth, 26);
        sViewsWithIds.put(R.id.ptvPutGrowth, 27);
        sViewsWithIds.put(R.id.indicator, 28);
        sViewsWithIds.put(R.id.viewPager, 29);
        sViewsWithIds.put(R.id.clBottom, 30);
        sViewsWithIds.put(R.id.layoutComment, 31);
        sViewsWithIds.put(R.id.tvComment, 32);
        sViewsWithIds.put(R.id.ivLike, 33);
        sViewsWithIds.put(R.id.ivShare, 34);
        sViewsWithIds.put(R.id.lav, 35);
        sViewsWithIds.put(R.id.layoutAudit, 36);
        sViewsWithIds.put(R.id.tvAuditReject, 37);
        sViewsWithIds.put(R.id.tvAuditPass, 38);
    }
    /**
     * Typed handle on slot 0, the ConstraintLayout at the top of the layout.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public ActivityMomentDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the slot count: the root at 0 plus slots 1 to 38. For example, tvAuditPass's id
        // maps to 38 and tvAuditReject's to 37, so bindings[38] and bindings[37] arrive as the two
        // com.hjq ShapeTextView arguments in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityMomentDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, which is alphabetical by field rather
        // than by slot; clBottom comes first but reads slot 30. The included layouts at slots 2 to
        // 5 are wrapped with their bind methods, and each becomes null when its slot is empty.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.renvivo.app.app.weight.player.MomentVideoPlayer) bindings[20]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[28]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[10]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[18]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (bindings[3]!=null) ? com.renvivo.app.databinding.IncludeMomentDetailsMultiImageBinding.bind((View) bindings[3]) : null
            , (bindings[4]!=null) ? com.renvivo.app.databinding.IncludeMomentDetailsMultiImageBinding.bind((View) bindings[4]) : null
            , (bindings[5]!=null) ? com.renvivo.app.databinding.IncludeMomentDetailsMultiImageBinding.bind((View) bindings[5]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.flyjingfish.perfecttextviewlib.PerfectTextView) bindings[27]
            , (com.allen.library.shape.ShapeLinearLayout) bindings[14]
            , (com.allen.library.shape.ShapeTextView) bindings[26]
            , (bindings[2]!=null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((View) bindings[2]) : null
            , (com.hjq.shape.view.ShapeTextView) bindings[38]
            , (com.hjq.shape.view.ShapeTextView) bindings[37]
            , (com.allen.library.shape.ShapeTextView) bindings[32]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (com.allen.library.shape.ShapeTextView) bindings[22]
            , (com.allen.library.shape.ShapeTextView) bindings[23]
            , (com.allen.library.shape.ShapeTextView) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (androidx.viewpager2.widget.ViewPager2) bindings[29]
            );
        // llMulti was located through its binding tag, and clearing the tag leaves that view with
        // no tag afterwards.
        this.llMulti.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared the same way. setRootTag then records this binding on
        // root so DataBindingUtil.getBinding can return it for that view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass is queued as soon as the fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used, since there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a pass is queued or has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything, so setting a variable has no effect on the
        // views.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (the parent got 0 local fields), so this is never asked to
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag and leaves every view as the layout set it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
