/*
 * Holds typed references to the views of the item_parent_campus_comm_book_single_image layout: a
 * LinearLayout root, one rounded image view, a shadow container, an expandable content text and a
 * shape text view. inflate creates the view and passes it to bind. bind finds the four children by
 * id and throws if any of them is absent, so an instance never holds a null view.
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

public final class ItemParentCampusCommBookSingleImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivBigImage;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final ShapeTextView tvType;

  /**
   * Private, so instances come only from bind, once all four views have been found.
   */
  private ItemParentCampusCommBookSingleImageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivBigImage, @NonNull ShadowLayout mShadowLayout,
      @NonNull ExpandableTextView tvContent, @NonNull ShapeTextView tvType) {
    this.rootView = rootView;
    this.ivBigImage = ivBigImage;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentCampusCommBookSingleImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusCommBookSingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root its layout params while attaching stays
    // manual. If attachToParent is true and the parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_parent_campus_comm_book_single_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusCommBookSingleImageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view. If only
    // tvType is absent, the message ends in the resource name of R.id.tvType.
    int id;
    missingId: {
      id = R.id.ivBigImage;
      RoundedImageView ivBigImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBigImage == null) {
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

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemParentCampusCommBookSingleImageBinding((LinearLayout) rootView, ivBigImage,
          mShadowLayout, tvContent, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
