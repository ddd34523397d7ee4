/*
 * Binds the views of the team_manager_activity layout to typed fields. inflate inflates that
 * layout and passes its root to bind. bind finds each required descendant by id in a set order and
 * builds the instance once all are found; otherwise it throws a NullPointerException carrying the
 * resource name of the first absent id. The root must be a ConstraintLayout, because it is cast
 * and kept for getRoot. Three fields are ConstraintLayout Group helpers rather than drawn widgets,
 * and bg1 is typed only as View.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class TeamManagerActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout declares under this id.
   */
  @NonNull
  public final View bg1;

  /**
   * A ConstraintLayout Group: changing its visibility applies to the views it references in the
   * layout, so several widgets can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group gpMute;

  @NonNull
  public final Group inviteGroup;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvEditManager;

  /**
   * Each ...Permission field has a ...Value counterpart with the same prefix, and bind requires
   * both halves of every pair.
   */
  @NonNull
  public final TextView tvInviteOtherPermission;

  @NonNull
  public final TextView tvInviteOtherValue;

  @NonNull
  public final TextView tvManagerCount;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvMuteValue;

  @NonNull
  public final TextView tvNotifyAllMembersPermission;

  @NonNull
  public final TextView tvNotifyAllMembersValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopStickyPermission;

  @NonNull
  public final TextView tvTopStickyValue;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvUpdateInfoPermission;

  @NonNull
  public final TextView tvUpdateInfoValue;

  @NonNull
  public final Group updateGroup;

  /**
   * Private; only bind calls it, after checking every view. Most parameters are TextView, so the
   * argument order in bind must track this list exactly, since a swap compiles but wires the wrong
   * widgets.
   */
  private TeamManagerActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View bg1,
      @NonNull Group gpMute, @NonNull Group inviteGroup, @NonNull ImageView ivBack,
      @NonNull TextView tvEditManager, @NonNull TextView tvInviteOtherPermission,
      @NonNull TextView tvInviteOtherValue, @NonNull TextView tvManagerCount,
      @NonNull TextView tvMute, @NonNull TextView tvMuteValue,
      @NonNull TextView tvNotifyAllMembersPermission, @NonNull TextView tvNotifyAllMembersValue,
      @NonNull TextView tvTitle, @NonNull TextView tvTopStickyPermission,
      @NonNull TextView tvTopStickyValue, @NonNull TextView tvTransfer,
      @NonNull TextView tvUpdateInfoPermission, @NonNull TextView tvUpdateInfoValue,
      @NonNull Group updateGroup) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.gpMute = gpMute;
    this.inviteGroup = inviteGroup;
    this.ivBack = ivBack;
    this.tvEditManager = tvEditManager;
    this.tvInviteOtherPermission = tvInviteOtherPermission;
    this.tvInviteOtherValue = tvInviteOtherValue;
    this.tvManagerCount = tvManagerCount;
    this.tvMute = tvMute;
    this.tvMuteValue = tvMuteValue;
    this.tvNotifyAllMembersPermission = tvNotifyAllMembersPermission;
    this.tvNotifyAllMembersValue = tvNotifyAllMembersValue;
    this.tvTitle = tvTitle;
    this.tvTopStickyPermission = tvTopStickyPermission;
    this.tvTopStickyValue = tvTopStickyValue;
    this.tvTransfer = tvTransfer;
    this.tvUpdateInfoPermission = tvUpdateInfoPermission;
    this.tvUpdateInfoValue = tvUpdateInfoValue;
    this.updateGroup = updateGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for that container type.
    // Attaching is left to the code below, so the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.team_manager_activity, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamManagerActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id below.
    int id;
    // Each id assignment comes before its lookup, so a break leaves the missing view's id in id
    // for the message below.
    missingId: {
      id = R.id.bg1;
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      // A Group can be found like any other view because it is itself a View in the hierarchy,
      // though it draws nothing.
      id = R.id.gpMute;
      Group gpMute = ViewBindings.findChildViewById(rootView, id);
      if (gpMute == null) {
        break missingId;
      }

      id = R.id.inviteGroup;
      Group inviteGroup = ViewBindings.findChildViewById(rootView, id);
      if (inviteGroup == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvEditManager;
      TextView tvEditManager = ViewBindings.findChildViewById(rootView, id);
      if (tvEditManager == null) {
        break missingId;
      }

      id = R.id.tvInviteOtherPermission;
      TextView tvInviteOtherPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteOtherPermission == null) {
        break missingId;
      }

      id = R.id.tvInviteOtherValue;
      TextView tvInviteOtherValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteOtherValue == null) {
        break missingId;
      }

      id = R.id.tvManagerCount;
      TextView tvManagerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerCount == null) {
        break missingId;
      }

      id = R.id.tvMute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tvMuteValue;
      TextView tvMuteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteValue == null) {
        break missingId;
      }

      id = R.id.tvNotifyAllMembersPermission;
      TextView tvNotifyAllMembersPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyAllMembersPermission == null) {
        break missingId;
      }

      id = R.id.tvNotifyAllMembersValue;
      TextView tvNotifyAllMembersValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyAllMembersValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopStickyPermission;
      TextView tvTopStickyPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvTopStickyPermission == null) {
        break missingId;
      }

      id = R.id.tvTopStickyValue;
      TextView tvTopStickyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTopStickyValue == null) {
        break missingId;
      }

      id = R.id.tvTransfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.tvUpdateInfoPermission;
      TextView tvUpdateInfoPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfoPermission == null) {
        break missingId;
      }

      id = R.id.tvUpdateInfoValue;
      TextView tvUpdateInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfoValue == null) {
        break missingId;
      }

      id = R.id.updateGroup;
      Group updateGroup = ViewBindings.findChildViewById(rootView, id);
      if (updateGroup == null) {
        break missingId;
      }

      // Runs only after all lookups succeed. The cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new TeamManagerActivityBinding((ConstraintLayout) rootView, bg1, gpMute, inviteGroup,
          ivBack, tvEditManager, tvInviteOtherPermission, tvInviteOtherValue, tvManagerCount, tvMute,
          tvMuteValue, tvNotifyAllMembersPermission, tvNotifyAllMembersValue, tvTitle,
          tvTopStickyPermission, tvTopStickyValue, tvTransfer, tvUpdateInfoPermission,
          tvUpdateInfoValue, updateGroup);
    }
    // Turns the numeric id into its package:type/name string, so the message names, for example,
    // id/updateGroup when that Group is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
