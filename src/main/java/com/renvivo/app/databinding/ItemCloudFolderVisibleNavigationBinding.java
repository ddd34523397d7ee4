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
 * A view binding for the item_cloud_folder_visible_navigation.xml layout file.
 */
public final class ItemCloudFolderVisibleNavigationBinding implements ViewBinding {
  /**
   * The view that this binding represents.
   */
  private final ConstraintLayout rootView;

  /**
   * The binding variable ivArrow. Specified for {@code item_cloud_folder_visible_navigation.xml}.
   */
  public final ImageView ivArrow;

  /**
   * The binding variable tvName. Specified for {@code item_cloud_folder_visible_navigation.xml}.
   */
  public final TextView tvName;

  /**
   * Private. Only bind builds instances, and only after both children were found.
   */
  private ItemCloudFolderVisibleNavigationBinding(ConstraintLayout rootView, ImageView ivArrow,
      TextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemCloudFolderVisibleNavigationBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new instance of ItemCloudFolderVisibleNavigationBinding.
   */
  public static ItemCloudFolderVisibleNavigationBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes from the XML get no LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemCloudFolderVisibleNavigationBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent that the view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be attached to the parent view.
   * If false, {@code parent} is only used to create the correct subclass of LayoutParams
   * for the root view in the XML.
   * @return A new instance of ItemCloudFolderVisibleNavigationBinding.
   */
  public static ItemCloudFolderVisibleNavigationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root that bind expects.
    // Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cloud_folder_visible_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of ItemCloudFolderVisibleNavigationBinding.
   * 
   * @param rootView The View that is backing the binding instance. This must be the root View of
   * the layout.
   * @return A new instance of ItemCloudFolderVisibleNavigationBinding backed by rootView.
   * @throws NullPointerException if rootView is null.
   */
  public static ItemCloudFolderVisibleNavigationBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the first ID not found beneath
    // the root.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example the
      // root of a different layout.
      return new ItemCloudFolderVisibleNavigationBinding((ConstraintLayout) rootView, ivArrow,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
