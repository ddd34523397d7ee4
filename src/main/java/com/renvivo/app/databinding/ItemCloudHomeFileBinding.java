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
 * A view binding for the item_cloud_home_file.xml layout file.
 */
public final class ItemCloudHomeFileBinding implements ViewBinding {
  /**
   * The view that this binding represents.
   */
  private final ConstraintLayout rootView;

  /**
   * The binding variable ivCollection. Specified for {@code item_cloud_home_file.xml}.
   */
  public final ImageView ivCollection;

  /**
   * The binding variable ivIcon. Specified for {@code item_cloud_home_file.xml}.
   */
  public final RoundedImageView ivIcon;

  /**
   * The binding variable ivMore. Specified for {@code item_cloud_home_file.xml}.
   */
  public final ImageView ivMore;

  /**
   * The binding variable ivPlay. Specified for {@code item_cloud_home_file.xml}.
   */
  public final ImageView ivPlay;

  /**
   * The binding variable measureView. Specified for {@code item_cloud_home_file.xml}.
   */
  public final View measureView;

  /**
   * The binding variable tvName. Specified for {@code item_cloud_home_file.xml}.
   */
  public final TextView tvName;

  /**
   * The binding variable tvUpdateTime. Specified for {@code item_cloud_home_file.xml}.
   */
  public final TextView tvUpdateTime;

  /**
   * Private so that instances come only from bind, with every child already confirmed present.
   * Fields are final and never reassigned.
   */
  private ItemCloudHomeFileBinding(ConstraintLayout rootView, ImageView ivCollection,
      RoundedImageView ivIcon, ImageView ivMore, ImageView ivPlay, View measureView, TextView tvName,
      TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivCollection = ivCollection;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.measureView = measureView;
    this.tvName = tvName;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemCloudHomeFileBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new instance of ItemCloudHomeFileBinding.
   */
  public static ItemCloudHomeFileBinding inflate(LayoutInflater inflater) {
    // Without a parent, LayoutParams for the root cannot be generated, so layout_* attributes on
    // the root element are ignored.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemCloudHomeFileBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent that the view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be attached to the parent view.
   * If false, {@code parent} is only used to create the correct subclass of LayoutParams
   * for the root view in the XML.
   * @return A new instance of ItemCloudHomeFileBinding.
   */
  public static ItemCloudHomeFileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToParent false, so the result is the layout root that bind
    // requires. The view is added to parent below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cloud_home_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of ItemCloudHomeFileBinding.
   * 
   * @param rootView The View that is backing the binding instance. This must be the root View of
   * the layout.
   * @return A new instance of ItemCloudHomeFileBinding backed by rootView.
   * @throws NullPointerException if rootView is null.
   */
  public static ItemCloudHomeFileBinding bind(View rootView) {
    int id;
    // id is set just before each lookup. On break it still identifies the first missing view,
    // which the exception then names.
    missingId: {
      id = R.id.ivCollection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // Typed as plain View, so any view class under this id satisfies the lookup.
      id = R.id.measureView;
      View measureView = ViewBindings.findChildViewById(rootView, id);
      if (measureView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // Throws ClassCastException, not the missing-ID error, if rootView is not a
      // ConstraintLayout.
      return new ItemCloudHomeFileBinding((ConstraintLayout) rootView, ivCollection, ivIcon, ivMore,
          ivPlay, measureView, tvName, tvUpdateTime);
    }
    // Only reached through a break. getResourceName gives the readable package:type/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
