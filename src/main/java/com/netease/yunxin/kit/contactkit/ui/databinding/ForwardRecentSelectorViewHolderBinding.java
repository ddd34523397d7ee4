/*
 * Inflates or wraps a row layout holding an avatar, a radio button and a name label, and exposes
 * those views as typed final fields. Both inflate overloads end in bind, which looks up each child
 * by ID in a fixed order and throws on the first one it cannot find. The root must be a
 * ConstraintLayout because bind casts it, and the same root object is stored twice: once behind
 * getRoot and once as the public rootView field.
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

public final class ForwardRecentSelectorViewHolderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same ConstraintLayout for this and for the public
   * rootView field, so both always refer to one object.
   */
  @NonNull private final ConstraintLayout rootView_;

  @NonNull public final ContactAvatarView avatarView;

  @NonNull public final AppCompatRadioButton rbSelector;

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView tvName;

  private ForwardRecentSelectorViewHolderBinding(
      @NonNull ConstraintLayout rootView_,
      @NonNull ContactAvatarView avatarView,
      @NonNull AppCompatRadioButton rbSelector,
      @NonNull ConstraintLayout rootView,
      @NonNull TextView tvName) {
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
  public static ForwardRecentSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's XML layout params are not built for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardRecentSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which bind needs. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.forward_recent_selector_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardRecentSelectorViewHolderBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break out of the labelled block it still names
    // the child that was not found.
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

      // This cast runs before tv_name is looked up, so a root of another type fails with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ForwardRecentSelectorViewHolderBinding(rootView_, avatarView, rbSelector,
          rootView_, tvName);
    }
    // For a missing tv_name this gives a name of the form package:id/tv_name, which becomes the
    // end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
