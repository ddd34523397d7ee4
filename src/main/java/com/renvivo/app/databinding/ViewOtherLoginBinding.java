/*
 * Gives typed access to the view_other_login layout under a ConstraintLayout root. It holds three
 * ImageViews, a TextView, and the root itself exposed a second time as otherLoginLayout. Inflation
 * hands the new root to bind, which looks up the four children by id in field order and builds the
 * holder only when all are found. Otherwise it throws a NullPointerException naming the first
 * absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class ViewOtherLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCreateSchool;

  @NonNull
  public final ImageView ivLoginPass;

  @NonNull
  public final ImageView ivLoginWechat;

  /**
   * The same object as rootView, so changes made through it also affect the view that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout otherLoginLayout;

  @NonNull
  public final TextView tvCreateSchool;

  private ViewOtherLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCreateSchool, @NonNull ImageView ivLoginPass,
      @NonNull ImageView ivLoginWechat, @NonNull ConstraintLayout otherLoginLayout,
      @NonNull TextView tvCreateSchool) {
    this.rootView = rootView;
    this.ivCreateSchool = ivCreateSchool;
    this.ivLoginPass = ivLoginPass;
    this.ivLoginWechat = ivLoginWechat;
    this.otherLoginLayout = otherLoginLayout;
    this.tvCreateSchool = tvCreateSchool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the layout root is returned; attachment is done
    // afterwards with addView.
    View root = inflater.inflate(R.layout.view_other_login, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOtherLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out past the return, leaving id at the id that was not found.
    missingId: {
      id = R.id.ivCreateSchool;
      ImageView ivCreateSchool = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateSchool == null) {
        break missingId;
      }

      id = R.id.ivLoginPass;
      ImageView ivLoginPass = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPass == null) {
        break missingId;
      }

      id = R.id.ivLoginWechat;
      ImageView ivLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWechat == null) {
        break missingId;
      }

      // Taken from the root itself instead of a child lookup, so this step has no null check and
      // leaves id unchanged. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout otherLoginLayout = (ConstraintLayout) rootView;

      id = R.id.tvCreateSchool;
      TextView tvCreateSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateSchool == null) {
        break missingId;
      }

      return new ViewOtherLoginBinding((ConstraintLayout) rootView, ivCreateSchool, ivLoginPass,
          ivLoginWechat, otherLoginLayout, tvCreateSchool);
    }
    // getResourceName gives the package:type/name form, for example ending in id/tvCreateSchool
    // when that text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
