/*
 * Holds one final reference for each view with an id in the activity_listening_recorder layout,
 * from the start, pause and stop buttons to the status texts, the Lottie animation and the custom
 * scroll view, plus a nested binding for the included toolbar. The static inflate overloads
 * inflate the layout through ViewDataBinding.inflateInternal and return the binding, while bind
 * wraps a view that already exists. Either way the concrete subclass fills the fields once in its
 * constructor, and they never change afterwards.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.scroll.CustomNestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

/**
 * Data-binding base for the activity_listening_recorder layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityListeningRecorderBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView btStart;

  @NonNull
  public final ShapeTextView btStartOrPauseRecord;

  @NonNull
  public final ShapeTextView btStop;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ShapeImageView ivFocus;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llRecording;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final CustomNestedScrollView scrollView;

  /**
   * This is a binding rather than a view, because the toolbar comes from an included layout and
   * its own views are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvRecordingDuration;

  @NonNull
  public final TextView tvRecordingTips;

  @NonNull
  public final TextView tvStarRecordingTips;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final ShapeView viewStatus;

  /**
   * Parameter order must match the argument order in the subclass constructor. Several neighbours
   * share a type (three ShapeTextViews, nine TextViews), so a swap would still compile but wire
   * the wrong view to a field.
   */
  protected ActivityListeningRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView btStart,
      ShapeTextView btStartOrPauseRecord,
      ShapeTextView btStop,
      ConstraintLayout clContent,
      ShapeImageView ivFocus,
      ImageView ivPic,
      LinearLayout llContent,
      LinearLayout llHead,
      LinearLayout llRecording,
      LottieAnimationView lottieAnimationView,
      CustomNestedScrollView scrollView,
      IncludeToolbarBinding titleBar,
      TextView tvClassName,
      TextView tvRecordingDuration,
      TextView tvRecordingTips,
      TextView tvStarRecordingTips,
      TextView tvStatus,
      TextView tvStudentName,
      TextView tvTeacherName,
      TextView tvTime,
      TextView tvTitle,
      View viewBottom,
      ShapeView viewStatus) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btStart = btStart;
    this.btStartOrPauseRecord = btStartOrPauseRecord;
    this.btStop = btStop;
    this.clContent = clContent;
    this.ivFocus = ivFocus;
    this.ivPic = ivPic;
    this.llContent = llContent;
    this.llHead = llHead;
    this.llRecording = llRecording;
    this.lottieAnimationView = lottieAnimationView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvClassName = tvClassName;
    this.tvRecordingDuration = tvRecordingDuration;
    this.tvRecordingTips = tvRecordingTips;
    this.tvStarRecordingTips = tvStarRecordingTips;
    this.tvStatus = tvStatus;
    this.tvStudentName = tvStudentName;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewStatus = viewStatus;
  }

  @NonNull
  public static ActivityListeningRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the process-wide default DataBindingComponent, which is null unless one was set
    // through DataBindingUtil, and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityListeningRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_listening_recorder, attaching it to root only
    // when attachToRoot is true, and returns the binding built for the new view. With a null root,
    // no parent layout params are applied.
    return ViewDataBinding.<ActivityListeningRecorderBinding>inflateInternal(inflater, R.layout.activity_listening_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityListeningRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityListeningRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the form above but with no parent, so the result is detached and suits
    // setContentView or a later addView.
    return ViewDataBinding.<ActivityListeningRecorderBinding>inflateInternal(inflater, R.layout.activity_listening_recorder, null, false, component);
  }

  public static ActivityListeningRecorderBinding bind(@NonNull View view) {
    // Use this for a view already inflated from this layout, such as an activity's content; the
    // default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityListeningRecorderBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns a generic ViewDataBinding, so the cast narrows it;
    // the layout id tells it which binding class to build.
    return (ActivityListeningRecorderBinding)bind(component, view, R.layout.activity_listening_recorder);
  }
}
