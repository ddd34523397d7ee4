/*
 * Declares typed references to the views of the team transfer layout: an edit field, two image
 * views, a list, a text view and a constraint group. The toolbar include is exposed as its own
 * binding rather than as a raw view. Each static inflate or bind overload ends in the data binding
 * base class with the activity_team_transfer layout, and the runtime supplies the concrete
 * subclass that fills the fields. Calls made without a component pass the default data binding
 * component along.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeEditText;

public abstract class ActivityTeamTransferBinding extends ViewDataBinding {
  @NonNull
  public final ShapeEditText etSearch;

  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only the concrete subclass calls this. It stores the views that subclass found and passes the
   * observable field count to the base class.
   */
  protected ActivityTeamTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeEditText etSearch, Group groupEmpty, ImageView ivClear, ImageView ivEmpty,
      RecyclerView rvMemberList, IncludeToolbarBinding titleBar, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.groupEmpty = groupEmpty;
    this.ivClear = ivClear;
    this.ivEmpty = ivEmpty;
    this.rvMemberList = rvMemberList;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ActivityTeamTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityTeamTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true. The new binding
    // is returned in either case.
    return ViewDataBinding.<ActivityTeamTransferBinding>inflateInternal(inflater, R.layout.activity_team_transfer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityTeamTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree, which the caller must add to a container or
    // set as content.
    return ViewDataBinding.<ActivityTeamTransferBinding>inflateInternal(inflater, R.layout.activity_team_transfer, null, false, component);
  }

  /**
   * Binds a tree that has already been inflated, using the default component.
   */
  public static ActivityTeamTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityTeamTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class builds the binding registered for this layout id from the view, and the cast
    // narrows the result to this type.
    return (ActivityTeamTransferBinding)bind(component, view, R.layout.activity_team_transfer);
  }
}
