/*
 * Wraps the inflated bottom-ad layout, whose root is a ShapeConstraintLayout, and exposes its
 * child views as typed final fields. Callers either go through the inflate overloads, which end in
 * bind, or pass an already inflated root straight to bind. bind finds each required child by id
 * inside that root and turns the llLogo view into a nested logo binding. It throws a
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 底部广告
 */
public final class HcAdBottomViewBinding implements ViewBinding {
  /**
   * Holds the same object as clContainer, because bind passes the root view for both.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clContainer;

  @NonNull
  public final RoundedImageView ivDsp;

  @NonNull
  public final ImageView ivShake;

  @NonNull
  public final ShapeLinearLayout llBtn;

  /**
   * Nested binding for the included logo layout, built by HcAdLogoViewBinding.bind from the view
   * with id llLogo rather than kept as a raw view.
   */
  @NonNull
  public final HcAdLogoViewBinding llLogo;

  @NonNull
  public final TextView tvBtnText;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDsp;

  private HcAdBottomViewBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clContainer, @NonNull RoundedImageView ivDsp,
      @NonNull ImageView ivShake, @NonNull ShapeLinearLayout llBtn,
      @NonNull HcAdLogoViewBinding llLogo, @NonNull TextView tvBtnText, @NonNull TextView tvDesc,
      @NonNull TextView tvDsp) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivDsp = ivDsp;
    this.ivShake = ivShake;
    this.llBtn = llBtn;
    this.llLogo = llLogo;
    this.tvBtnText = tvBtnText;
    this.tvDesc = tvDesc;
    this.tvDsp = tvDsp;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HcAdBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HcAdBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent still supplies
    // layout params while adding the view happens below only on request; passing attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.hc_ad_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself is cast to ShapeConstraintLayout and used as clContainer, so a root of any
   * other type fails with ClassCastException before any child lookup; children are then checked in
   * field order.
   */
  @NonNull
  public static HcAdBottomViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    ShapeConstraintLayout clContainer = (ShapeConstraintLayout) rootView;

    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id it was
    // looking for; reaching the code after the block always means a view was missing, because
    // success returns from inside.
    missingId: {
      id = R.id.ivDsp;
      RoundedImageView ivDsp = ViewBindings.findChildViewById(rootView, id);
      if (ivDsp == null) {
        break missingId;
      }

      id = R.id.ivShake;
      ImageView ivShake = ViewBindings.findChildViewById(rootView, id);
      if (ivShake == null) {
        break missingId;
      }

      id = R.id.llBtn;
      ShapeLinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llLogo;
      View llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }
      // The included layout is wrapped as its own binding at once, before the remaining text views
      // are looked up.
      HcAdLogoViewBinding binding_llLogo = HcAdLogoViewBinding.bind(llLogo);

      id = R.id.tvBtnText;
      TextView tvBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnText == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDsp;
      TextView tvDsp = ViewBindings.findChildViewById(rootView, id);
      if (tvDsp == null) {
        break missingId;
      }

      return new HcAdBottomViewBinding((ShapeConstraintLayout) rootView, clContainer, ivDsp,
          ivShake, llBtn, binding_llLogo, tvBtnText, tvDesc, tvDsp);
    }
    // Example: if the layout lacks ivShake, the break leaves id equal to R.id.ivShake, and
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
