/*
 * Declares the typed fields of a data binding for fragment_moment_like: a RecyclerView and a
 * TextView. The abstract class holds only these references. Every inflate and bind path ends in
 * ViewDataBinding with this layout id, and DataBindingUtil.getDefaultComponent() fills in a
 * missing component.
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

public abstract class FragmentMomentLikeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTips;

  /**
   * Receives views already located; _root and _localFieldCount pass straight to the base
   * constructor.
   */
  protected FragmentMomentLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvTips = tvTips;
  }

  @NonNull
  public static FragmentMomentLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component, then the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot needs a non-null root.
    return ViewDataBinding.<FragmentMomentLikeBinding>inflateInternal(inflater, R.layout.fragment_moment_like, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMomentLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: no layout params from a parent, and no attachment.
    return ViewDataBinding.<FragmentMomentLikeBinding>inflateInternal(inflater, R.layout.fragment_moment_like, null, false, component);
  }

  @NonNull
  public static FragmentMomentLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentLikeBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding picks the binding by this layout id; the cast narrows it to this type.
    return (FragmentMomentLikeBinding)bind(component, view, R.layout.fragment_moment_like);
  }
}
