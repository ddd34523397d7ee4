/*
 * Holds typed references to the nine child views of the native_ad_item_vertical layout so callers
 * avoid repeated id lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds each required child by id, stops at the first one that is absent, and only then
 * calls the private constructor. After that the object never changes, and every field points into
 * the one tree returned by getRoot.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.anythink.nativead.api.ATNativeImageView;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class NativeAdItemVerticalBinding implements ViewBinding {
  /**
   * The layout's outermost view. It is private so callers reach it only through getRoot, which
   * returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeLinearLayout layoutAdLogo;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ImageView nativeAdClose;

  @NonNull
  public final FrameLayout nativeAdContentImageArea;

  @NonNull
  public final TextView nativeAdFrom;

  @NonNull
  public final ATNativeImageView nativeAdLogo;

  @NonNull
  public final FrameLayout nativeAdLogoContainer;

  @NonNull
  public final ImageView nativeSelfAdlogo;

  @NonNull
  public final TextView tvBtn;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null. It stores the references and does no lookup of its own.
   */
  private NativeAdItemVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeLinearLayout layoutAdLogo, @NonNull ConstraintLayout layoutBottom,
      @NonNull ImageView nativeAdClose, @NonNull FrameLayout nativeAdContentImageArea,
      @NonNull TextView nativeAdFrom, @NonNull ATNativeImageView nativeAdLogo,
      @NonNull FrameLayout nativeAdLogoContainer, @NonNull ImageView nativeSelfAdlogo,
      @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.layoutAdLogo = layoutAdLogo;
    this.layoutBottom = layoutBottom;
    this.nativeAdClose = nativeAdClose;
    this.nativeAdContentImageArea = nativeAdContentImageArea;
    this.nativeAdFrom = nativeAdFrom;
    this.nativeAdLogo = nativeAdLogo;
    this.nativeAdLogoContainer = nativeAdLogoContainer;
    this.nativeSelfAdlogo = nativeSelfAdlogo;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve
   * against. The caller supplies layout parameters when adding the root to a container.
   */
  @NonNull
  public static NativeAdItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static NativeAdItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. With true, LayoutInflater returns the parent instead of the new
    // root, and bind would then search and cast the wrong view. The parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.native_ad_item_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each id, in field order. rootView must be a
   * RelativeLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static NativeAdItemVerticalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.layoutAdLogo;
      ShapeLinearLayout layoutAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdLogo == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.native_ad_close;
      ImageView nativeAdClose = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdClose == null) {
        break missingId;
      }

      id = R.id.native_ad_content_image_area;
      FrameLayout nativeAdContentImageArea = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContentImageArea == null) {
        break missingId;
      }

      id = R.id.native_ad_from;
      TextView nativeAdFrom = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrom == null) {
        break missingId;
      }

      id = R.id.native_ad_logo;
      ATNativeImageView nativeAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLogo == null) {
        break missingId;
      }

      id = R.id.native_ad_logo_container;
      FrameLayout nativeAdLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLogoContainer == null) {
        break missingId;
      }

      id = R.id.native_self_adlogo;
      ImageView nativeSelfAdlogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeSelfAdlogo == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      return new NativeAdItemVerticalBinding((RelativeLayout) rootView, layoutAdLogo, layoutBottom,
          nativeAdClose, nativeAdContentImageArea, nativeAdFrom, nativeAdLogo,
          nativeAdLogoContainer, nativeSelfAdlogo, tvBtn);
    }
    // Example: if native_ad_logo is absent, the five earlier lookups succeed and id holds
    // R.id.native_ad_logo. getResourceName turns that id into its full package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
