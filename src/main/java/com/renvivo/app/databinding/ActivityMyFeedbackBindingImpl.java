/*
 * Concrete binding for activity_my_feedback. A static table gives 18 view ids slots 1 to 18, and
 * mapBindings fills a 19-entry array from the inflated tree. The private constructor then casts
 * each slot into the matching superclass field. No binding variables exist, so rebinding only
 * raises and clears one dirty bit, guarded by the binding's own lock.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityMyFeedbackBindingImpl extends ActivityMyFeedbackBinding  {

    /**
     * Null because no include is mapped as a layout here; the toolbar include is picked up by id
     * in slot 1 and bound in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root LinearLayout. The last id takes slot 18, so the array
        // passed to mapBindings has 19 entries.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.tvType, 2);
        sViewsWithIds.put(R.id.scFunction, 3);
        sViewsWithIds.put(R.id.tvFunction, 4);
        sViewsWithIds.put(R.id.scImprove, 5);
        sViewsWithIds.put(R.id.tvImprove, 6);
        sViewsWithIds.put(R.id.flFunction, 7);
        sViewsWithIds.put(R.id.flImprove, 8);
        sViewsWithIds.put(R.id.tvDescribe, 9);
        sViewsWithIds.put(R.id.clContent, 10);
        sViewsWithIds.put(R.id.et, 11);
        sViewsWithIds.put(R.id.tvCount, 12);
        sViewsWithIds.put(R.id.tvUpload, 13);
        sViewsWithIds.put(R.id.rv, 14);
        sViewsWithIds.put(R.id.tvContact, 15);
        sViewsWithIds.put(R.id.etContact, 16);
        sViewsWithIds.put(R.id.btnSubmit, 17);
        sViewsWithIds.put(R.id.cb, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must run before the private constructor, since that constructor only casts
        // the already-filled array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMyFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order: btnSubmit is slot 17, cb is slot 18, and
        // clContent is slot 10. titleBar is IncludeToolbarBinding.bind of slot 1 when that view
        // was found, otherwise null.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[18]
            , (com.allen.library.shape.ShapeConstraintLayout) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (com.hjq.shape.view.ShapeEditText) bindings[16]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (com.google.android.flexbox.FlexboxLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[3]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[5]
            , bindings[1] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag so that setRootTag can store this binding on it for later
        // lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the dirty bit and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and it keeps hasPendingBindings true until
                // executeBindings runs.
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
        // Accepts every variable id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views depend on expressions, so resetting the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
