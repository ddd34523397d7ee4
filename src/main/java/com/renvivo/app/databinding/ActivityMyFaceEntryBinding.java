/*
 * Holds typed references to the views of the activity_my_face_entry layout: a round camera
 * preview, a shooting button with its labels, a camera-switch icon, top and bottom containers, and
 * an included toolbar. The inflate overloads build the view tree from
 * R.layout.activity_my_face_entry, and the bind overloads wrap a tree that is already inflated.
 * Each overload that takes no component fills in DataBindingUtil's default one before delegating
 * to ViewDataBinding. ViewDataBinding returns the concrete subclass, which passes the found views
 * to the protected constructor.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.surface.CircleCameraPreview;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

public abstract class ActivityMyFaceEntryBinding extends ViewDataBinding {

    public final android.widget.ImageButton btnStartShooting;

    public final android.widget.ImageView ivCameraSwitch;

    /**
     * Typed as CircleCameraPreview, so the view with id preView must be that class or a subclass,
     * or the cast in the concrete binding throws ClassCastException.
     */
    @NonNull

    public final CircleCameraPreview preView;

    public final androidx.constraintlayout.widget.ConstraintLayout rlBottomContainer;

    public final RelativeLayout rlTopContainer;

    @NonNull

    public final ShapeTextView stv;

    /**
     * This is a nested binding of the included toolbar layout, not a raw view, so the toolbar's
     * own views are reached through titleBar's fields.
     */
    @NonNull
    public final IncludeToolbarBinding titleBar;

    @NonNull
    public final PerfectTextView tvInsufficientLight;

    @NonNull
    public final PerfectTextView tvNoFaceDetected;

    @NonNull
    public final com.flyjingfish.perfecttextviewlib.PerfectTextView tvStartShooting;

    public final android.widget.TextView tvTakeAPicture;



  /**
   * Only stores the views it is given; the caller looks them up in the inflated tree first.
   * _localFieldCount tells ViewDataBinding how many observable fields to track, and the concrete
   * subclass passes 0.
   */
  protected ActivityMyFaceEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.ImageButton btnStartShooting
    , android.widget.ImageView ivCameraSwitch
    , CircleCameraPreview preView
    , androidx.constraintlayout.widget.ConstraintLayout rlBottomContainer
    , RelativeLayout rlTopContainer
    , ShapeTextView stv
    , IncludeToolbarBinding titleBar
    , PerfectTextView tvInsufficientLight
    , PerfectTextView tvNoFaceDetected
    , com.flyjingfish.perfecttextviewlib.PerfectTextView tvStartShooting
    , android.widget.TextView tvTakeAPicture
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartShooting = btnStartShooting;
    this.ivCameraSwitch = ivCameraSwitch;
    this.preView = preView;
    this.rlBottomContainer = rlBottomContainer;
    this.rlTopContainer = rlTopContainer;
    this.stv = stv;
    this.titleBar = titleBar;
    this.tvInsufficientLight = tvInsufficientLight;
    this.tvNoFaceDetected = tvNoFaceDetected;
    this.tvStartShooting = tvStartShooting;
    this.tvTakeAPicture = tvTakeAPicture;
  }





  /**
   * Same as the deprecated four-argument overload, with the default component filled in.
   */
  @NonNull
  public static ActivityMyFaceEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_face_entry, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyFaceEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets ViewDataBinding choose the binding class registered for this layout and
    // return it already populated.
    return ViewDataBinding.<ActivityMyFaceEntryBinding>inflateInternal(inflater, R.layout.activity_my_face_entry, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout params on the layout's root element are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityMyFaceEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_face_entry, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyFaceEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFaceEntryBinding>inflateInternal(inflater, R.layout.activity_my_face_entry, null, false, component);
  }

  /**
   * For a tree already inflated from activity_my_face_entry; the view passed must be that layout's
   * root.
   */
  public static ActivityMyFaceEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMyFaceEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind is declared to return the base
    // ViewDataBinding type.
    return (ActivityMyFaceEntryBinding)bind(component, view, R.layout.activity_my_face_entry);
  }
}
