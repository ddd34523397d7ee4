/*
 * Declares the typed fields of a data binding for fragment_moment_comment: a RecyclerView and a
 * TextView. The abstract class only holds the fields. Its inflate and bind overloads pass this
 * layout id to ViewDataBinding, using DataBindingUtil.getDefaultComponent() where no component is
 * given.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class FragmentMomentCommentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTips;

  /**
   * The views are supplied already located; the remaining arguments go to ViewDataBinding.
   */
  protected FragmentMomentCommentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvTips = tvTips;
  }

  @NonNull
  public static FragmentMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the root must be non-null.
    return ViewDataBinding.<FragmentMomentCommentBinding>inflateInternal(inflater, R.layout.fragment_moment_comment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMomentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with no attach returns an unattached view.
    return ViewDataBinding.<FragmentMomentCommentBinding>inflateInternal(inflater, R.layout.fragment_moment_comment, null, false, component);
  }

  @NonNull
  public static FragmentMomentCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this layout id.
    return (FragmentMomentCommentBinding)bind(component, view, R.layout.fragment_moment_comment);
  }
}
