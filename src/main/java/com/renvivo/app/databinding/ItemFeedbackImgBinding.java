package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * A view binding for the item_feedback_img.xml layout file.
 */
public final class ItemFeedbackImgBinding implements ViewBinding {
  /**
   * The view that this binding represents.
   */
  private final ConstraintLayout rootView;

  /**
   * The binding variable ivDel. Specified for {@code item_feedback_img.xml}.
   */
  public final ImageView ivDel;

  /**
   * The binding variable ivPic. Specified for {@code item_feedback_img.xml}.
   */
  public final ImageView ivPic;

  /**
   * The binding variable ivPlay. Specified for {@code item_feedback_img.xml}.
   */
  public final ImageView ivPlay;

  /**
   * Private so that instances come only from bind, after all three image views were found.
   */
  private ItemFeedbackImgBinding(ConstraintLayout rootView, ImageView ivDel, ImageView ivPic,
      ImageView ivPlay) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemFeedbackImgBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new instance of ItemFeedbackImgBinding.
   */
  public static ItemFeedbackImgBinding inflate(LayoutInflater inflater) {
    // Passing no parent means the root's layout_* attributes get no LayoutParams and are not
    // applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemFeedbackImgBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent that the view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be attached to the parent view.
   * If false, {@code parent} is only used to create the correct subclass of LayoutParams
   * for the root view in the XML.
   * @return A new instance of ItemFeedbackImgBinding.
   */
  public static ItemFeedbackImgBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root rather than parent.
    // Attaching below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of ItemFeedbackImgBinding.
   * 
   * @param rootView The View that is backing the binding instance. This must be the root View of
   * the layout.
   * @return A new instance of ItemFeedbackImgBinding backed by rootView.
   * @throws NullPointerException if rootView is null.
   */
  public static ItemFeedbackImgBinding bind(View rootView) {
    int id;
    // id is assigned ahead of each lookup, so after a break it holds the first missing ID for the
    // message.
    missingId: {
      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a ConstraintLayout.
      return new ItemFeedbackImgBinding((ConstraintLayout) rootView, ivDel, ivPic, ivPlay);
    }
    // Only reached through a break. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
