/*
 * Abstract binding for the activity_baby_online layout. It holds a final reference to each view
 * the layout gives an id to, and offers static factories that either inflate the layout or wrap a
 * view that is already inflated. Every overload without a component argument supplies
 * DataBindingUtil's default component and delegates to a deprecated overload. Those overloads hand
 * the layout id to ViewDataBinding's inflateInternal or bind. ActivityBabyOnlineBindingImpl
 * resolves the views and passes them to the protected constructor.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.customview.ShoppingCar;
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityBabyOnlineBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppCompatButton btOpen;

  @NonNull
  public final AppCompatButton btPendingReview;

  @NonNull
  public final AppCompatButton btRenewal;

  @NonNull
  public final ConstraintLayout clPlay;

  @NonNull
  public final ShoppingCar dragView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivDragViewClose;

  @NonNull
  public final ImageView ivMonitorDailyReport;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llNotOpened;

  @NonNull
  public final MagicIndicator miNotOpened;

  @NonNull
  public final BabyOnlineVideoPlayer player;

  /**
   * Unlike the other fields this is a nested binding, not a view; the subclass builds it with
   * IncludeToolbarBinding.bind on the included toolbar's root view.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvUnauthorized;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ViewPager2 vpNotOpened;

  /**
   * Parameters follow the field names in alphabetical order, not the order of views in the layout,
   * so a subclass must pass each view in this order whatever slot index it came from.
   */
  protected ActivityBabyOnlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, AppCompatButton btOpen, AppCompatButton btPendingReview,
      AppCompatButton btRenewal, ConstraintLayout clPlay, ShoppingCar dragView,
      MagicIndicator indicator, ImageView ivBanner, ImageView ivDragViewClose,
      ImageView ivMonitorDailyReport, LinearLayout llBottom, LinearLayout llNotOpened,
      MagicIndicator miNotOpened, BabyOnlineVideoPlayer player, IncludeToolbarBinding titleBar,
      TextView tvUnauthorized, ViewPager2 viewPager, ViewPager2 vpNotOpened) {
    // _localFieldCount is how many observable fields the base class tracks for change
    // notifications; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.btOpen = btOpen;
    this.btPendingReview = btPendingReview;
    this.btRenewal = btRenewal;
    this.clPlay = clPlay;
    this.dragView = dragView;
    this.indicator = indicator;
    this.ivBanner = ivBanner;
    this.ivDragViewClose = ivDragViewClose;
    this.ivMonitorDailyReport = ivMonitorDailyReport;
    this.llBottom = llBottom;
    this.llNotOpened = llNotOpened;
    this.miNotOpened = miNotOpened;
    this.player = player;
    this.titleBar = titleBar;
    this.tvUnauthorized = tvUnauthorized;
    this.viewPager = viewPager;
    this.vpNotOpened = vpNotOpened;
  }

  @NonNull
  public static ActivityBabyOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component here, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_baby_online under root; when attachToRoot is true the new view is
    // added to root, and otherwise root only supplies layout parameters.
    return ViewDataBinding.<ActivityBabyOnlineBinding>inflateInternal(inflater, R.layout.activity_baby_online, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated root gets no layout parameters from a
    // parent until the caller adds it somewhere.
    return ViewDataBinding.<ActivityBabyOnlineBinding>inflateInternal(inflater, R.layout.activity_baby_online, null, false, component);
  }

  public static ActivityBabyOnlineBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyOnlineBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (ActivityBabyOnlineBinding)bind(component, view, R.layout.activity_baby_online);
  }
}
