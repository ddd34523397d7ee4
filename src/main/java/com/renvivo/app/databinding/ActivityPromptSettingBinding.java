/*
 * Holds typed references to the activity_prompt_setting layout's RecyclerView and toolbar include
 * binding, with static factories that inflate the layout or bind an existing root view. The
 * overloads without a component pass DataBindingUtil's default component along to the deprecated
 * ones.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPromptSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  protected ActivityPromptSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, IncludeToolbarBinding titleBar) {
    // _localFieldCount tells the base class how many observables the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityPromptSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPromptSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_prompt_setting into root, attaching only if attachToRoot is true.
    return ViewDataBinding.<ActivityPromptSettingBinding>inflateInternal(inflater, com.renvivo.app.R.layout.activity_prompt_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPromptSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPromptSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return ViewDataBinding.<ActivityPromptSettingBinding>inflateInternal(inflater, com.renvivo.app.R.layout.activity_prompt_setting, null, false, component);
  }

  public static ActivityPromptSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPromptSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_prompt_setting layout.
    return (ActivityPromptSettingBinding)bind(component, view, com.renvivo.app.R.layout.activity_prompt_setting);
  }
}
