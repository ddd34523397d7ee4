/*
 * Gives typed, non-null access to the views of activity_smart_meeting, including a nested toolbar
 * binding. The inflate and bind overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The inflate paths end in ViewDataBinding.inflateInternal
 * with this layout id, while bind attaches to a tree that is already inflated. A concrete subclass
 * passes every view to the protected constructor, which stores them in final fields that stay
 * fixed afterwards.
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
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.scroll.CustomNestedScrollView;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

/**
 * Callers hold this abstract type, and ViewDataBinding picks the concrete class that matches the
 * layout.
 */
public abstract class ActivitySmartMeetingBinding extends ViewDataBinding {
  /**
   * attachmentRecyclerView and memberRecyclerView share a type, so confusing the two fields
   * compiles without error.
   */
  @NonNull
  public final RecyclerView attachmentRecyclerView;

  /**
   * These ShapeTextView and ShapeImageView types come from com.hjq.shape.view and are distinct
   * classes from the same-named ones in ActivitySchoolCloudBinding, so a cast between them fails
   * at run time.
   */
  @NonNull
  public final ShapeTextView btStartMeeting;

  @NonNull
  public final ShapeTextView btStartOrPauseRecord;

  @NonNull
  public final ShapeTextView btStopMeeting;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivEditSponsor;

  @NonNull
  public final ImageView ivExpandAttachment;

  @NonNull
  public final ShapeImageView ivFocus;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llRecording;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final RecyclerView memberRecyclerView;

  @NonNull
  public final CustomNestedScrollView scrollView;

  /**
   * titleBar is an IncludeToolbarBinding, not a view; the toolbar's own views are reached through
   * its fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvAllMember;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final TextView tvRecordingDuration;

  @NonNull
  public final TextView tvRecordingTips;

  @NonNull
  public final TextView tvSponsor;

  @NonNull
  public final TextView tvStarRecordingTips;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewBottom is a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final ShapeView viewStatus;

  /**
   * _localFieldCount is passed through untouched and sizes the base class's table of observed
   * objects. Arguments are matched by position, so views of the same type must arrive in this
   * exact order.
   */
  protected ActivitySmartMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView attachmentRecyclerView, ShapeTextView btStartMeeting,
      ShapeTextView btStartOrPauseRecord, ShapeTextView btStopMeeting, ConstraintLayout clContent,
      ImageView ivEditSponsor, ImageView ivExpandAttachment, ShapeImageView ivFocus,
      LinearLayout llAttachment, LinearLayout llContent, LinearLayout llHead,
      LinearLayout llRecording, LottieAnimationView lottieAnimationView,
      RecyclerView memberRecyclerView, CustomNestedScrollView scrollView,
      IncludeToolbarBinding titleBar, TextView tvAllMember, TextView tvAttachment,
      TextView tvRecordingDuration, TextView tvRecordingTips, TextView tvSponsor,
      TextView tvStarRecordingTips, TextView tvStatus, TextView tvTime, TextView tvTitle,
      View viewBottom, ShapeView viewStatus) {
    // The base class must be set up before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentRecyclerView = attachmentRecyclerView;
    this.btStartMeeting = btStartMeeting;
    this.btStartOrPauseRecord = btStartOrPauseRecord;
    this.btStopMeeting = btStopMeeting;
    this.clContent = clContent;
    this.ivEditSponsor = ivEditSponsor;
    this.ivExpandAttachment = ivExpandAttachment;
    this.ivFocus = ivFocus;
    this.llAttachment = llAttachment;
    this.llContent = llContent;
    this.llHead = llHead;
    this.llRecording = llRecording;
    this.lottieAnimationView = lottieAnimationView;
    this.memberRecyclerView = memberRecyclerView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAllMember = tvAllMember;
    this.tvAttachment = tvAttachment;
    this.tvRecordingDuration = tvRecordingDuration;
    this.tvRecordingTips = tvRecordingTips;
    this.tvSponsor = tvSponsor;
    this.tvStarRecordingTips = tvStarRecordingTips;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewStatus = viewStatus;
  }

  @NonNull
  public static ActivitySmartMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySmartMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the newly inflated tree, cast to this type.
    return ViewDataBinding.<ActivitySmartMeetingBinding>inflateInternal(inflater, R.layout.activity_smart_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmartMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySmartMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root without layout parameters.
    return ViewDataBinding.<ActivitySmartMeetingBinding>inflateInternal(inflater, R.layout.activity_smart_meeting, null, false, component);
  }

  public static ActivitySmartMeetingBinding bind(@NonNull View view) {
    // The view must come from activity_smart_meeting, or the cast in the overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmartMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind choose this layout's binding class.
    return (ActivitySmartMeetingBinding)bind(component, view, R.layout.activity_smart_meeting);
  }
}
