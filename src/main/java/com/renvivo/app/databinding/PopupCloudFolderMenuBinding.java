/*
 * Declares typed fields for the popup_cloud_folder_menu views on top of ViewDataBinding. Its
 * static factory methods pass the folder-menu layout ID and a component to the ViewDataBinding
 * helpers, which build a concrete subclass that fills the fields. Overloads that take no component
 * use DataBindingUtil's default.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

public abstract class PopupCloudFolderMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final PerfectTextView ptvCollection;

  @NonNull
  public final PerfectTextView ptvDel;

  @NonNull
  public final PerfectTextView ptvReName;

  @NonNull
  public final PerfectTextView ptvVisible;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvName;

  /**
   * The concrete subclass supplies the views it has already located, along with the count of local
   * observable fields it tracks.
   */
  protected PopupCloudFolderMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCancel, ImageView ivIcon, PerfectTextView ptvCollection, PerfectTextView ptvDel,
      PerfectTextView ptvReName, PerfectTextView ptvVisible, TextView tvAuthor, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
    this.ptvCollection = ptvCollection;
    this.ptvDel = ptvDel;
    this.ptvReName = ptvReName;
    this.ptvVisible = ptvVisible;
    this.tvAuthor = tvAuthor;
    this.tvName = tvName;
  }

  @NonNull
  public static PopupCloudFolderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component so callers pass only the parent and the attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupCloudFolderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID selects which binding class the helper builds. The cast is only correct while
    // popup_cloud_folder_menu maps to this type.
    return ViewDataBinding.<PopupCloudFolderMenuBinding>inflateInternal(inflater, R.layout.popup_cloud_folder_menu, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCloudFolderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached binding with no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupCloudFolderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as inflating with a null root and no attach, but with a component supplied by the
    // caller.
    return ViewDataBinding.<PopupCloudFolderMenuBinding>inflateInternal(inflater, R.layout.popup_cloud_folder_menu, null, false, component);
  }

  @NonNull
  public static PopupCloudFolderMenuBinding bind(@NonNull View view) {
    // Wraps an already inflated folder-menu root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupCloudFolderMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of popup_cloud_folder_menu, because the helper picks the binding
    // by that layout ID.
    return (PopupCloudFolderMenuBinding)bind(component, view, R.layout.popup_cloud_folder_menu);
  }
}
