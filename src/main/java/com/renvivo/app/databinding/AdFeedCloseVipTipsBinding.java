/*
 * View binding for the feed ad's close-tips layout. inflate always inflates without attaching,
 * adds the root to parent itself when asked, and then calls bind. bind looks up each required
 * child by id in order. It either builds the binding or throws, naming the first id it could not
 * find. The root view serves as both getRoot's result and llRoot.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public final class AdFeedCloseVipTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root for both.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final ShapeTextView tvClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeTextView tvVipRemove;

  private AdFeedCloseVipTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llRoot, @NonNull ShapeTextView tvClose,
      @NonNull TextView tvTitle, @NonNull ShapeTextView tvVipRemove) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
    this.tvVipRemove = tvVipRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdFeedCloseVipTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdFeedCloseVipTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind
    // expects. parent must be non-null when attachToParent is true, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.ad_feed_close_vip_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdFeedCloseVipTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the resource that was not found. For instance, a missing
    // tvTitle skips tvVipRemove's lookup and reports tvTitle.
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.tvClose;
      ShapeTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVipRemove;
      ShapeTextView tvVipRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvVipRemove == null) {
        break missingId;
      }

      return new AdFeedCloseVipTipsBinding((ConstraintLayout) rootView, llRoot, tvClose, tvTitle,
          tvVipRemove);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
