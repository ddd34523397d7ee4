/*
 * Gives typed access to the seven children of the team_update_introduce_activity layout, among
 * them the EditText etIntroduce, two ImageViews and three TextViews. Either inflate overload
 * creates the tree and forwards its root to bind. bind performs one lookup per field, in
 * declaration order, and stops at the first child it cannot find. The resulting holder is
 * immutable and shares its views with the tree rooted at getRoot.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeView;

public final class TeamUpdateIntroduceActivityBinding implements ViewBinding {
  /**
   * Root ConstraintLayout of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeView bg;

  @NonNull
  public final EditText etIntroduce;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which supplies non-null views in this exact order.
   */
  private TeamUpdateIntroduceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeView bg, @NonNull EditText etIntroduce, @NonNull ImageView ivCancel,
      @NonNull ImageView ivClear, @NonNull TextView tvFlag, @NonNull TextView tvSave,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.etIntroduce = etIntroduce;
    this.ivCancel = ivCancel;
    this.ivClear = ivClear;
    this.tvFlag = tvFlag;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamUpdateIntroduceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent LayoutParams. Attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamUpdateIntroduceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root itself. A non-null parent is
    // used only to build its LayoutParams.
    View root = inflater.inflate(R.layout.team_update_introduce_activity, parent, false);
    // True requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamUpdateIntroduceActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block acts as the single failure exit. If etIntroduce is missing, id equals
    // R.id.etIntroduce when the block breaks, and ivCancel, ivClear, tvFlag, tvSave and tvTitle
    // are skipped.
    missingId: {
      id = R.id.bg;
      // findChildViewById hands back its result cast to the declared type. A view of another class
      // registered under this id therefore throws ClassCastException here, instead of taking the
      // missing-view path.
      ShapeView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.etIntroduce;
      EditText etIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (etIntroduce == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tvFlag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after seven successful lookups. The root must be a ConstraintLayout for the
      // cast to succeed.
      return new TeamUpdateIntroduceActivityBinding((ConstraintLayout) rootView, bg, etIntroduce,
          ivCancel, ivClear, tvFlag, tvSave, tvTitle);
    }
    // Resolves the failed id to its full resource name, so the exception names the child instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
