/*
 * Abstract binding for the activity_baby_online_open layout. It holds final references to the
 * views with ids in that layout and to a nested toolbar binding, all set once by the protected
 * constructor. Callers obtain an instance through the static factories: inflate builds a new view
 * tree from the layout id, and bind wraps one that already exists. Overloads without a component
 * argument pass DataBindingUtil's default component to their deprecated counterparts.
 * ActivityBabyOnlineOpenBindingImpl resolves the views.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.renvivo.app.R;
import com.hjq.shape.view.ShapeButton;

public abstract class ActivityBabyOnlineOpenBinding extends ViewDataBinding {

  @NonNull
  public final ShapeButton btOpen;

  @NonNull
  public final EditText etDays;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llDays;

  @NonNull
  public final LinearLayout llMonth;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding for the included toolbar, created by the subclass from the included root
   * view, not a view itself.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final SuperTextView tvSelectPackage;

  /**
   * Parameters follow the alphabetical order of the field names, and the subclass maps its slot
   * indices onto this order.
   */
  protected ActivityBabyOnlineOpenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeButton btOpen, EditText etDays, ImageView ivDel,
      LinearLayout llContainer, LinearLayout llDays, LinearLayout llMonth,
      RecyclerView recyclerView, IncludeToolbarBinding titleBar, SuperTextView tvSelectPackage) {
    // The base class receives the component, the root view and the number of observable fields to
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btOpen = btOpen;
    this.etDays = etDays;
    this.ivDel = ivDel;
    this.llContainer = llContainer;
    this.llDays = llDays;
    this.llMonth = llMonth;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvSelectPackage = tvSelectPackage;
  }

  @NonNull
  public static ActivityBabyOnlineOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_baby_online_open; the view is added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityBabyOnlineOpenBinding>inflateInternal(inflater, R.layout.activity_baby_online_open, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyOnlineOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no parent layout parameters at inflation time.
    return ViewDataBinding.<ActivityBabyOnlineOpenBinding>inflateInternal(inflater, R.layout.activity_baby_online_open, null, false, component);
  }

  public static ActivityBabyOnlineOpenBinding bind(@NonNull View view) {
    // Wraps a view inflated earlier from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyOnlineOpenBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the base bind returns ViewDataBinding.
    return (ActivityBabyOnlineOpenBinding)bind(component, view, R.layout.activity_baby_online_open);
  }
}
