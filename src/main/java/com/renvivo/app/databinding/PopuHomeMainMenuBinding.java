/*
 * Binds popu_home_main_menu, a LinearLayout with two text entries, tvInvite and tvQrCodeScan.
 * inflate creates the tree and passes it to bind. bind finds both entries and returns an instance
 * holding them with the root, or throws a NullPointerException naming the first id not found.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * Binding for popu_home_main_menu.
 */
public final class PopuHomeMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvQrCodeScan;

  private PopuHomeMainMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInvite, @NonNull TextView tvQrCodeScan) {
    this.rootView = rootView;
    this.tvInvite = tvInvite;
    this.tvQrCodeScan = tvQrCodeScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuHomeMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuHomeMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true, addView below attaches
    // the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.popu_home_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuHomeMainMenuBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // tvInvite is checked before tvQrCodeScan, so with both missing the message names tvInvite.
    missingId: {
      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvQrCodeScan;
      TextView tvQrCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeScan == null) {
        break missingId;
      }

      // Both entries were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new PopuHomeMainMenuBinding((LinearLayout) rootView, tvInvite, tvQrCodeScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
