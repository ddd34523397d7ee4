/*
 * Binds a ConstraintLayout root to a single required child, a ContactAvatarView under avatar_view.
 * Both inflate overloads end in bind. With only one lookup, bind throws directly when it fails
 * instead of breaking out of a labeled block. The root is stored twice, as rootView_ for getRoot
 * and as the public rootView, both the same instance.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class FunForwardSelectedSelectorViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ContactAvatarView avatarView;

  /**
   * This is the same object as rootView_; bind casts the one root into two variables.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only bind calls this, after the avatar lookup has succeeded.
   */
  private FunForwardSelectedSelectorViewHolderBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ContactAvatarView avatarView, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.avatarView = avatarView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FunForwardSelectedSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunForwardSelectedSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the row and not the parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fun_forward_selected_selector_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunForwardSelectedSelectorViewHolderBinding bind(@NonNull View rootView) {
    int id = R.id.avatar_view;
    ContactAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
    if (avatarView == null) {
      // The message names avatar_view in package:type/entry form, since it is the only required
      // ID.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // These two casts of the same root fill both root fields. Each cast throws ClassCastException
    // if the root is not a ConstraintLayout.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;
    ConstraintLayout rootView2 = (ConstraintLayout) rootView;

    return new FunForwardSelectedSelectorViewHolderBinding(rootView_, avatarView, rootView2);
  }
}
