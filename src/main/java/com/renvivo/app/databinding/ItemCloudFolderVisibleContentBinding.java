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

/**
 * A view binding for the item_cloud_folder_visible_content.xml layout file.
 */
public final class ItemCloudFolderVisibleContentBinding implements ViewBinding {
  /**
   * The view that this binding represents.
   */
  private final ConstraintLayout rootView;

  /**
   * The binding variable ivIcon. Specified for {@code item_cloud_folder_visible_content.xml}.
   */
  public final ImageView ivIcon;

  /**
   * The binding variable tvContent. Specified for {@code item_cloud_folder_visible_content.xml}.
   */
  public final ConstraintLayout tvContent;

  /**
   * The binding variable tvName. Specified for {@code item_cloud_folder_visible_content.xml}.
   */
  public final TextView tvName;

  /**
   * The binding variable tvNext. Specified for {@code item_cloud_folder_visible_content.xml}.
   */
  public final TextView tvNext;

  /**
   * Private so that instances come only from bind, once all required children exist. tvContent and
   * rootView hold the same ConstraintLayout.
   */
  private ItemCloudFolderVisibleContentBinding(ConstraintLayout rootView, ImageView ivIcon,
      ConstraintLayout tvContent, TextView tvName, TextView tvNext) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvNext = tvNext;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemCloudFolderVisibleContentBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new instance of ItemCloudFolderVisibleContentBinding.
   */
  public static ItemCloudFolderVisibleContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemCloudFolderVisibleContentBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent that the view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be attached to the parent view.
   * If false, {@code parent} is only used to create the correct subclass of LayoutParams
   * for the root view in the XML.
   * @return A new instance of ItemCloudFolderVisibleContentBinding.
   */
  public static ItemCloudFolderVisibleContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with false so that the layout root, not parent, is handed to bind. The view is
    // attached by hand only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cloud_folder_visible_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of ItemCloudFolderVisibleContentBinding.
   * 
   * @param rootView The View that is backing the binding instance. This must be the root View of
   * the layout.
   * @return A new instance of ItemCloudFolderVisibleContentBinding backed by rootView.
   * @throws NullPointerException if rootView is null.
   */
  public static ItemCloudFolderVisibleContentBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first view that was not
    // found.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // tvContent is the root itself. findChildViewById never examines the root, so this id is
      // satisfied by a cast. Any other root type throws ClassCastException here.
      ConstraintLayout tvContent = (ConstraintLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ItemCloudFolderVisibleContentBinding((ConstraintLayout) rootView, ivIcon, tvContent,
          tvName, tvNext);
    }
    // Only reached through a break from the labelled block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
