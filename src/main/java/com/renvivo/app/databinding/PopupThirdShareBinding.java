/*
 * Holds the views of the third-party share popup: a cancel icon and three text targets (tvLink,
 * tvWxFriends, tvWxMoments) under a LinearLayout root. The inflate methods create the view tree
 * and pass it to bind. bind checks the four ids in field order and throws a NullPointerException
 * naming the first one absent, so every field of a returned binding is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * Binding for popup_third_share.
 */
public final class PopupThirdShareBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reached by callers only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvWxFriends;

  @NonNull
  public final TextView tvWxMoments;

  private PopupThirdShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancel, @NonNull TextView tvLink, @NonNull TextView tvWxFriends, @NonNull TextView tvWxMoments) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvLink = tvLink;
    this.tvWxFriends = tvWxFriends;
    this.tvWxMoments = tvWxMoments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupThirdShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupThirdShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; when attachToParent is true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_third_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupThirdShareBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // Lookups run ivCancel, tvLink, tvWxFriends, tvWxMoments, and the first null breaks to the
    // throw with id left pointing at it.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvWxFriends;
      TextView tvWxFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvWxFriends == null) {
        break missingId;
      }

      id = R.id.tvWxMoments;
      TextView tvWxMoments = ViewBindings.findChildViewById(rootView, id);
      if (tvWxMoments == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root view itself must be a LinearLayout for
      // the cast.
      return new PopupThirdShareBinding((LinearLayout) rootView, ivCancel, tvLink, tvWxFriends, tvWxMoments);
    }
    // For example, a layout without tvLink leaves id as R.id.tvLink, so the message ends in
    // id/tvLink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
