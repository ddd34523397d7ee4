/*
 * Gives typed access to the four menu TextViews of popu_moment_details_recommend and its
 * LinearLayout root. Both inflate overloads end in bind, which finds each TextView by id, fails on
 * the first one absent, and only then builds the binding through the private constructor. Because
 * of this order, a caller holding a binding can use all four fields without null checks.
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
 * Binding for popu_moment_details_recommend.
 */
public final class PopuMomentDetailsRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMenu1;

  @NonNull
  public final TextView tvMenu2;

  @NonNull
  public final TextView tvMenu3;

  @NonNull
  public final TextView tvMenu4;

  private PopuMomentDetailsRecommendBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMenu1, @NonNull TextView tvMenu2, @NonNull TextView tvMenu3, @NonNull TextView tvMenu4) {
    this.rootView = rootView;
    this.tvMenu1 = tvMenu1;
    this.tvMenu2 = tvMenu2;
    this.tvMenu3 = tvMenu3;
    this.tvMenu4 = tvMenu4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuMomentDetailsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with parent null and attachToParent false, so the
    // returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuMomentDetailsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so parent only supplies layout params. The view is added below
    // when attachToParent is true; a null parent with true throws NullPointerException.
    View root = inflater.inflate(R.layout.popu_moment_details_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuMomentDetailsRecommendBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // Lookups go tvMenu1 to tvMenu4 in order. If tvMenu2 were absent, the block breaks with id
    // equal to R.id.tvMenu2, and that name goes into the exception; tvMenu3 and tvMenu4 are never
    // searched.
    missingId: {
      id = R.id.tvMenu1;
      TextView tvMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu1 == null) {
        break missingId;
      }

      id = R.id.tvMenu2;
      TextView tvMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu2 == null) {
        break missingId;
      }

      id = R.id.tvMenu3;
      TextView tvMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu3 == null) {
        break missingId;
      }

      id = R.id.tvMenu4;
      TextView tvMenu4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu4 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails with ClassCastException.
      return new PopuMomentDetailsRecommendBinding((LinearLayout) rootView, tvMenu1, tvMenu2, tvMenu3, tvMenu4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
