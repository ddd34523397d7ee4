/*
 * Gives typed access to the popup_obtain_flower layout: an AppCompatButton, an ImageView, a nested
 * LinearLayout and three TextViews under a LinearLayout root. Both inflate overloads create the
 * view tree and pass it to bind. bind finds each child by id, stops at the first one missing, and
 * throws a NullPointerException that names it. Only when all six are found does the private
 * constructor store them, so no public field is ever null.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * Binding for popup_obtain_flower.
 */
public final class PopupObtainFlowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnRewardVideo;

  @NonNull
  public final ImageView ivCancel;

  /**
   * A LinearLayout below the root, separate from it; the root is reached only through getRoot.
   */
  @NonNull
  public final LinearLayout layoutAd;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFlowerCount;

  @NonNull
  public final TextView tvTitle;

  private PopupObtainFlowerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnRewardVideo, @NonNull ImageView ivCancel, @NonNull LinearLayout layoutAd, @NonNull TextView tvContent, @NonNull TextView tvFlowerCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRewardVideo = btnRewardVideo;
    this.ivCancel = ivCancel;
    this.layoutAd = layoutAd;
    this.tvContent = tvContent;
    this.tvFlowerCount = tvFlowerCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupObtainFlowerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and its root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupObtainFlowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so parent only lends layout params. The view joins parent below
    // when attachToParent is true, and that call throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.popup_obtain_flower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupObtainFlowerBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // The order is fixed, from btnRewardVideo through tvTitle. If, say, tvContent is missing, the
    // block breaks with id set to R.id.tvContent, and tvFlowerCount and tvTitle are never looked
    // up.
    missingId: {
      id = R.id.btnRewardVideo;
      AppCompatButton btnRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardVideo == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.layoutAd;
      // findChildViewById is generic, so if the view with this id is not a LinearLayout, the
      // assignment throws ClassCastException, not a missing-view error.
      LinearLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFlowerCount;
      TextView tvFlowerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowerCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupObtainFlowerBinding((LinearLayout) rootView, btnRewardVideo, ivCancel, layoutAd, tvContent, tvFlowerCount, tvTitle);
    }
    // Runs only after a break. The resource name of the saved id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
