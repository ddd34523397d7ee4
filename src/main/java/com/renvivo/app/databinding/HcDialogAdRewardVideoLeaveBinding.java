/*
 * Binds the hc_dialog_ad_reward_video_leave layout: inflate builds the tree, and bind collects
 * three TextViews and two plain Views by id into the final fields of the binding. Any absent child
 * makes bind throw a NullPointerException naming that id instead of returning a partial binding.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class HcDialogAdRewardVideoLeaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * v1 and v2 are typed as plain View, so the layout can declare any view class for them without
   * the assignment in bind failing.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  private HcDialogAdRewardVideoLeaveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLeftBtn, @NonNull TextView tvRightBtn, @NonNull TextView tvTitle,
      @NonNull View v1, @NonNull View v2) {
    this.rootView = rootView;
    this.tvLeftBtn = tvLeftBtn;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HcDialogAdRewardVideoLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HcDialogAdRewardVideoLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView rather than by the inflater, so a true attachToParent with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.hc_dialog_ad_reward_video_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HcDialogAdRewardVideoLeaveBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tvLeftBtn, tvRightBtn, tvTitle, v1, v2, and the first null breaks out with id
    // still set to that child; a missing tvTitle is reported even if v2 is missing too.
    missingId: {
      id = R.id.tvLeftBtn;
      TextView tvLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tvRightBtn;
      TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root must be a LinearLayout or this
      // cast throws a ClassCastException.
      return new HcDialogAdRewardVideoLeaveBinding((LinearLayout) rootView, tvLeftBtn, tvRightBtn,
          tvTitle, v1, v2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
