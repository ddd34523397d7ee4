/*
 * Looks up the views of the publish-menu popup once and holds them as fields, with the FrameLayout
 * root behind getRoot. Both inflate methods end in bind. bind finds each required view by id in a
 * fixed order and either builds the binding or throws, naming the first id not found. A returned
 * binding therefore never has a null field.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

import com.allen.library.shape.ShapeConstraintLayout;

/**
 * Binding for popup_publish_menu: the publish choices (moment, notice, recipes, baby task) that clBtn holds, in the scl panel.
 */
public final class PopupPublishMenuBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and otherwise not exposed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clBtn;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llBabyTask;

  @NonNull
  public final LinearLayout llMoment;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llRecipes;

  @NonNull
  public final ShapeConstraintLayout scl;

  private PopupPublishMenuBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clBtn, @NonNull ImageView ivCancel, @NonNull LinearLayout llBabyTask, @NonNull LinearLayout llMoment, @NonNull LinearLayout llNotice, @NonNull LinearLayout llRecipes, @NonNull ShapeConstraintLayout scl) {
    this.rootView = rootView;
    this.clBtn = clBtn;
    this.ivCancel = ivCancel;
    this.llBabyTask = llBabyTask;
    this.llMoment = llMoment;
    this.llNotice = llNotice;
    this.llRecipes = llRecipes;
    this.scl = scl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPublishMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPublishMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the parent only supplies layout params and attaching is the
    // separate addView step below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.popup_publish_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPublishMenuBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still naming that view, and
    // only a full set of seven views reaches the return inside it.
    missingId: {
      id = R.id.clBtn;
      ConstraintLayout clBtn = ViewBindings.findChildViewById(rootView, id);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.llBabyTask;
      LinearLayout llBabyTask = ViewBindings.findChildViewById(rootView, id);
      if (llBabyTask == null) {
        break missingId;
      }

      id = R.id.llMoment;
      LinearLayout llMoment = ViewBindings.findChildViewById(rootView, id);
      if (llMoment == null) {
        break missingId;
      }

      id = R.id.llNotice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.llRecipes;
      LinearLayout llRecipes = ViewBindings.findChildViewById(rootView, id);
      if (llRecipes == null) {
        break missingId;
      }

      id = R.id.scl;
      ShapeConstraintLayout scl = ViewBindings.findChildViewById(rootView, id);
      if (scl == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new PopupPublishMenuBinding((FrameLayout) rootView, clBtn, ivCancel, llBabyTask, llMoment, llNotice, llRecipes, scl);
    }
    // getResourceName gives the package:id/name form. For example, if clBtn through llMoment are
    // found but llNotice is not, id is R.id.llNotice here and the message ends with id/llNotice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
