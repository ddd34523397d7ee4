/*
 * Wraps the inflated left-picture feed ad layout, whose root is a ConstraintLayout, and exposes
 * its child views as final fields. The inflate overloads inflate detached, attach to the parent
 * only on request, and hand the root to bind. bind looks up each required view inside the root and
 * turns the llLogo view into a nested logo binding. On the first missing id it throws a
 * NullPointerException naming it, so a returned instance has every field set.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class HcAdFeedLeftPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPic;

  /**
   * Nested binding for the included logo layout, built from the view with id llLogo rather than
   * kept as a raw view.
   */
  @NonNull
  public final HcAdLogoViewBinding llLogo;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvDsp;

  @NonNull
  public final TextView tvTitle;

  private HcAdFeedLeftPicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivMask, @NonNull ImageView ivPic, @NonNull HcAdLogoViewBinding llLogo,
      @NonNull TextureView textureView, @NonNull TextView tvDsp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.ivPic = ivPic;
    this.llLogo = llLogo;
    this.textureView = textureView;
    this.tvDsp = tvDsp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HcAdFeedLeftPicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HcAdFeedLeftPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout params while leaving the add to the
    // explicit step below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hc_ad_feed_left_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in field order, and any root that is not a ConstraintLayout fails with
   * ClassCastException only at the final constructor call.
   */
  @NonNull
  public static HcAdFeedLeftPicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this labelled block with id still holding the id it was
    // looking for; success returns from inside, so the code after the block runs only for a
    // missing view.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.llLogo;
      View llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }
      // The included layout is bound as its own binding before the texture and text views are
      // looked up.
      HcAdLogoViewBinding binding_llLogo = HcAdLogoViewBinding.bind(llLogo);

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tvDsp;
      TextView tvDsp = ViewBindings.findChildViewById(rootView, id);
      if (tvDsp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HcAdFeedLeftPicBinding((ConstraintLayout) rootView, ivClose, ivMask, ivPic,
          binding_llLogo, textureView, tvDsp, tvTitle);
    }
    // Example: if tvTitle is missing, id is R.id.tvTitle here, and getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
