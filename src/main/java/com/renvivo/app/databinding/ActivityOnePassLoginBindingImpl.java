/*
 * Binds the one-pass login layout and turns taps on its two login icons into calls on
 * LoginViewModel. The constructor maps views into slots, builds two callback OnClickListeners
 * tagged with source ids 1 and 2, and calls invalidateAll. The first executeBindings then attaches
 * those listeners to ivLoginWechat and ivLoginPass. A tap comes back through
 * _internalCallbackOnClick, which reads mVm at that moment and calls the matching navigation
 * method only when mVm is non-null.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public class ActivityOnePassLoginBindingImpl extends ActivityOnePassLoginBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are not in this table, yet the constructor reads them as ivLoginWechat and
        // ivLoginPass and clears their tags.
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.tvPhone, 4);
        sViewsWithIds.put(R.id.tvDescribe, 5);
        sViewsWithIds.put(R.id.btnLogin, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ActivityOnePassLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityOnePassLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , bindings[3] != null ? IncludeToolbarBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The tags on the two icons and on the root are cleared once mapBindings has used them to
        // place views.
        this.ivLoginPass.setTag(null);
        this.ivLoginWechat.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.renvivo.app.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.renvivo.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the flag that belongs to no variable, and it is the bit executeBindings
                // tests before attaching the click listeners.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.renvivo.app.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.renvivo.app.ui.login.LoginViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0 records the vm change. executeBindings does not test it, because the click
            // handlers read mVm when the tap happens.
            mDirtyFlags |= 0x1L;
        }
        // 2 is the binding id of vm, the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvivo.app.ui.login.LoginViewModel vm = mVm;
        // Listeners are attached only when bit 1 is set, which invalidateAll does, so they are set
        // at the first bind. A later setVm sets only bit 0 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivLoginPass.setOnClickListener(mCallback5);
            this.ivLoginWechat.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: a tap on ivLoginPass fires the listener built with id 2, which lands in case 2
        // and calls navigationPassLogin if a view model is set; when vm is null the tap does
        // nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // vm
                com.renvivo.app.ui.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.navigationPassLogin();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // vm
                com.renvivo.app.ui.login.LoginViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.navigationWechatLogin();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
