/*
 * Binds a ConstraintLayout list-row root to its avatar, radio button and two text views, found
 * under avatar_view, rb_selector, tv_count and tv_name. inflate always delegates to bind. bind
 * checks each ID in order and throws a NullPointerException naming the first one it cannot find.
 * The root is exposed twice: getRoot returns rootView_, and the public rootView field holds the
 * same instance.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class FunForwardConversationSelectorViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ContactAvatarView avatarView;

  @NonNull
  public final RadioButton rbSelector;

  /**
   * This is the same object as rootView_, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, so all five fields are non-null and both root fields refer to one view.
   */
  private FunForwardConversationSelectorViewHolderBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ContactAvatarView avatarView, @NonNull RadioButton rbSelector,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvCount, @NonNull TextView tvName) {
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
  public static FunForwardConversationSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunForwardConversationSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its LayoutParams without attaching the view, so the value bind receives is
    // the row itself and not the parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fun_forward_conversation_selector_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunForwardConversationSelectorViewHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its ID.
    int id;
    // Lookups run in the order avatar_view, rb_selector, tv_count, tv_name. The first null stops
    // the sequence with id still set to that view's ID.
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.rb_selector;
      RadioButton rbSelector = ViewBindings.findChildViewById(rootView, id);
      if (rbSelector == null) {
        break missingId;
      }

      // No lookup happens for this field; the root itself fills it. id is not updated, so a root
      // that is not a ConstraintLayout throws ClassCastException rather than the missing-view
      // error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      return new FunForwardConversationSelectorViewHolderBinding((ConstraintLayout) rootView, avatarView,
          rbSelector, rootLayout, tvCount, tvName);
    }
    // The reported name comes from whichever ID id held at the break, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
