package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * A view binding for the item_feedback_list.xml layout file.
 */
public final class ItemFeedbackListBinding implements ViewBinding {
  /**
   * The view that this binding represents.
   */
  private final FrameLayout rootView;

  /**
   * The binding variable tvContent. Specified for {@code item_feedback_list.xml}.
   */
  public final TextView tvContent;

  /**
   * The binding variable tvTime. Specified for {@code item_feedback_list.xml}.
   */
  public final TextView tvTime;

  /**
   * The binding variable tvTitle. Specified for {@code item_feedback_list.xml}.
   */
  public final TextView tvTitle;

  /**
   * Private so that every instance has passed bind's checks. The root here is a FrameLayout,
   * unlike the ConstraintLayout roots of the neighbouring item layouts.
   */
  private ItemFeedbackListBinding(FrameLayout rootView, TextView tvContent, TextView tvTime,
      TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemFeedbackListBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new instance of ItemFeedbackListBinding.
   */
  public static ItemFeedbackListBinding inflate(LayoutInflater inflater) {
    // Inflating with no parent means the root FrameLayout's layout_* attributes from the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemFeedbackListBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent that the view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be attached to the parent view.
   * If false, {@code parent} is only used to create the correct subclass of LayoutParams
   * for the root view in the XML.
   * @return A new instance of ItemFeedbackListBinding.
   */
  public static ItemFeedbackListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached so that bind gets the layout root, not parent. Attaching is
    // manual and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of ItemFeedbackListBinding.
   * 
   * @param rootView The View that is backing the binding instance. This must be the root View of
   * the layout.
   * @return A new instance of ItemFeedbackListBinding backed by rootView.
   * @throws NullPointerException if rootView is null.
   */
  public static ItemFeedbackListBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so leaving the block early reports the first view not
    // found.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other type throws ClassCastException here.
      return new ItemFeedbackListBinding((FrameLayout) rootView, tvContent, tvTime, tvTitle);
    }
    // Only reached through a break. getResourceName converts the numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
