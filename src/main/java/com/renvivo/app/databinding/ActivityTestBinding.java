/*
 * Gives typed, final references to the activity_test layout: rows of buttons, an ad FrameLayout, a
 * NestedScrollView, the included toolbar binding, a SampleCoverVideo and a VideoView. It also
 * declares one bindable variable, a TestActivity.OnClick handler that the layout can refer to.
 * Static inflate and bind factories create the binding from a LayoutInflater or from a view that
 * is already inflated. Overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * deprecated twins, which hand R.layout.activity_test to ViewDataBinding. setClick is abstract, so
 * a subclass supplies the code that stores the handler, and getClick reads it back from the
 * protected field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.SampleCoverVideo;
import com.renvivo.app.ui.test.TestActivity;
import com.hjq.shape.view.ShapeButton;

public abstract class ActivityTestBinding extends ViewDataBinding {
  public final AppCompatButton btnBgWhite;

  public final ShapeButton btnBlueWhite;

  public final AppCompatButton btnClick;

  public final AppCompatButton btnDeviceManager;

  public final AppCompatButton btnDialog1;

  public final AppCompatButton btnDialog2;

  public final AppCompatButton btnDialog3;

  public final AppCompatButton btnDialog4;

  public final AppCompatButton btnFaceEnter;

  public final AppCompatButton btnJump1;

  public final AppCompatButton btnJump2;

  public final AppCompatButton btnSchoolCloud;

  public final AppCompatButton btnShowErrorDialog;

  public final AppCompatButton btnShowErrorToast;

  public final AppCompatButton btnShowLoadingDialog;

  public final AppCompatButton btnShowLoadingDialogNoText;

  public final AppCompatButton btnShowSuccessDialog;

  public final AppCompatButton btnShowSuccessToast;

  public final AppCompatButton btnShowToast;

  public final AppCompatButton btnShowWarnDialog;

  public final AppCompatButton btnShowWarnToast;

  public final AppCompatButton btnUnClick;

  public final FrameLayout layoutAd;

  public final NestedScrollView scrollView;

  /**
   * Wraps the included toolbar layout.
   */
  public final IncludeToolbarBinding titleBar;

  public final SampleCoverVideo videoPlayer;

  public final VideoView videoView;

  @Bindable
  protected TestActivity.OnClick mClick;

  /**
   * The parameters follow the alphabetical order of the field names, from btnBgWhite to videoView.
   * Any subclass must pass its views in exactly this order: if a view is added, for example
   * between layoutAd and scrollView, every later argument shifts by one. btnBlueWhite is the only
   * ShapeButton among the buttons.
   */
  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnBgWhite, ShapeButton btnBlueWhite, AppCompatButton btnClick,
      AppCompatButton btnDeviceManager, AppCompatButton btnDialog1, AppCompatButton btnDialog2,
      AppCompatButton btnDialog3, AppCompatButton btnDialog4, AppCompatButton btnFaceEnter,
      AppCompatButton btnJump1, AppCompatButton btnJump2, AppCompatButton btnSchoolCloud,
      AppCompatButton btnShowErrorDialog, AppCompatButton btnShowErrorToast,
      AppCompatButton btnShowLoadingDialog, AppCompatButton btnShowLoadingDialogNoText,
      AppCompatButton btnShowSuccessDialog, AppCompatButton btnShowSuccessToast,
      AppCompatButton btnShowToast, AppCompatButton btnShowWarnDialog,
      AppCompatButton btnShowWarnToast, AppCompatButton btnUnClick, FrameLayout layoutAd,
      NestedScrollView scrollView, IncludeToolbarBinding titleBar, SampleCoverVideo videoPlayer,
      VideoView videoView) {
    // Only the superclass learns _localFieldCount; the 27 view fields below are each assigned once
    // and are never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBgWhite = btnBgWhite;
    this.btnBlueWhite = btnBlueWhite;
    this.btnClick = btnClick;
    this.btnDeviceManager = btnDeviceManager;
    this.btnDialog1 = btnDialog1;
    this.btnDialog2 = btnDialog2;
    this.btnDialog3 = btnDialog3;
    this.btnDialog4 = btnDialog4;
    this.btnFaceEnter = btnFaceEnter;
    this.btnJump1 = btnJump1;
    this.btnJump2 = btnJump2;
    this.btnSchoolCloud = btnSchoolCloud;
    this.btnShowErrorDialog = btnShowErrorDialog;
    this.btnShowErrorToast = btnShowErrorToast;
    this.btnShowLoadingDialog = btnShowLoadingDialog;
    this.btnShowLoadingDialogNoText = btnShowLoadingDialogNoText;
    this.btnShowSuccessDialog = btnShowSuccessDialog;
    this.btnShowSuccessToast = btnShowSuccessToast;
    this.btnShowToast = btnShowToast;
    this.btnShowWarnDialog = btnShowWarnDialog;
    this.btnShowWarnToast = btnShowWarnToast;
    this.btnUnClick = btnUnClick;
    this.layoutAd = layoutAd;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.videoPlayer = videoPlayer;
    this.videoView = videoView;
  }

  /**
   * Abstract here; the implementing subclass writes mClick and decides how the views pick up the
   * new handler. null is accepted.
   */
  public abstract void setClick(@Nullable TestActivity.OnClick click);

  @Nullable
  public TestActivity.OnClick getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view joins root; when false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id determines which concrete binding the framework creates.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller adds the returned root view itself.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, null, false, component);
  }

  public static ActivityTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that bind returns to this layout's type.
    return (ActivityTestBinding)bind(component, view, R.layout.activity_test);
  }
}
