/*
 * Binds R.layout.item_ble_scaning: a LinearLayout root, exposed as both rootView and llBleScaing,
 * holding a ShapeRecyclerView and two tip TextViews. inflate builds the hierarchy and calls bind.
 * bind checks each child by id and throws a NullPointerException naming the first one absent.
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
import com.hjq.shape.layout.ShapeRecyclerView;

public final class ItemBleScaningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, set from the root cast in bind.
   */
  @NonNull
  public final LinearLayout llBleScaing;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  @NonNull
  public final TextView tvScanStatusTips;

  @NonNull
  public final TextView tvScanTips;

  private ItemBleScaningBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBleScaing, @NonNull ShapeRecyclerView recyclerView,
      @NonNull TextView tvScanStatusTips, @NonNull TextView tvScanTips) {
    this.rootView = rootView;
    this.llBleScaing = llBleScaing;
    this.recyclerView = recyclerView;
    this.tvScanStatusTips = tvScanStatusTips;
    this.tvScanTips = tvScanTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleScaningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleScaningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent layout params apply, but attachment is deferred to the explicit addView below.
    View root = inflater.inflate(R.layout.item_ble_scaning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleScaningBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // The children are checked as recyclerView, tvScanStatusTips, then tvScanTips, and that order
    // fixes which id a failure names.
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before any
      // child is searched.
      LinearLayout llBleScaing = (LinearLayout) rootView;
      id = R.id.recyclerView;
      ShapeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvScanStatusTips;
      TextView tvScanStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanStatusTips == null) {
        break missingId;
      }

      id = R.id.tvScanTips;
      TextView tvScanTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTips == null) {
        break missingId;
      }

      return new ItemBleScaningBinding((LinearLayout) rootView, llBleScaing, recyclerView,
          tvScanStatusTips, tvScanTips);
    }
    // A missing tvScanTips gives a message ending in ":id/tvScanTips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
