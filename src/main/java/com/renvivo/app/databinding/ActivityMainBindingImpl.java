/*
 * Binds the main screen, a DrawerLayout root holding a BottomNavigationView, to a
 * HomePageViewModel and to an included fragment_teacher_my layout exposed as myLayout. The parent
 * forwards invalidation, pending-binding checks, the lifecycle owner and each execution pass to
 * myLayout, so the pair behave as one unit. mDirtyFlags uses three bits: 0x1 when myLayout reports
 * a change through onFieldChange, 0x2 for a new view model and 0x4 for invalidateAll. Only the 0x2
 * and 0x4 bits push a new menu value into bnv, while myLayout is executed on every pass.
 */
package com.renvivo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.renvivo.app.R;
import com.renvivo.app.app.bind.CustomBindAdapter;
import com.renvivo.app.ui.home.HomePageViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // IncludedLayouts is sized to the 10 slots. Entry 0 records that the root contains one
        // include, fragment_teacher_my, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
                , new String[]{"fragment_teacher_my"}
                , new int[]{2}
                , new int[]{R.layout.fragment_teacher_my});
        // Views found by id take slots 3 to 9. Slot 0 is the DrawerLayout root and slot 1 is the
        // BottomNavigationView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlRoot, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
        sViewsWithIds.put(R.id.bgLayout, 5);
        sViewsWithIds.put(R.id.ivPublish, 6);
        sViewsWithIds.put(R.id.svMsgRedDod, 7);
        sViewsWithIds.put(R.id.ivSchoolSeason, 8);
        sViewsWithIds.put(R.id.stAi, 9);
    }

    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included myLayout binding, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
                , (View) bindings[5]
                , (BottomNavigationView) bindings[1]
                , (DrawerLayout) bindings[0]
                , (FrameLayout) bindings[4]
                , (ImageView) bindings[6]
                , (ImageView) bindings[8]
                , (FragmentTeacherMyBinding) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ShapeTextView) bindings[9]
                , (ShapeView) bindings[7]
        );
        this.bnv.setTag(null);
        this.drawerLayout.setTag(null);
        // This registers myLayout as a child of this binding, so a rebind it requests is requested
        // on this binding instead.
        setContainedBinding(this.myLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so the next pass refreshes both the menu and the included
        // layout.
        myLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included layout has any.
        if (myLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the only accepted variable; any other id returns false.
        if (2 == variableId) {
            setVm((HomePageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(HomePageViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the included layout observes under the same lifecycle as this
        // one.
        myLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMyLayout((FragmentTeacherMyBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMyLayout(FragmentTeacherMyBinding MyLayout, int fieldId) {
        // Only field id 0 marks bit 0x1 and returns true; other field ids are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomePageViewModel vm = mVm;
        int vmGetBottomNavigationMenu0 = 0;

        // Mask 0x6 covers only the vm and invalidate bits. Example: flags of 0x1 give 0x1 & 0x6 =
        // 0, so bnv keeps its menu while myLayout still runs below.
        if ((dirtyFlags & 0x6L) != 0) {


                if (vm != null) {
                    // read vm.bottomNavigationMenu
                    vmGetBottomNavigationMenu0 = vm.getBottomNavigationMenu();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null vm, 0 is passed to the adapter.
            CustomBindAdapter.menu(this.bnv, vmGetBottomNavigationMenu0);
        }
        // Runs the included binding's pending work as part of this pass, whatever the flags hold.
        executeBindingsOn(myLayout);
    }
}
