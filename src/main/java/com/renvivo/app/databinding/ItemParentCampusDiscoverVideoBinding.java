/*
 * Holds typed references to the views of the item_parent_campus_discover_video layout. There are
 * two parallel sets of views whose ids say horizontal and vertical, and each set has a rounded
 * image view, a plain image view and a shape text view. A shadow container, an expandable content
 * text and a type label are shared. inflate creates the view and passes it to bind, or bind can be
 * given an existing view. bind looks up all nine children by id and throws on the first one
 * missing, so both sets must exist in the layout for bind to succeed.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ItemParentCampusDiscoverVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivHorizontalVideo;

  @NonNull
  public final ImageView ivHorizontalVideoStart;

  @NonNull
  public final RoundedImageView ivVerticalVideo;

  @NonNull
  public final ImageView ivVerticalVideoStart;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final ShapeTextView tvHorizontalVideo;

  @NonNull
  public final ShapeTextView tvType;

  @NonNull
  public final ShapeTextView tvVerticalVideo;

  /**
   * Private; it takes the root plus all nine views, in the same order that bind finds them.
   */
  private ItemParentCampusDiscoverVideoBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivHorizontalVideo, @NonNull ImageView ivHorizontalVideoStart,
      @NonNull RoundedImageView ivVerticalVideo, @NonNull ImageView ivVerticalVideoStart,
      @NonNull ShadowLayout mShadowLayout, @NonNull ExpandableTextView tvContent,
      @NonNull ShapeTextView tvHorizontalVideo, @NonNull ShapeTextView tvType,
      @NonNull ShapeTextView tvVerticalVideo) {
    this.rootView = rootView;
    this.ivHorizontalVideo = ivHorizontalVideo;
    this.ivHorizontalVideoStart = ivHorizontalVideoStart;
    this.ivVerticalVideo = ivVerticalVideo;
    this.ivVerticalVideoStart = ivVerticalVideoStart;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvHorizontalVideo = tvHorizontalVideo;
    this.tvType = tvType;
    this.tvVerticalVideo = tvVerticalVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentCampusDiscoverVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusDiscoverVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but the inflater never attaches the root to
    // it. Attaching happens next, only when asked for, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_parent_campus_discover_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusDiscoverVideoBinding bind(@NonNull View rootView) {
    // id is set before each of the nine lookups, so at a break it names the view that was not
    // found. Example: if the horizontal views, ivVerticalVideo and ivVerticalVideoStart are found
    // but mShadowLayout is not, the error ends in the resource name of R.id.mShadowLayout.
    int id;
    missingId: {
      id = R.id.ivHorizontalVideo;
      // findChildViewById returns null when no view below the root has this id.
      RoundedImageView ivHorizontalVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalVideo == null) {
        break missingId;
      }

      id = R.id.ivHorizontalVideoStart;
      ImageView ivHorizontalVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalVideoStart == null) {
        break missingId;
      }

      id = R.id.ivVerticalVideo;
      RoundedImageView ivVerticalVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalVideo == null) {
        break missingId;
      }

      id = R.id.ivVerticalVideoStart;
      ImageView ivVerticalVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (ivVerticalVideoStart == null) {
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

      id = R.id.tvHorizontalVideo;
      ShapeTextView tvHorizontalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalVideo == null) {
        break missingId;
      }

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvVerticalVideo;
      ShapeTextView tvVerticalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalVideo == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemParentCampusDiscoverVideoBinding((LinearLayout) rootView, ivHorizontalVideo,
          ivHorizontalVideoStart, ivVerticalVideo, ivVerticalVideoStart, mShadowLayout, tvContent,
          tvHorizontalVideo, tvType, tvVerticalVideo);
    }
    // getResourceName gives a name of the form package:id/tvVerticalVideo for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
