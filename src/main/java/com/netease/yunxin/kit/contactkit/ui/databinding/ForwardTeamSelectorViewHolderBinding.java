/*
 * Inflates or wraps a row layout holding an avatar, a radio button, a count label and a name
 * label, and exposes them as typed final fields. Both inflate overloads feed bind, which looks up
 * children in a fixed order and throws NullPointerException naming the first one it cannot find.
 * The root must be a ConstraintLayout; the one cast reference is stored both behind getRoot and as
 * the public rootView field.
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

public final class ForwardTeamSelectorViewHolderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same ConstraintLayout here and in the public rootView
   * field, so the two never differ.
   */
  @NonNull private final ConstraintLayout rootView_;

  @NonNull public final ContactAvatarView avatarView;

  @NonNull public final AppCompatRadioButton rbSelector;

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView tvCount;

  @NonNull public final TextView tvName;

  private ForwardTeamSelectorViewHolderBinding(
      @NonNull ConstraintLayout rootView_,
      @NonNull ContactAvatarView avatarView,
      @NonNull AppCompatRadioButton rbSelector,
      @NonNull ConstraintLayout rootView,
      @NonNull TextView tvCount,
      @NonNull TextView tvName) {
    this.rootView_ = rootView_;
    this.avatarView = avatarView;
    this.rbSelector = rbSelector;
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ForwardTeamSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardTeamSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, which is what bind needs;
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.forward_team_selector_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardTeamSelectorViewHolderBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup; after a break it identifies the child that was not
    // found.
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

      // The cast runs after avatar_view and rb_selector are found but before tv_count and tv_name,
      // so a wrong root type throws ClassCastException ahead of any error for those two.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView_ is passed twice, filling both the private field behind getRoot and the public
      // rootView field.
      return new ForwardTeamSelectorViewHolderBinding(rootView_, avatarView, rbSelector,
          rootView_, tvCount, tvName);
    }
    // For example, with only tv_count absent, id equals R.id.tv_count here and the message ends in
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
