package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A view binding for the item_cloud_file_upload.xml layout file.
 */
public final class ItemCloudFileUploadBinding implements ViewBinding {
  /**
   * The view that this binding represents.
   */
  private final EasySwipeMenuLayout rootView;

  /**
   * The binding variable content. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final ConstraintLayout content;

  /**
   * The binding variable esMenuLayout. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final EasySwipeMenuLayout esMenuLayout;

  /**
   * The binding variable ivBtn. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final ImageView ivBtn;

  /**
   * The binding variable ivIcon. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final RoundedImageView ivIcon;

  /**
   * The binding variable ivPlay. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final ImageView ivPlay;

  /**
   * The binding variable measureView. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final View measureView;

  /**
   * The binding variable progressBar. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final ProgressBar progressBar;

  /**
   * The binding variable tvDel. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final TextView tvDel;

  /**
   * The binding variable tvDescribe. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final TextView tvDescribe;

  /**
   * The binding variable tvName. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final TextView tvName;

  /**
   * The binding variable tvStatus. Specified for {@code item_cloud_file_upload.xml}.
   */
  public final TextView tvStatus;

  /**
   * Private so that instances come only from bind, after every required child has been found. All
   * fields are final and fixed for the life of the binding.
   */
  private ItemCloudFileUploadBinding(EasySwipeMenuLayout rootView, ConstraintLayout content,
      EasySwipeMenuLayout esMenuLayout, ImageView ivBtn, RoundedImageView ivIcon, ImageView ivPlay,
      View measureView, ProgressBar progressBar, TextView tvDel, TextView tvDescribe,
      TextView tvName, TextView tvStatus) {
    this.rootView = rootView;
    this.content = content;
    this.esMenuLayout = esMenuLayout;
    this.ivBtn = ivBtn;
    this.ivIcon = ivIcon;
    this.ivPlay = ivPlay;
    this.measureView = measureView;
    this.progressBar = progressBar;
    this.tvDel = tvDel;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the view that was passed to bind. esMenuLayout points to this same object.
   */
  @Override
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemCloudFileUploadBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new instance of ItemCloudFileUploadBinding.
   */
  public static ItemCloudFileUploadBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater cannot build LayoutParams for the root, so layout_*
    // attributes on the XML root element are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemCloudFileUploadBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent that the view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be attached to the parent view.
   * If false, {@code parent} is only used to create the correct subclass of LayoutParams
   * for the root view in the XML.
   * @return A new instance of ItemCloudFileUploadBinding.
   */
  public static ItemCloudFileUploadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached so the call returns the layout root rather than parent, and bind
    // needs that root. Attaching is done by hand below. If attachToParent is true with a null
    // parent, the call fails at parent.addView.
    View root = inflater.inflate(R.layout.item_cloud_file_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of ItemCloudFileUploadBinding.
   * 
   * @param rootView The View that is backing the binding instance. This must be the root View of
   * the layout.
   * @return A new instance of ItemCloudFileUploadBinding backed by rootView.
   * @throws NullPointerException if rootView is null.
   */
  public static ItemCloudFileUploadBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup. After an early break, id therefore holds the first
    // required view that was not found, and the exception below names it.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root element itself carries this id. findChildViewById searches only below the root,
      // so the root is cast instead of looked up. A root of another type fails here with
      // ClassCastException rather than the missing-ID error.
      EasySwipeMenuLayout esMenuLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.ivBtn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.measureView;
      View measureView = ViewBindings.findChildViewById(rootView, id);
      if (measureView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDel;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemCloudFileUploadBinding((EasySwipeMenuLayout) rootView, content, esMenuLayout,
          ivBtn, ivIcon, ivPlay, measureView, progressBar, tvDel, tvDescribe, tvName, tvStatus);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
