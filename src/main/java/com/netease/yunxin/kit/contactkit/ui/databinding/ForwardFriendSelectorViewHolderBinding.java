/*
 * Binds forward_friend_selector_view_holder, a ConstraintLayout tree with an avatar, a radio
 * button and a name TextView. bind looks up three ids and also stores the root itself in the
 * public rootView field. inflate always delegates to bind, which either returns a full binding or
 * throws naming the first missing id.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class ForwardFriendSelectorViewHolderBinding implements ViewBinding {
  /**
   * The object getRoot returns. bind also stores it, under the same cast, in the public rootView
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final AppCompatRadioButton rbSelector;

  /**
   * Not found by id; bind fills it with the root cast to ConstraintLayout, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  private ForwardFriendSelectorViewHolderBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ContactAvatarView avatarView, @NonNull AppCompatRadioButton rbSelector,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvName) {
    this.rootView_ = rootView_;
    this.avatarView = avatarView;
    this.rbSelector = rbSelector;
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ForwardFriendSelectorViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached with parent only supplying layout params, then adds the view to parent when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ForwardFriendSelectorViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forward_friend_selector_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardFriendSelectorViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.rb_selector;
      AppCompatRadioButton rbSelector = ViewBindings.findChildViewById(rootView, id);
      if (rbSelector == null) {
        break missingId;
      }

      // The cast runs after avatar_view and rb_selector have been found. A non-ConstraintLayout
      // root therefore throws ClassCastException here, before tv_name is checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Passes the root twice, inline-cast for rootView_ and as rootView2 for rootView.
      return new ForwardFriendSelectorViewHolderBinding((ConstraintLayout) rootView, avatarView,
          rbSelector, rootView2, tvName);
    }
    // Lookups run avatar_view, rb_selector, tv_name, so the earliest missing one in that order is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
