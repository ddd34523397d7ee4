/*
 * Holds typed, non-null references to the views of the activity_school_cloud layout and offers
 * static factories that either inflate that layout or attach to a view tree that is already
 * inflated. Each overload without a component argument forwards to its twin with
 * DataBindingUtil.getDefaultComponent(). Those twins hand the layout id to ViewDataBinding, which
 * returns the concrete binding cast to this type. The constructor only stores what it receives, so
 * every field is fixed once construction ends.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeImageView;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Callers work through this abstract type, while ViewDataBinding supplies the concrete instance
 * that matches R.layout.activity_school_cloud.
 */
public abstract class ActivitySchoolCloudBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ShapeImageView ivBg;

  /**
   * ivBg2 is typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View ivBg2;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivDatabase;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivMySpace;

  @NonNull
  public final ImageView ivSchoolDatabase;

  @NonNull
  public final ImageView ivTransportList;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ShapeTextView stvExpire;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView tvCount;

  @NonNull
  public final TextView tvRecentVisits;

  @NonNull
  public final ShapeTextView tvSearch;

  /**
   * viewEmpty is a binding object for the included view_empty layout, not a view; the views inside
   * that include are reached through its own fields.
   */
  @NonNull
  public final ViewEmptyBinding viewEmpty;

  /**
   * _localFieldCount sizes the base class's table of observed objects; the concrete subclass
   * passes 1, the slot it uses for viewEmpty.
   */
  protected ActivitySchoolCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdd, ShapeImageView ivBg, View ivBg2, ImageView ivCollection, ImageView ivDatabase,
      ImageView ivDescription, ImageView ivMySpace, ImageView ivSchoolDatabase,
      ImageView ivTransportList, LinearLayout llSearch, ShapeRecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, ShapeTextView stvExpire, TitleBar titleBar,
      ShapeTextView tvCount, TextView tvRecentVisits, ShapeTextView tvSearch,
      ViewEmptyBinding viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivBg = ivBg;
    this.ivBg2 = ivBg2;
    this.ivCollection = ivCollection;
    this.ivDatabase = ivDatabase;
    this.ivDescription = ivDescription;
    this.ivMySpace = ivMySpace;
    this.ivSchoolDatabase = ivSchoolDatabase;
    this.ivTransportList = ivTransportList;
    this.llSearch = llSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stvExpire = stvExpire;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
    this.tvRecentVisits = tvRecentVisits;
    this.tvSearch = tvSearch;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public static ActivitySchoolCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySchoolCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to the new tree, cast
    // to this type.
    return ViewDataBinding.<ActivitySchoolCloudBinding>inflateInternal(inflater, R.layout.activity_school_cloud, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySchoolCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySchoolCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root has no parent and gets no
    // layout parameters from one.
    return ViewDataBinding.<ActivitySchoolCloudBinding>inflateInternal(inflater, R.layout.activity_school_cloud, null, false, component);
  }

  public static ActivitySchoolCloudBinding bind(@NonNull View view) {
    // The view must come from activity_school_cloud, because the layout id passed on picks the
    // binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySchoolCloudBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the base bind resolves the view to this layout's binding.
    return (ActivitySchoolCloudBinding)bind(component, view, R.layout.activity_school_cloud);
  }
}
