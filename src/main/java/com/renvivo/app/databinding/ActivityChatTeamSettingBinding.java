/*
 * Gives callers typed, non-null handles to the views of the activity_chat_team_setting layout, so
 * they need no lookups of their own. Control flows one way: either inflate overload inflates the
 * layout and hands its root to bind. bind looks up each child by id, and only when all 30 are
 * found does it call the private constructor, which just stores them. After that the object is
 * read-only, and getRoot hands back the layout root. Nothing here observes or updates the views,
 * and instances share no state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

/**
 * Every field is final and set once by the constructor, so a binding's view references never
 * change; a new view tree needs a new instance from bind or inflate.
 */
@SuppressWarnings("unused")
public final class ActivityChatTeamSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it is given to ConstraintLayout,
   * so a layout whose root has another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, never null after construction, because bind builds the
   * object only if each lookup found a view.
   */
  @NonNull
  public final View bg1;

  @NonNull
  public final ShapeView bg2;

  @NonNull
  public final View bg3;

  /**
   * A ConstraintLayout Group: setting its visibility applies to all the views it references, so
   * one call shows or hides them together.
   */
  @NonNull
  public final Group historyGroup;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ContactAvatarView ivIcon;

  @NonNull
  public final Group markGroup;

  @NonNull
  public final Group messageStickTopGroup;

  @NonNull
  public final Group messageTipGroup;

  @NonNull
  public final Group nicknameGroup;

  /**
   * A RecyclerView draws nothing until a layout manager and an adapter are set on it, and neither
   * is set here.
   */
  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final ShapeConstraintLayout sclGroup;

  @NonNull
  public final SwitchButton swMessageTip;

  @NonNull
  public final SwitchButton swStickTop;

  @NonNull
  public final SwitchButton swTeamMute;

  @NonNull
  public final Group teamMuteGroup;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMessageTip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvQuit;

  @NonNull
  public final TextView tvStickTop;

  @NonNull
  public final TextView tvTeamMute;

  @NonNull
  public final TextView tvTeamNickname;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every argument was checked against null, so the
   * constructor does no checks of its own. Adding a view means adding a field, a parameter here
   * and a lookup in bind, with arguments passed in the same positions.
   */
  private ActivityChatTeamSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View bg1,
      @NonNull ShapeView bg2, @NonNull View bg3, @NonNull Group historyGroup,
      @NonNull ImageView ivAdd, @NonNull ImageView ivBack, @NonNull ImageView ivDel,
      @NonNull ContactAvatarView ivIcon, @NonNull Group markGroup,
      @NonNull Group messageStickTopGroup, @NonNull Group messageTipGroup,
      @NonNull Group nicknameGroup, @NonNull RecyclerView rvMemberList,
      @NonNull ShapeConstraintLayout sclGroup, @NonNull SwitchButton swMessageTip,
      @NonNull SwitchButton swStickTop, @NonNull SwitchButton swTeamMute,
      @NonNull Group teamMuteGroup, @NonNull TextView tvCount, @NonNull TextView tvHistory,
      @NonNull TextView tvManager, @NonNull TextView tvMark, @NonNull TextView tvMember,
      @NonNull TextView tvMessageTip, @NonNull TextView tvName, @NonNull ShapeTextView tvQuit,
      @NonNull TextView tvStickTop, @NonNull TextView tvTeamMute, @NonNull TextView tvTeamNickname,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.bg3 = bg3;
    this.historyGroup = historyGroup;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivDel = ivDel;
    this.ivIcon = ivIcon;
    this.markGroup = markGroup;
    this.messageStickTopGroup = messageStickTopGroup;
    this.messageTipGroup = messageTipGroup;
    this.nicknameGroup = nicknameGroup;
    this.rvMemberList = rvMemberList;
    this.sclGroup = sclGroup;
    this.swMessageTip = swMessageTip;
    this.swStickTop = swStickTop;
    this.swTeamMute = swTeamMute;
    this.teamMuteGroup = teamMuteGroup;
    this.tvCount = tvCount;
    this.tvHistory = tvHistory;
    this.tvManager = tvManager;
    this.tvMark = tvMark;
    this.tvMember = tvMember;
    this.tvMessageTip = tvMessageTip;
    this.tvName = tvName;
    this.tvQuit = tvQuit;
    this.tvStickTop = tvStickTop;
    this.tvTeamMute = tvTeamMute;
    this.tvTeamNickname = tvTeamNickname;
    this.tvTitle = tvTitle;
  }

  /**
   * Satisfies ViewBinding and returns the same root instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no LayoutParams from a container,
   * and the caller must attach the root itself.
   */
  @NonNull
  public static ActivityChatTeamSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityChatTeamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent, which bind needs; passing parent still lets the inflater build matching
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_chat_team_setting, parent, false);
    // The root is attached before bind runs, so if a view is missing the exception is thrown with
    // the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order and stops at the first one that is absent.
   * Example: if the layout lacked tvMark, the lookups for bg1 through tvManager succeed and id is
   * left at R.id.tvMark. The break then skips the constructor, and the exception names the
   * resource in the form com.renvivo.app:id/tvMark.
   */
  @NonNull
  public static ActivityChatTeamSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bg1;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the id.
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bg2;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException here instead of reaching the null check.
      ShapeView bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.bg3;
      View bg3 = ViewBindings.findChildViewById(rootView, id);
      if (bg3 == null) {
        break missingId;
      }

      id = R.id.historyGroup;
      Group historyGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyGroup == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ContactAvatarView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.markGroup;
      Group markGroup = ViewBindings.findChildViewById(rootView, id);
      if (markGroup == null) {
        break missingId;
      }

      id = R.id.messageStickTopGroup;
      Group messageStickTopGroup = ViewBindings.findChildViewById(rootView, id);
      if (messageStickTopGroup == null) {
        break missingId;
      }

      id = R.id.messageTipGroup;
      Group messageTipGroup = ViewBindings.findChildViewById(rootView, id);
      if (messageTipGroup == null) {
        break missingId;
      }

      id = R.id.nicknameGroup;
      Group nicknameGroup = ViewBindings.findChildViewById(rootView, id);
      if (nicknameGroup == null) {
        break missingId;
      }

      id = R.id.rvMemberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.sclGroup;
      ShapeConstraintLayout sclGroup = ViewBindings.findChildViewById(rootView, id);
      if (sclGroup == null) {
        break missingId;
      }

      id = R.id.swMessageTip;
      SwitchButton swMessageTip = ViewBindings.findChildViewById(rootView, id);
      if (swMessageTip == null) {
        break missingId;
      }

      id = R.id.swStickTop;
      SwitchButton swStickTop = ViewBindings.findChildViewById(rootView, id);
      if (swStickTop == null) {
        break missingId;
      }

      id = R.id.swTeamMute;
      SwitchButton swTeamMute = ViewBindings.findChildViewById(rootView, id);
      if (swTeamMute == null) {
        break missingId;
      }

      id = R.id.teamMuteGroup;
      Group teamMuteGroup = ViewBindings.findChildViewById(rootView, id);
      if (teamMuteGroup == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvManager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tvMark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tvMember;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tvMessageTip;
      TextView tvMessageTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      ShapeTextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tvStickTop;
      TextView tvStickTop = ViewBindings.findChildViewById(rootView, id);
      if (tvStickTop == null) {
        break missingId;
      }

      id = R.id.tvTeamMute;
      TextView tvTeamMute = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamMute == null) {
        break missingId;
      }

      id = R.id.tvTeamNickname;
      TextView tvTeamNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamNickname == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast requires the view passed to
      // bind to be a ConstraintLayout.
      return new ActivityChatTeamSettingBinding((ConstraintLayout) rootView, bg1, bg2, bg3,
          historyGroup, ivAdd, ivBack, ivDel, ivIcon, markGroup, messageStickTopGroup, messageTipGroup, nicknameGroup, rvMemberList, sclGroup, swMessageTip, swStickTop, swTeamMute, teamMuteGroup, tvCount, tvHistory, tvManager, tvMark, tvMember, tvMessageTip, tvName, tvQuit, tvStickTop, tvTeamMute, tvTeamNickname, tvTitle);
    }
    // Reached only through a break, so id still holds the identifier whose lookup failed.
    // getResourceName turns it into a readable name and throws Resources.NotFoundException if the
    // id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message names the absent view, not a null field
    // later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
