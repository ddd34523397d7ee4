/*
 * Wraps the inflated three-picture feed ad layout, whose root is a ConstraintLayout, holding a
 * close button, three image views, two text views and a nested logo binding. The inflate overloads
 * inflate detached, add the root to the parent only when asked, and then call bind. bind finds
 * each required view by id inside the root, checking pictures one to three in order. It throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has every view
 * set.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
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

public final class HcAdFeedThreePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPic1;

  @NonNull
  public final ImageView ivPic2;

  @NonNull
  public final ImageView ivPic3;

  /**
   * Nested binding built from the included view with id llLogo by HcAdLogoViewBinding.bind.
   */
  @NonNull
  public final HcAdLogoViewBinding llLogo;

  @NonNull
  public final TextView tvDsp;

  @NonNull
  public final TextView tvTitle;

  private HcAdFeedThreePicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivPic1, @NonNull ImageView ivPic2, @NonNull ImageView ivPic3,
      @NonNull HcAdLogoViewBinding llLogo, @NonNull TextView tvDsp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPic1 = ivPic1;
    this.ivPic2 = ivPic2;
    this.ivPic3 = ivPic3;
    this.llLogo = llLogo;
    this.tvDsp = tvDsp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HcAdFeedThreePicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HcAdFeedThreePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only provides layout params; adding the view
    // happens below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hc_ad_feed_three_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in field order; a root that is not a ConstraintLayout fails with
   * ClassCastException only when the instance is built.
   */
  @NonNull
  public static HcAdFeedThreePicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id it was
    // looking for; success returns from inside, so the code after the block runs only when a view
    // is missing.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPic1;
      ImageView ivPic1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic1 == null) {
        break missingId;
      }

      id = R.id.ivPic2;
      ImageView ivPic2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic2 == null) {
        break missingId;
      }

      id = R.id.ivPic3;
      ImageView ivPic3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic3 == null) {
        break missingId;
      }

      id = R.id.llLogo;
      View llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }
      // Wrapped as a nested binding before the two text views are checked.
      HcAdLogoViewBinding binding_llLogo = HcAdLogoViewBinding.bind(llLogo);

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

      return new HcAdFeedThreePicBinding((ConstraintLayout) rootView, ivClose, ivPic1, ivPic2,
          ivPic3, binding_llLogo, tvDsp, tvTitle);
    }
    // Example: if ivPic3 is absent, the break leaves id at R.id.ivPic3, and getResourceName turns
    // it into the package:type/name form in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
