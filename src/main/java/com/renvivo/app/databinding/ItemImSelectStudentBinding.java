/*
 * Binds the item_im_select_student layout. inflate builds the views and gives the root to bind,
 * which resolves civAvatar, ivFold, rbLayout, rbSelector and tvUserName under it in that order. If
 * all five are found, they are wrapped with the ConstraintLayout root in a holder whose fields
 * never change. Otherwise bind throws a NullPointerException naming the first view it failed to
 * find.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.CircleImageView;
import com.renvivo.app.R;

public final class ItemImSelectStudentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final FrameLayout rbLayout;

  @NonNull
  public final AppCompatRadioButton rbSelector;

  @NonNull
  public final TextView tvUserName;

  private ItemImSelectStudentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull ImageView ivFold,
      @NonNull FrameLayout rbLayout, @NonNull AppCompatRadioButton rbSelector,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.ivFold = ivFold;
    this.rbLayout = rbLayout;
    this.rbSelector = rbSelector;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImSelectStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImSelectStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build layout params for the root's layout_ attributes. false keeps
    // the returned view the item root, which is what bind must receive.
    View root = inflater.inflate(R.layout.item_im_select_student, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so callers asking to attach must pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImSelectStudentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup, so when a search returns null the break carries that
    // view's ID out of the block. For example, a missing ivFold leaves id equal to R.id.ivFold,
    // and rbLayout, rbSelector and tvUserName are skipped.
    missingId: {
      id = R.id.civAvatar;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.ivFold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.rbLayout;
      FrameLayout rbLayout = ViewBindings.findChildViewById(rootView, id);
      if (rbLayout == null) {
        break missingId;
      }

      id = R.id.rbSelector;
      AppCompatRadioButton rbSelector = ViewBindings.findChildViewById(rootView, id);
      if (rbSelector == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout here, or the cast throws ClassCastException instead of
      // returning a binding.
      return new ItemImSelectStudentBinding((ConstraintLayout) rootView, civAvatar, ivFold, rbLayout,
          rbSelector, tvUserName);
    }
    // Resolves the ID left by the break into its resource name so the exception states which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
