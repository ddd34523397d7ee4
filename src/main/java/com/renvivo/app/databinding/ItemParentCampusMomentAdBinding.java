/*
 * Holds typed references to the views of the item_parent_campus_moment_ad layout: a LinearLayout
 * root, a FrameLayout and a shadow container. inflate creates the view and passes it to bind. bind
 * finds the two children by id and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.lihang.ShadowLayout;

public final class ItemParentCampusMomentAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final ShadowLayout mShadowLayout;

  private ItemParentCampusMomentAdBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutAd, @NonNull ShadowLayout mShadowLayout) {
    this.rootView = rootView;
    this.layoutAd = layoutAd;
    this.mShadowLayout = mShadowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentCampusMomentAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusMomentAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. When attachToParent is true the root
    // is added by hand, so the parent must not be null.
    View root = inflater.inflate(R.layout.item_parent_campus_moment_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusMomentAdBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress. If layoutAd is found but mShadowLayout is not, the message
    // ends in the resource name of R.id.mShadowLayout.
    missingId: {
      id = R.id.layoutAd;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      return new ItemParentCampusMomentAdBinding((LinearLayout) rootView, layoutAd, mShadowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
