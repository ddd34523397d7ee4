/*
 * Binds the six children of the team_member_list_item layout to final fields of one holder. These
 * include a ContactAvatarView, an AppCompatRadioButton inside a FrameLayout, and three text views.
 * inflate creates the tree from the layout resource and passes it to bind. bind looks up each
 * child and either returns the filled holder or throws naming the first missing id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

public final class TeamMemberListItemBinding implements ViewBinding {
  /**
   * Top of the item's view tree, returned by getRoot. All six public fields are views found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactAvatarView cavUserIcon;

  @NonNull
  public final FrameLayout selectLayout;

  @NonNull
  public final AppCompatRadioButton selectorCb;

  @NonNull
  public final ShapeTextView tvIdentify;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvUserName;

  /**
   * Called only from bind, after every argument has been null-checked. The argument order there
   * must match this parameter list.
   */
  private TeamMemberListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactAvatarView cavUserIcon, @NonNull FrameLayout selectLayout,
      @NonNull AppCompatRadioButton selectorCb, @NonNull ShapeTextView tvIdentify,
      @NonNull TextView tvRemove, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.cavUserIcon = cavUserIcon;
    this.selectLayout = selectLayout;
    this.selectorCb = selectorCb;
    this.tvIdentify = tvIdentify;
    this.tvRemove = tvRemove;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML yield no LayoutParams. The
    // three-argument overload, given the hosting ViewGroup and false, keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, while the parent, if any, still
    // provides LayoutParams.
    View root = inflater.inflate(R.layout.team_member_list_item, parent, false);
    // addView runs on the parent, so a true flag with a null parent throws NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMemberListItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each check that fails leaves id at the child that was not found. For example, if selectorCb
    // is missing after cavUserIcon and selectLayout succeed, the error reports R.id.selectorCb,
    // and tvIdentify, tvRemove and tvUserName are never searched.
    missingId: {
      id = R.id.cavUserIcon;
      ContactAvatarView cavUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (cavUserIcon == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      FrameLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.selectorCb;
      AppCompatRadioButton selectorCb = ViewBindings.findChildViewById(rootView, id);
      if (selectorCb == null) {
        break missingId;
      }

      id = R.id.tvIdentify;
      ShapeTextView tvIdentify = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentify == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // All six views were found. Construction still requires the given root to be a
      // ConstraintLayout, or the cast throws.
      return new TeamMemberListItemBinding((ConstraintLayout) rootView, cavUserIcon, selectLayout,
          selectorCb, tvIdentify, tvRemove, tvUserName);
    }
    // Turns the integer id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
