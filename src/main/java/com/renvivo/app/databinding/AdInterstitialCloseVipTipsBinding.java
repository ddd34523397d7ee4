/*
 * View binding for the interstitial ad's close-tips layout. It follows the same inflate-then-bind
 * path as the feed variant but has only one required child, tvSkipAd. bind casts the root to
 * ConstraintLayout, which serves as both root and llRoot. It throws, naming tvSkipAd, if that
 * child is absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public final class AdInterstitialCloseVipTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final ShapeTextView tvSkipAd;

  private AdInterstitialCloseVipTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llRoot, @NonNull ShapeTextView tvSkipAd) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvSkipAd = tvSkipAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdInterstitialCloseVipTipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdInterstitialCloseVipTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root. Attaching, when asked, is done
    // by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.ad_interstitial_close_vip_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdInterstitialCloseVipTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      // This is the only lookup, so a failure here always reports tvSkipAd.
      id = R.id.tvSkipAd;
      ShapeTextView tvSkipAd = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipAd == null) {
        break missingId;
      }

      return new AdInterstitialCloseVipTipsBinding((ConstraintLayout) rootView, llRoot, tvSkipAd);
    }
    // Reached only through the break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
