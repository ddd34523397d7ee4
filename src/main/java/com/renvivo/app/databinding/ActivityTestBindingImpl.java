/*
 * Binds the test screen's layout to a single TestActivity.OnClick handler. mapBindings fills 71
 * view slots: the root in slot 0, 65 buttons in slots 1 to 65, and five id-only views in slots 66
 * to 70. The constructor gives each button an OnClickListener wrapper with a source id from 1 to
 * 65, then calls invalidateAll; the rebind it requests runs executeBindings, which attaches those
 * wrappers. A tap comes back through _internalCallbackOnClick with its id, and the switch there
 * reads the current handler from mClick and calls the matching method. setClick and setVariable
 * replace the handler, and mDirtyFlags, guarded by synchronized(this), records what still needs
 * binding.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so every wrapper built in the constructor calls back into
 * this one object, which holds both the views and the id-to-method switch.
 */
public class ActivityTestBindingImpl extends ActivityTestBinding implements com.renvivo.app.generated.callback.OnClickListener.Listener {

    /**
     * No layout is bound through this table; the toolbar at slot 66 is instead wrapped with
     * IncludeToolbarBinding.bind in the private constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; mapBindings stores each view it finds under that id at the slot given here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 66 holds the titleBar view; the constructor wraps it with
        // IncludeToolbarBinding.bind, or passes null when the slot is empty.
        sViewsWithIds.put(R.id.titleBar, 66);
        // Slot 67 is cast to NestedScrollView and handed to the base class.
        sViewsWithIds.put(R.id.scrollView, 67);
        // Slot 68 is cast to android.widget.VideoView; if the layout put another view type under
        // this id, that cast in the constructor would throw ClassCastException.
        sViewsWithIds.put(R.id.videoView, 68);
        // Slot 69 is cast to SampleCoverVideo and, like slots 67 and 68, gets no listener.
        sViewsWithIds.put(R.id.videoPlayer, 69);
        // Slot 70 is the highest index, which is why the public constructor asks mapBindings for
        // 71 slots, numbered 0 through 70.
        sViewsWithIds.put(R.id.layoutAd, 70);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each mboundViewK is read from bindings[K] and has no field in the base class, so these
     * private fields are the only handles executeBindings can use to attach its listener.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView18;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView19;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView20;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView21;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView22;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView23;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView24;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView25;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView26;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView27;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView28;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView29;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView30;
    /**
     * Slots 31 to 34 fall between mboundView30 and mboundView35; the buttons there are passed to
     * the base class constructor instead.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView35;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView36;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView37;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView38;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView39;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView40;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView41;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView42;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView43;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView44;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView45;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView46;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView47;
    /**
     * Slot 48 sits between mboundView47 and mboundView49 and is also passed to the base class; its
     * clicks use source id 48, which belongs to btnFaceEnter.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView49;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView50;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView51;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView52;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView53;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView54;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView55;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView56;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView57;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView58;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView59;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView60;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView61;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView62;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView63;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView64;
    /**
     * mboundView65 is the last button slot; slot 66 onward holds the id-only views from
     * sViewsWithIds.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView65;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each mCallbackN is built with source id N minus 12, so the 65 fields numbered 13 to 77 cover
     * ids 1 to 65 with no gap or duplicate; the order of these declarations has no effect.
     */
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback59;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback67;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback55;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback74;
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback62;
    private final android.view.View.OnClickListener mCallback70;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback48;
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback68;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback76;
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback63;
    private final android.view.View.OnClickListener mCallback31;
    private final android.view.View.OnClickListener mCallback75;
    private final android.view.View.OnClickListener mCallback51;
    private final android.view.View.OnClickListener mCallback71;
    private final android.view.View.OnClickListener mCallback49;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback69;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback65;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback77;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback64;
    private final android.view.View.OnClickListener mCallback72;
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback66;
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback41;
    private final android.view.View.OnClickListener mCallback53;
    private final android.view.View.OnClickListener mCallback61;
    /**
     * All wrappers are final and assigned once, so the listener attached to a view stays the same
     * object for the binding's life; only the handler it reaches through mClick changes.
     */
    private final android.view.View.OnClickListener mCallback73;

    /**
     * mapBindings walks the views under root into a 71-slot array, using each bound view's tag and
     * sViewsWithIds for the id-only views, then passes that array to the private constructor.
     */
    public ActivityTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }
    /**
     * Splits the array between the base class and this class's fields; every cast must match the
     * view type the layout puts in that slot, or construction throws ClassCastException.
     */
    private ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which fits onFieldChange always
        // returning false; the arguments after it must follow the order the base class constructor
        // declares.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (com.hjq.shape.view.ShapeButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[31]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[48]
            , (androidx.appcompat.widget.AppCompatButton) bindings[33]
            , (androidx.appcompat.widget.AppCompatButton) bindings[34]
            , (androidx.appcompat.widget.AppCompatButton) bindings[32]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (android.widget.FrameLayout) bindings[70]
            , (androidx.core.widget.NestedScrollView) bindings[67]
            , (bindings[66] != null) ? com.renvivo.app.databinding.IncludeToolbarBinding.bind((android.view.View) bindings[66]) : null
            , (com.renvivo.app.app.weight.player.SampleCoverVideo) bindings[69]
            , (android.widget.VideoView) bindings[68]
            );
        // The tags on these views served only to let mapBindings find them; clearing each tag once
        // the field holds the view leaves the plain view tag free.
        this.btnBgWhite.setTag(null);
        this.btnBlueWhite.setTag(null);
        this.btnClick.setTag(null);
        this.btnDeviceManager.setTag(null);
        this.btnDialog1.setTag(null);
        this.btnDialog2.setTag(null);
        this.btnDialog3.setTag(null);
        this.btnDialog4.setTag(null);
        this.btnFaceEnter.setTag(null);
        this.btnJump1.setTag(null);
        this.btnJump2.setTag(null);
        this.btnSchoolCloud.setTag(null);
        this.btnShowErrorDialog.setTag(null);
        this.btnShowErrorToast.setTag(null);
        this.btnShowLoadingDialog.setTag(null);
        this.btnShowLoadingDialogNoText.setTag(null);
        this.btnShowSuccessDialog.setTag(null);
        this.btnShowSuccessToast.setTag(null);
        this.btnShowToast.setTag(null);
        this.btnShowWarnDialog.setTag(null);
        this.btnShowWarnToast.setTag(null);
        this.btnUnClick.setTag(null);
        // The root ConstraintLayout at slot 0 receives no listener and only has its tag cleared
        // here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView18 = (androidx.appcompat.widget.AppCompatButton) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (androidx.appcompat.widget.AppCompatButton) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (androidx.appcompat.widget.AppCompatButton) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatButton) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (androidx.appcompat.widget.AppCompatButton) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (androidx.appcompat.widget.AppCompatButton) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (androidx.appcompat.widget.AppCompatButton) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (androidx.appcompat.widget.AppCompatButton) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (androidx.appcompat.widget.AppCompatButton) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (androidx.appcompat.widget.AppCompatButton) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (androidx.appcompat.widget.AppCompatButton) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (androidx.appcompat.widget.AppCompatButton) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (androidx.appcompat.widget.AppCompatButton) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView35 = (androidx.appcompat.widget.AppCompatButton) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (androidx.appcompat.widget.AppCompatButton) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (androidx.appcompat.widget.AppCompatButton) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (androidx.appcompat.widget.AppCompatButton) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (androidx.appcompat.widget.AppCompatButton) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (androidx.appcompat.widget.AppCompatButton) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (androidx.appcompat.widget.AppCompatButton) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (androidx.appcompat.widget.AppCompatButton) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (androidx.appcompat.widget.AppCompatButton) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (androidx.appcompat.widget.AppCompatButton) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (androidx.appcompat.widget.AppCompatButton) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (androidx.appcompat.widget.AppCompatButton) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (androidx.appcompat.widget.AppCompatButton) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView49 = (androidx.appcompat.widget.AppCompatButton) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView50 = (androidx.appcompat.widget.AppCompatButton) bindings[50];
        this.mboundView50.setTag(null);
        this.mboundView51 = (androidx.appcompat.widget.AppCompatButton) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView52 = (androidx.appcompat.widget.AppCompatButton) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView53 = (androidx.appcompat.widget.AppCompatButton) bindings[53];
        this.mboundView53.setTag(null);
        this.mboundView54 = (androidx.appcompat.widget.AppCompatButton) bindings[54];
        this.mboundView54.setTag(null);
        this.mboundView55 = (androidx.appcompat.widget.AppCompatButton) bindings[55];
        this.mboundView55.setTag(null);
        this.mboundView56 = (androidx.appcompat.widget.AppCompatButton) bindings[56];
        this.mboundView56.setTag(null);
        this.mboundView57 = (androidx.appcompat.widget.AppCompatButton) bindings[57];
        this.mboundView57.setTag(null);
        this.mboundView58 = (androidx.appcompat.widget.AppCompatButton) bindings[58];
        this.mboundView58.setTag(null);
        this.mboundView59 = (androidx.appcompat.widget.AppCompatButton) bindings[59];
        this.mboundView59.setTag(null);
        this.mboundView60 = (androidx.appcompat.widget.AppCompatButton) bindings[60];
        this.mboundView60.setTag(null);
        this.mboundView61 = (androidx.appcompat.widget.AppCompatButton) bindings[61];
        this.mboundView61.setTag(null);
        this.mboundView62 = (androidx.appcompat.widget.AppCompatButton) bindings[62];
        this.mboundView62.setTag(null);
        this.mboundView63 = (androidx.appcompat.widget.AppCompatButton) bindings[63];
        this.mboundView63.setTag(null);
        this.mboundView64 = (androidx.appcompat.widget.AppCompatButton) bindings[64];
        this.mboundView64.setTag(null);
        this.mboundView65 = (androidx.appcompat.widget.AppCompatButton) bindings[65];
        this.mboundView65.setTag(null);
        // Records this binding on the root view so that a later lookup from the root returns this
        // object.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 15);
        // The wrappers must exist before any executeBindings pass reads them, and because they are
        // final they have to be assigned here in the constructor.
        mCallback39 = new OnClickListener(this, 27);
        mCallback47 = new OnClickListener(this, 35);
        mCallback15 = new OnClickListener(this, 3);
        mCallback59 = new OnClickListener(this, 47);
        mCallback23 = new OnClickListener(this, 11);
        mCallback67 = new OnClickListener(this, 55);
        mCallback35 = new OnClickListener(this, 23);
        mCallback43 = new OnClickListener(this, 31);
        mCallback55 = new OnClickListener(this, 43);
        mCallback19 = new OnClickListener(this, 7);
        mCallback30 = new OnClickListener(this, 18);
        mCallback74 = new OnClickListener(this, 62);
        mCallback42 = new OnClickListener(this, 30);
        mCallback50 = new OnClickListener(this, 38);
        mCallback62 = new OnClickListener(this, 50);
        mCallback70 = new OnClickListener(this, 58);
        mCallback16 = new OnClickListener(this, 4);
        mCallback28 = new OnClickListener(this, 16);
        mCallback36 = new OnClickListener(this, 24);
        mCallback48 = new OnClickListener(this, 36);
        mCallback56 = new OnClickListener(this, 44);
        mCallback24 = new OnClickListener(this, 12);
        mCallback68 = new OnClickListener(this, 56);
        mCallback32 = new OnClickListener(this, 20);
        mCallback76 = new OnClickListener(this, 64);
        mCallback44 = new OnClickListener(this, 32);
        mCallback63 = new OnClickListener(this, 51);
        mCallback31 = new OnClickListener(this, 19);
        mCallback75 = new OnClickListener(this, 63);
        mCallback51 = new OnClickListener(this, 39);
        mCallback71 = new OnClickListener(this, 59);
        mCallback49 = new OnClickListener(this, 37);
        mCallback17 = new OnClickListener(this, 5);
        mCallback25 = new OnClickListener(this, 13);
        mCallback69 = new OnClickListener(this, 57);
        mCallback37 = new OnClickListener(this, 25);
        mCallback45 = new OnClickListener(this, 33);
        // Source id 1 is the lowest id in use; executeBindings attaches this wrapper to
        // btnShowToast.
        mCallback13 = new OnClickListener(this, 1);
        mCallback57 = new OnClickListener(this, 45);
        mCallback21 = new OnClickListener(this, 9);
        mCallback65 = new OnClickListener(this, 53);
        mCallback33 = new OnClickListener(this, 21);
        // Source id 65 is the highest id in use and matches the last case in
        // _internalCallbackOnClick.
        mCallback77 = new OnClickListener(this, 65);
        mCallback29 = new OnClickListener(this, 17);
        mCallback52 = new OnClickListener(this, 40);
        mCallback20 = new OnClickListener(this, 8);
        mCallback64 = new OnClickListener(this, 52);
        mCallback72 = new OnClickListener(this, 60);
        mCallback40 = new OnClickListener(this, 28);
        mCallback60 = new OnClickListener(this, 48);
        mCallback38 = new OnClickListener(this, 26);
        mCallback14 = new OnClickListener(this, 2);
        mCallback58 = new OnClickListener(this, 46);
        mCallback26 = new OnClickListener(this, 14);
        mCallback34 = new OnClickListener(this, 22);
        mCallback46 = new OnClickListener(this, 34);
        mCallback54 = new OnClickListener(this, 42);
        mCallback22 = new OnClickListener(this, 10);
        mCallback66 = new OnClickListener(this, 54);
        mCallback18 = new OnClickListener(this, 6);
        mCallback41 = new OnClickListener(this, 29);
        mCallback53 = new OnClickListener(this, 41);
        mCallback61 = new OnClickListener(this, 49);
        mCallback73 = new OnClickListener(this, 61);
        // Sets the full-rebind flag and requests a rebind, so the listeners get attached even if
        // no handler is ever set.
        invalidateAll();
    }

    /**
     * Marks the whole binding for rebinding and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: a pending 0x1 from setClick is replaced, which
                // changes nothing because executeBindings tests only 0x2.
                mDirtyFlags = 0x2L;
        }
        // Requested after the flag is written, so the pass it triggers finds 0x2 set.
        requestRebind();
    }

    /**
     * Reports true for any set bit, including 0x1 alone after setClick, even though a pass with
     * only that bit set touches no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a layout variable by its id; only id 1, the click variable, is recognized here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An object with id 1 that is not an OnClick fails the cast with ClassCastException; null
        // passes the cast and clears the handler.
        if (1 == variableId) {
            setClick((com.renvivo.app.ui.test.TestActivity.OnClick) variable);
        }
        else {
            // Any other id leaves the state unchanged and makes the method return false.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler that every click wrapper reaches at the moment of a click.
     */
    @Override
    public void setClick(@Nullable com.renvivo.app.ui.test.TestActivity.OnClick Click) {
        // Takes effect on the very next click, even before any rebind, because each case in
        // _internalCallbackOnClick reads mClick when it runs.
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 is the click flag from the mapping at the end of the class; executeBindings
            // does not test it, so setting it attaches nothing new.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id setVariable accepts, so observers of this binding hear
        // about the change.
        notifyPropertyChanged(1);
        // With only 0x1 set, the pass this schedules just clears the flags.
        super.requestRebind();
    }

    /**
     * This binding registers no observable objects, so no change in one can ever mark it dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on a rebind; the flags it reads decide which views it touches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a setClick that lands after this point raises
        // a fresh bit and gets a pass of its own instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
        // Only a full invalidate attaches listeners. For example, the constructor's invalidateAll
        // sets 0x2 and this block runs; a later setClick sets only 0x1, so the block is skipped
        // and the same wrappers stay in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnBgWhite.setOnClickListener(mCallback28);
            this.btnBlueWhite.setOnClickListener(mCallback29);
            this.btnClick.setOnClickListener(mCallback26);
            // btnDeviceManager gets mCallback43, whose source id is 43 minus 12, or 31, so a tap
            // on it runs case 31, which calls btnApp1.
            this.btnDeviceManager.setOnClickListener(mCallback43);
            this.btnDialog1.setOnClickListener(mCallback22);
            this.btnDialog2.setOnClickListener(mCallback23);
            this.btnDialog3.setOnClickListener(mCallback24);
            this.btnDialog4.setOnClickListener(mCallback25);
            // btnFaceEnter gets mCallback60, source id 48, so its tap runs case 48, which calls
            // btnRn3.
            this.btnFaceEnter.setOnClickListener(mCallback60);
            this.btnJump1.setOnClickListener(mCallback45);
            this.btnJump2.setOnClickListener(mCallback46);
            this.btnSchoolCloud.setOnClickListener(mCallback44);
            this.btnShowErrorDialog.setOnClickListener(mCallback20);
            this.btnShowErrorToast.setOnClickListener(mCallback15);
            this.btnShowLoadingDialog.setOnClickListener(mCallback18);
            this.btnShowLoadingDialogNoText.setOnClickListener(mCallback17);
            this.btnShowSuccessDialog.setOnClickListener(mCallback19);
            this.btnShowSuccessToast.setOnClickListener(mCallback14);
            this.btnShowToast.setOnClickListener(mCallback13);
            this.btnShowWarnDialog.setOnClickListener(mCallback21);
            this.btnShowWarnToast.setOnClickListener(mCallback16);
            this.btnUnClick.setOnClickListener(mCallback27);
            // From here on each mboundViewK gets mCallback(K+12), whose source id is K;
            // mboundView18 therefore reaches case 18 and btnOaid.
            this.mboundView18.setOnClickListener(mCallback30);
            this.mboundView19.setOnClickListener(mCallback31);
            this.mboundView20.setOnClickListener(mCallback32);
            this.mboundView21.setOnClickListener(mCallback33);
            this.mboundView22.setOnClickListener(mCallback34);
            this.mboundView23.setOnClickListener(mCallback35);
            this.mboundView24.setOnClickListener(mCallback36);
            this.mboundView25.setOnClickListener(mCallback37);
            this.mboundView26.setOnClickListener(mCallback38);
            this.mboundView27.setOnClickListener(mCallback39);
            this.mboundView28.setOnClickListener(mCallback40);
            this.mboundView29.setOnClickListener(mCallback41);
            this.mboundView30.setOnClickListener(mCallback42);
            this.mboundView35.setOnClickListener(mCallback47);
            this.mboundView36.setOnClickListener(mCallback48);
            this.mboundView37.setOnClickListener(mCallback49);
            this.mboundView38.setOnClickListener(mCallback50);
            this.mboundView39.setOnClickListener(mCallback51);
            this.mboundView40.setOnClickListener(mCallback52);
            this.mboundView41.setOnClickListener(mCallback53);
            this.mboundView42.setOnClickListener(mCallback54);
            this.mboundView43.setOnClickListener(mCallback55);
            this.mboundView44.setOnClickListener(mCallback56);
            this.mboundView45.setOnClickListener(mCallback57);
            this.mboundView46.setOnClickListener(mCallback58);
            this.mboundView47.setOnClickListener(mCallback59);
            this.mboundView49.setOnClickListener(mCallback61);
            this.mboundView50.setOnClickListener(mCallback62);
            this.mboundView51.setOnClickListener(mCallback63);
            this.mboundView52.setOnClickListener(mCallback64);
            this.mboundView53.setOnClickListener(mCallback65);
            this.mboundView54.setOnClickListener(mCallback66);
            this.mboundView55.setOnClickListener(mCallback67);
            this.mboundView56.setOnClickListener(mCallback68);
            this.mboundView57.setOnClickListener(mCallback69);
            this.mboundView58.setOnClickListener(mCallback70);
            this.mboundView59.setOnClickListener(mCallback71);
            this.mboundView60.setOnClickListener(mCallback72);
            this.mboundView61.setOnClickListener(mCallback73);
            this.mboundView62.setOnClickListener(mCallback74);
            this.mboundView63.setOnClickListener(mCallback75);
            this.mboundView64.setOnClickListener(mCallback76);
            // When a pass runs with only 0x1 set, or with no flags at all, none of these lines run
            // and the wrappers attached earlier stay attached.
            this.mboundView65.setOnClickListener(mCallback77);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An id outside 1 to 65 matches no case, and the click is ignored; callbackArg_0 is never
        // read, so the id alone decides what runs.
        switch(sourceId) {
            // Id 1 comes from mCallback13, which is attached to btnShowToast.
            case 1: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                // The test is made on the local copy, so a setClick(null) that races this click
                // cannot null the handler between the test and the call below.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // An exception thrown by the handler is not caught here and propagates into
                    // the view's click dispatch.
                    click.btnShowToast();
                }
                // Every case ends in break; without it, control would fall into the next case and
                // a single tap would fire a second handler.
                break;
            }
            // Id 2 comes from mCallback14 on btnShowSuccessToast.
            case 2: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnShowSuccessToast();
                }
                break;
            }
            // Id 3 comes from btnShowErrorToast by way of mCallback15.
            case 3: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnShowErrorToast();
                }
                break;
            }
            // Id 4 comes from btnShowWarnToast by way of mCallback16.
            case 4: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnShowWarnToast();
                }
                break;
            }
            // Id 5 comes from btnShowLoadingDialogNoText through mCallback17, one id below the
            // loading dialog that shows text.
            case 5: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnShowLoadingDialogNoText();
                }
                break;
            }
            // Id 6 comes from btnShowLoadingDialog through mCallback18.
            case 6: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnShowLoadingDialog();
                }
                break;
            }
            // Id 7 comes from btnShowSuccessDialog through mCallback19.
            case 7: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnShowSuccessDialog();
                }
                break;
            }
            // Id 8 comes from btnShowErrorDialog through mCallback20.
            case 8: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnShowErrorDialog();
                }
                break;
            }
            // Id 9 comes from btnShowWarnDialog through mCallback21, the last of the toast and
            // dialog buttons.
            case 9: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnShowWarnDialog();
                }
                break;
            }
            // Ids 10 to 13 belong to btnDialog1 through btnDialog4 in order; this one comes from
            // mCallback22.
            case 10: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnDialog1();
                }
                break;
            }
            // Id 11 comes from btnDialog2 through mCallback23.
            case 11: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnDialog2();
                }
                break;
            }
            // Id 12 comes from btnDialog3 through mCallback24.
            case 12: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnDialog3();
                }
                break;
            }
            // Id 13 comes from btnDialog4 through mCallback25.
            case 13: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnDialog4();
                }
                break;
            }
            // Id 14 comes from btnClick through mCallback26.
            case 14: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnClick();
                }
                break;
            }
            // Id 15 comes from btnUnClick through mCallback27.
            case 15: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnUnClick();
                }
                break;
            }
            // Id 16 comes from btnBgWhite through mCallback28.
            case 16: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnBgWhite();
                }
                break;
            }
            // Id 17 comes from btnBlueWhite through mCallback29, the last base-class button before
            // the mboundView range starts.
            case 17: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnBlueWhite();
                }
                break;
            }
            // Id 18 is the first mboundView id, coming from mboundView18 through mCallback30.
            case 18: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnOaid();
                }
                break;
            }
            // Id 19 comes from mboundView19 through mCallback31.
            case 19: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnAdTest();
                }
                break;
            }
            // Id 20 comes from mboundView20 through mCallback32.
            case 20: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnOpenTakuTool();
                }
                break;
            }
            // Id 21 comes from mboundView21 through mCallback33.
            case 21: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnOpenGromoreTool();
                }
                break;
            }
            // Id 22 comes from mboundView22 through mCallback34.
            case 22: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnSplashAdTest();
                }
                break;
            }
            // Id 23 comes from mboundView23 through mCallback35.
            case 23: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnBannerAdTest();
                }
                break;
            }
            // Id 24 comes from mboundView24 through mCallback36.
            case 24: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnInformationFlowAdTest();
                }
                break;
            }
            // Id 25 comes from mboundView25 through mCallback37.
            case 25: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnInformationFlowDrawAdTest();
                }
                break;
            }
            // Id 26 comes from mboundView26 through mCallback38.
            case 26: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnInterstitialAdTest();
                }
                break;
            }
            // Id 27 comes from mboundView27 through mCallback39.
            case 27: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnRewardVideoAdTest();
                }
                break;
            }
            // Id 28 comes from mboundView28 through mCallback40.
            case 28: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnJinDongAdTest();
                }
                break;
            }
            // Id 29 comes from mboundView29 through mCallback41.
            case 29: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnFlowerPopup1();
                }
                break;
            }
            // Id 30 comes from mboundView30 through mCallback42, the end of the first mboundView
            // run.
            case 30: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnFlowerPopup2();
                }
                break;
            }
            // Ids 31 to 34 come from the base-class buttons btnDeviceManager, btnSchoolCloud,
            // btnJump1 and btnJump2, in that order, through mCallback43 to mCallback46.
            case 31: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp1();
                }
                break;
            }
            // Id 32 comes from btnSchoolCloud.
            case 32: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp2();
                }
                break;
            }
            // Id 33 comes from btnJump1.
            case 33: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp3();
                }
                break;
            }
            // Id 34 comes from btnJump2.
            case 34: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp4();
                }
                break;
            }
            // Id 35 starts the second mboundView run and comes from mboundView35 through
            // mCallback47.
            case 35: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp5();
                }
                break;
            }
            // Id 36 comes from mboundView36 through mCallback48.
            case 36: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp6();
                }
                break;
            }
            // Id 37 comes from mboundView37 through mCallback49.
            case 37: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp7();
                }
                break;
            }
            // Id 38 comes from mboundView38 through mCallback50.
            case 38: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp8();
                }
                break;
            }
            // Id 39 comes from mboundView39 through mCallback51.
            case 39: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp9();
                }
                break;
            }
            // Id 40 comes from mboundView40 through mCallback52.
            case 40: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp10();
                }
                break;
            }
            // Id 41 comes from mboundView41 through mCallback53.
            case 41: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp11();
                }
                break;
            }
            // Id 42 comes from mboundView42 through mCallback54.
            case 42: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp12();
                }
                break;
            }
            // Id 43 comes from mboundView43 through mCallback55.
            case 43: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp13();
                }
                break;
            }
            // Id 44 comes from mboundView44 through mCallback56.
            case 44: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp14();
                }
                break;
            }
            // Id 45 comes from mboundView45 through mCallback57.
            case 45: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnApp15();
                }
                break;
            }
            // Id 46 comes from mboundView46 through mCallback58.
            case 46: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnRn1();
                }
                break;
            }
            // Id 47 comes from mboundView47 through mCallback59, the end of the second mboundView
            // run.
            case 47: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnRn2();
                }
                break;
            }
            // Id 48 is the only base-class button in the upper range, btnFaceEnter, and comes
            // through mCallback60.
            case 48: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnRn3();
                }
                break;
            }
            // Id 49 starts the last mboundView run and comes from mboundView49 through
            // mCallback61.
            case 49: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnRn4();
                }
                break;
            }
            // Id 50 comes from mboundView50 through mCallback62.
            case 50: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnRn5();
                }
                break;
            }
            // Id 51 comes from mboundView51 through mCallback63.
            case 51: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnRn6();
                }
                break;
            }
            // Id 52 comes from mboundView52 through mCallback64.
            case 52: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest1();
                }
                break;
            }
            // Id 53 comes from mboundView53 through mCallback65.
            case 53: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest2();
                }
                break;
            }
            // Id 54 comes from mboundView54 through mCallback66.
            case 54: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest3();
                }
                break;
            }
            // Id 55 comes from mboundView55 through mCallback67.
            case 55: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest4();
                }
                break;
            }
            // Id 56 comes from mboundView56 through mCallback68.
            case 56: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest5();
                }
                break;
            }
            // Id 57 comes from mboundView57 through mCallback69.
            case 57: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest6();
                }
                break;
            }
            // Id 58 comes from mboundView58 through mCallback70.
            case 58: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest7();
                }
                break;
            }
            // Id 59 comes from mboundView59 through mCallback71.
            case 59: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest8();
                }
                break;
            }
            // Id 60 comes from mboundView60 through mCallback72.
            case 60: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest9();
                }
                break;
            }
            // Id 61 comes from mboundView61 through mCallback73.
            case 61: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest10();
                }
                break;
            }
            // Id 62 comes from mboundView62 through mCallback74.
            case 62: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest11();
                }
                break;
            }
            // Id 63 comes from mboundView63 through mCallback75.
            case 63: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest12();
                }
                break;
            }
            // Id 64 comes from mboundView64 through mCallback76.
            case 64: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest13();
                }
                break;
            }
            // Id 65, the highest, comes from mboundView65 through mCallback77; a new button would
            // need id 66 with its own wrapper and a matching case here.
            case 65: {
                // localize variables for thread safety
                // click
                com.renvivo.app.ui.test.TestActivity.OnClick click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = false;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.btnTest14();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
