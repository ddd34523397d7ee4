package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A view binding for the item_cloud_folder_visible_select.xml layout file.
 */
public final class ItemCloudFolderVisibleSelectBinding implements ViewBinding {
  /**
   * The view that this binding represents.
   */
  private final ConstraintLayout rootView;

  /**
   * The binding variable ivAvatar. Specified for {@code item_cloud_folder_visible_select.xml}.
   */
  public final RoundedImageView ivAvatar;

  /**
   * The binding variable ivDel. Specified for {@code item_cloud_folder_visible_select.xml}.
   */
  public final ImageView ivDel;

  /**
   * The binding variable tvName. Specified for {@code item_cloud_folder_visible_select.xml}.
   */
  public final TextView tvName;

  /**
   * Private so that every instance passes the checks in bind. All three child fields are non-null
   * once constructed.
   */
  private ItemCloudFolderVisibleSelectBinding(ConstraintLayout rootView,
      RoundedImageView ivAvatar, ImageView ivDel, TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivDel = ivDel;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemCloudFolderVisibleSelectBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new instance of ItemCloudFolderVisibleSelectBinding.
   */
  public static ItemCloudFolderVisibleSelectBinding inflate(LayoutInflater inflater) {
    // Inflating without a parent drops the root element's layout_* attributes, since no
    // LayoutParams type can be chosen.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemCloudFolderVisibleSelectBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent that the view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be attached to the parent view.
   * If false, {@code parent} is only used to create the correct subclass of LayoutParams
   * for the root view in the XML.
   * @return A new instance of ItemCloudFolderVisibleSelectBinding.
   */
  public static ItemCloudFolderVisibleSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root instead of parent.
    // Manual attachment follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_cloud_folder_visible_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of ItemCloudFolderVisibleSelectBinding.
   * 
   * @param rootView The View that is backing the binding instance. This must be the root View of
   * the layout.
   * @return A new instance of ItemCloudFolderVisibleSelectBinding backed by rootView.
   * @throws NullPointerException if rootView is null.
   */
  public static ItemCloudFolderVisibleSelectBinding bind(View rootView) {
    int id;
    // Lookups run in field order, and id tracks the current one. The first missing view ends the
    // block and is the one reported.
    missingId: {
      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException.
      return new ItemCloudFolderVisibleSelectBinding((ConstraintLayout) rootView, ivAvatar, ivDel,
          tvName);
    }
    // Only reached through a break. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
