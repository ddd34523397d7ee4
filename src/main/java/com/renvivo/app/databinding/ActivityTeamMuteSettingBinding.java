/*
 * Declares typed references to the views of the team mute setting layout, built on the data
 * binding base class rather than on plain lookups. Every inflate and bind overload funnels into
 * ViewDataBinding with the same layout resource. The data binding runtime then supplies the
 * concrete subclass that fills these fields. Overloads without a component argument pass along the
 * default data binding component. The title bar is held as the included toolbar's own binding, so
 * its inner views are reached through that binding.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.hjq.shape.view.ShapeTextView;

public abstract class ActivityTeamMuteSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutType;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final PerfectTextView tvAdd;

  @NonNull
  public final ShapeTextView tvOk;

  @NonNull
  public final TextView tvType;

  /**
   * Protected so that only the concrete subclass calls it. _localFieldCount tells the base class
   * how many observable fields it must track.
   */
  protected ActivityTeamMuteSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutBottom, LinearLayout layoutType, RecyclerView recyclerView,
      RecyclerView rvBottom, IncludeToolbarBinding titleBar, PerfectTextView tvAdd,
      ShapeTextView tvOk, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottom = layoutBottom;
    this.layoutType = layoutType;
    this.recyclerView = recyclerView;
    this.rvBottom = rvBottom;
    this.titleBar = titleBar;
    this.tvAdd = tvAdd;
    this.tvOk = tvOk;
    this.tvType = tvType;
  }

  @NonNull
  public static ActivityTeamMuteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the globally registered default component, which may be null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityTeamMuteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it through the data binding runtime. It
    // attaches the result to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityTeamMuteSettingBinding>inflateInternal(inflater, R.layout.activity_team_mute_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamMuteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityTeamMuteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and carries no parent layout
    // params.
    return ViewDataBinding.<ActivityTeamMuteSettingBinding>inflateInternal(inflater, R.layout.activity_team_mute_setting, null, false, component);
  }

  public static ActivityTeamMuteSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityTeamMuteSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind builds the binding registered for this layout id from the given view. The
    // result is then cast to this type.
    return (ActivityTeamMuteSettingBinding)bind(component, view, R.layout.activity_team_mute_setting);
  }
}
