/*
 * Declares typed fields for the views of the popup_cloud_file_menu layout on top of
 * ViewDataBinding. The static inflate and bind methods add no logic of their own. They pass the
 * layout ID and a binding component to the ViewDataBinding helpers, which create and fill in a
 * concrete subclass. The overloads without a component use DataBindingUtil's default component.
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

public abstract class PopupCloudFileMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final PerfectTextView ptvCollection;

  @NonNull
  public final PerfectTextView ptvDel;

  @NonNull
  public final PerfectTextView ptvDownload;

  @NonNull
  public final PerfectTextView ptvShare;

  @NonNull
  public final View space;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvName;

  /**
   * Subclasses pass in the views already found, along with the number of observable fields the
   * binding tracks locally.
   */
  protected PopupCloudFileMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCancel, ImageView ivIcon, PerfectTextView ptvCollection, PerfectTextView ptvDel,
      PerfectTextView ptvDownload, PerfectTextView ptvShare, View space, TextView tvAuthor,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
    this.ptvCollection = ptvCollection;
    this.ptvDel = ptvDel;
    this.ptvDownload = ptvDownload;
    this.ptvShare = ptvShare;
    this.space = space;
    this.tvAuthor = tvAuthor;
    this.tvName = tvName;
  }

  @NonNull
  public static PopupCloudFileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default component, so callers need only the parent and the attach
    // flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupCloudFileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result type is chosen through the layout ID, so this cast is only correct while the
    // layout maps to this binding class.
    return ViewDataBinding.<PopupCloudFileMenuBinding>inflateInternal(inflater, R.layout.popup_cloud_file_menu, root, attachToRoot, component);
  }

  @NonNull
  public static PopupCloudFileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a binding whose root has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupCloudFileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null root and attach set to false, using the given component.
    return ViewDataBinding.<PopupCloudFileMenuBinding>inflateInternal(inflater, R.layout.popup_cloud_file_menu, null, false, component);
  }

  @NonNull
  public static PopupCloudFileMenuBinding bind(@NonNull View view) {
    // Binds a view that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupCloudFileMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of popup_cloud_file_menu. The helper looks up the
    // binding registered for that layout ID and returns it as this type.
    return (PopupCloudFileMenuBinding)bind(component, view, R.layout.popup_cloud_file_menu);
  }
}
