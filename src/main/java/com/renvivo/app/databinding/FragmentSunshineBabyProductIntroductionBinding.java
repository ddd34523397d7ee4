/*
 * Exposes an ImageView and a NestedScrollView from the fragment_sunshine_baby_product_introduction
 * layout, fixed once by the protected constructor that a concrete subclass calls. The inflate and
 * bind factories all resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id. DataBindingUtil.getDefaultComponent() is substituted when no component is passed.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class FragmentSunshineBabyProductIntroductionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final NestedScrollView nsvEmpty;

  protected FragmentSunshineBabyProductIntroductionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivEmpty, NestedScrollView nsvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.nsvEmpty = nsvEmpty;
  }

  @NonNull
  public static FragmentSunshineBabyProductIntroductionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent. False takes only layout parameters from it, and
    // parent may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSunshineBabyProductIntroductionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The explicit type argument pins inflateInternal's generic return to this class instead of
    // relying on inference from the return statement.
    return ViewDataBinding.<FragmentSunshineBabyProductIntroductionBinding>inflateInternal(inflater, R.layout.fragment_sunshine_baby_product_introduction, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSunshineBabyProductIntroductionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSunshineBabyProductIntroductionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above, with no parent and no attachment.
    return ViewDataBinding.<FragmentSunshineBabyProductIntroductionBinding>inflateInternal(inflater, R.layout.fragment_sunshine_baby_product_introduction, null, false, component);
  }

  @NonNull
  public static FragmentSunshineBabyProductIntroductionBinding bind(@NonNull View view) {
    // Expects the root view of this layout. The cast below relies on the library choosing the
    // binding class from the layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSunshineBabyProductIntroductionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSunshineBabyProductIntroductionBinding)bind(component, view, R.layout.fragment_sunshine_baby_product_introduction);
  }
}
