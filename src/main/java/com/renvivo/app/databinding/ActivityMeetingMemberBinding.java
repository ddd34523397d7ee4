/*
 * Typed holder for the activity_meeting_member layout, exposing its RecyclerView rv and the
 * included toolbar binding titleBar. The static inflate and bind methods go through the data
 * binding library. Overloads without a component use DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated variants that accept one.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class ActivityMeetingMemberBinding extends ViewDataBinding {
  public final RecyclerView rv;

  public final IncludeToolbarBinding titleBar;

  /**
   * _localFieldCount tells the base class how many observed fields to track;
   * ActivityMeetingMemberBindingImpl passes 0.
   */
  protected ActivityMeetingMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.titleBar = titleBar;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the tree is not added to it.
   */
  public static ActivityMeetingMemberBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeetingMemberBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityMeetingMemberBinding)ViewDataBinding.<ActivityMeetingMemberBinding>inflateInternal(inflater, R.layout.activity_meeting_member, root, attachToRoot, component);
  }

  /**
   * Passes a null parent with attachToRoot false, so the returned root is detached.
   */
  public static ActivityMeetingMemberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeetingMemberBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityMeetingMemberBinding)ViewDataBinding.<ActivityMeetingMemberBinding>inflateInternal(inflater, R.layout.activity_meeting_member, null, false, component);
  }

  public static ActivityMeetingMemberBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeetingMemberBinding bind(View view, Object component) {
    // Binding is keyed by this layout's resource id, and the result is cast to this type.
    return (ActivityMeetingMemberBinding)bind(component, view, R.layout.activity_meeting_member);
  }
}
