/*
 * Binds a multi-image row: three RoundedImageViews, a ShadowLayout, an ExpandableTextView and two
 * ShapeTextViews are located under a LinearLayout root and stored in final fields. Both inflate
 * overloads build the tree and delegate to bind, which checks every lookup before constructing the
 * object. A caller holding a binding can therefore use each field without null checks.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A view binding class for the layout file {@code item_teacher_campus_comm_book_multi_image.xml}.
 * It simplifies accessing views in the layout and caches the resulting bindings.
 *
 * @see ViewBinding
 */
public final class ItemTeacherCampusCommBookMultiImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivFirstImage;

  @NonNull
  public final RoundedImageView ivSecondImage;

  @NonNull
  public final RoundedImageView ivThirdImage;

  @NonNull
  public final ShadowLayout mShadowLayout;

  /**
   * Typed as ExpandableTextView rather than TextView so callers can use that class's own API; a
   * plain TextView with this id would make bind throw ClassCastException.
   */
  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final ShapeTextView tvImageCount;

  @NonNull
  public final ShapeTextView tvType;

  private ItemTeacherCampusCommBookMultiImageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivFirstImage, @NonNull RoundedImageView ivSecondImage,
      @NonNull RoundedImageView ivThirdImage, @NonNull ShadowLayout mShadowLayout,
      @NonNull ExpandableTextView tvContent, @NonNull ShapeTextView tvImageCount,
      @NonNull ShapeTextView tvType) {
    this.rootView = rootView;
    this.ivFirstImage = ivFirstImage;
    this.ivSecondImage = ivSecondImage;
    this.ivThirdImage = ivThirdImage;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvImageCount = tvImageCount;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherCampusCommBookMultiImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherCampusCommBookMultiImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root's layout_ attributes resolve to that parent's
    // LayoutParams type, while false keeps the return value the row itself.
    View root = inflater.inflate(R.layout.item_teacher_campus_comm_book_multi_image, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null, so callers
      // passing true must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherCampusCommBookMultiImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // If ivFirstImage and ivSecondImage are found but ivThirdImage is not, id was last set to
      // R.id.ivThirdImage, the break skips the return, and the exception names that resource.
      id = R.id.ivFirstImage;
      RoundedImageView ivFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImage == null) {
        break missingId;
      }

      id = R.id.ivSecondImage;
      RoundedImageView ivSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondImage == null) {
        break missingId;
      }

      id = R.id.ivThirdImage;
      RoundedImageView ivThirdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdImage == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvImageCount;
      ShapeTextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; the three image views share a
      // type, so swapping them would compile yet bind the wrong views.
      return new ItemTeacherCampusCommBookMultiImageBinding((LinearLayout) rootView, ivFirstImage,
          ivSecondImage, ivThirdImage, mShadowLayout, tvContent, tvImageCount, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
