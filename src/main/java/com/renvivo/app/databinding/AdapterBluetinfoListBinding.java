/*
 * View binding for a list item layout whose RelativeLayout root holds a status image, a loading
 * progress bar and an info text. inflate inflates unattached, adds the root to parent only when
 * asked, and then calls bind. bind finds the three children by id in that order and stops at the
 * first one that is missing.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class AdapterBluetinfoListBinding implements ViewBinding {
  /**
   * Unlike the ad-tips bindings, the root is not exposed as a field; it is reachable only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBleStatus;

  @NonNull
  public final ProgressBar pbBleLoading;

  @NonNull
  public final TextView tvBluetInfo;

  private AdapterBluetinfoListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBleStatus, @NonNull ProgressBar pbBleLoading,
      @NonNull TextView tvBluetInfo) {
    this.rootView = rootView;
    this.ivBleStatus = ivBleStatus;
    this.pbBleLoading = pbBleLoading;
    this.tvBluetInfo = tvBluetInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBluetinfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBluetinfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that bind receives the item's own root rather than parent; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_bluetinfo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBluetinfoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById's result is cast to the declared type on assignment, so a view of
      // another class under this id throws ClassCastException.
      id = R.id.ivBleStatus;
      ImageView ivBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBleStatus == null) {
        break missingId;
      }

      id = R.id.pbBleLoading;
      ProgressBar pbBleLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbBleLoading == null) {
        break missingId;
      }

      id = R.id.tvBluetInfo;
      TextView tvBluetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetInfo == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found, so a root that is not a
      // RelativeLayout fails here rather than at the start.
      return new AdapterBluetinfoListBinding((RelativeLayout) rootView, ivBleStatus, pbBleLoading,
          tvBluetInfo);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
