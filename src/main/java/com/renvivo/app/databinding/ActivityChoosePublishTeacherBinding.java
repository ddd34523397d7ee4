/*
 * Exposes the nine views of the activity_choose_publish_teacher layout as public fields and
 * supplies the static factories that create the binding. The overloads without a component
 * argument add DataBindingUtil's default component and forward to their deprecated counterparts.
 * Those pass the layout id to ViewDataBinding, which inflates or binds the tree and returns the
 * concrete binding for it. Fields are set once in the constructor, and the subclass decides which
 * mapped view goes into which field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.lzj.sidebar.SideBarLayout;

@SuppressWarnings("unused")
public abstract class ActivityChoosePublishTeacherBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlChoose;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final SideBarLayout sidebar;

  /**
   * The included layout's own binding, giving typed access to its children rather than a single
   * view.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final PerfectTextView tvAllTeacher;

  @NonNull
  public final ShapeTextView tvChooseAllTeacher;

  /**
   * Parameters follow the alphabetical order of the field names. A subclass passing views from its
   * slot array must therefore put each slot in the right position, or a cast fails or a field gets
   * the wrong view.
   */
  protected ActivityChoosePublishTeacherBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDel, LinearLayout llContainer, RelativeLayout rlChoose,
      RecyclerView rv, RecyclerView rvSelected, SideBarLayout sidebar,
      IncludeToolbarBinding titleBar, PerfectTextView tvAllTeacher,
      ShapeTextView tvChooseAllTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDel = ivDel;
    this.llContainer = llContainer;
    this.rlChoose = rlChoose;
    this.rv = rv;
    this.rvSelected = rvSelected;
    this.sidebar = sidebar;
    this.titleBar = titleBar;
    this.tvAllTeacher = tvAllTeacher;
    this.tvChooseAllTeacher = tvChooseAllTeacher;
  }

  @NonNull
  public static ActivityChoosePublishTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChoosePublishTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so when it is true the library adds the inflated tree to
    // root; the binding is returned either way.
    return ViewDataBinding.<ActivityChoosePublishTeacherBinding>inflateInternal(inflater, R.layout.activity_choose_publish_teacher, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChoosePublishTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChoosePublishTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root gets no LayoutParams from a container until the
    // caller adds it somewhere.
    return ViewDataBinding.<ActivityChoosePublishTeacherBinding>inflateInternal(inflater, R.layout.activity_choose_publish_teacher, null, false, component);
  }

  public static ActivityChoosePublishTeacherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChoosePublishTeacherBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the cast narrows the
    // ViewDataBinding it returns.
    return (ActivityChoosePublishTeacherBinding)bind(component, view, R.layout.activity_choose_publish_teacher);
  }
}
