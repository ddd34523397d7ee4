/*
 * Holds typed references to the ten views with ids in the activity_moment_search layout and offers
 * static ways to get them. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Every overload without a component argument forwards the default component from DataBindingUtil.
 * The concrete subclass finds the views and passes them to the protected constructor, which stores
 * them in final fields.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Data-binding base for the activity_moment_search layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityMomentSearchBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never changed afterwards.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDelHistory;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSearch;

  /**
   * Arguments follow slots 1 to 10 of the subclass's id table. Several neighbours share a type,
   * such as the three ImageViews and the two RecyclerViews, so swapping two of them would still
   * compile but bind the wrong view.
   */
  protected ActivityMomentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch,
      ImageView ivDel,
      ImageView ivDelHistory,
      ImageView ivReturn,
      LinearLayout layoutSearch,
      LinearLayout llSearch,
      RecyclerView recyclerSearch,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivDel = ivDel;
    this.ivDelHistory = ivDelHistory;
    this.ivReturn = ivReturn;
    this.layoutSearch = layoutSearch;
    this.llSearch = llSearch;
    this.recyclerSearch = recyclerSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static ActivityMomentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMomentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentSearchBinding>inflateInternal(inflater, R.layout.activity_moment_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMomentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means no parent layout parameters are applied, and the
    // returned root is attached nowhere until the caller adds it.
    return ViewDataBinding.<ActivityMomentSearchBinding>inflateInternal(inflater, R.layout.activity_moment_search, null, false, component);
  }

  public static ActivityMomentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMomentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view already carries a binding, that binding is returned; otherwise one is created
    // for the activity_moment_search layout id.
    return (ActivityMomentSearchBinding)bind(component, view, R.layout.activity_moment_search);
  }
}
