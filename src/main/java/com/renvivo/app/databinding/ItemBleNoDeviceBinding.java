/*
 * Binds R.layout.item_ble_no_device, exposing its LinearLayout root both through getRoot and as
 * llBleNoDevice, together with the ShapeTextView tvReScan. bind needs only that one child lookup.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public final class ItemBleNoDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, taken from the root by cast because findChildViewById searches only
   * children.
   */
  @NonNull
  public final LinearLayout llBleNoDevice;

  @NonNull
  public final ShapeTextView tvReScan;

  private ItemBleNoDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBleNoDevice, @NonNull ShapeTextView tvReScan) {
    this.rootView = rootView;
    this.llBleNoDevice = llBleNoDevice;
    this.tvReScan = tvReScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below when asked.
    View root = inflater.inflate(R.layout.item_ble_no_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleNoDeviceBinding bind(@NonNull View rootView) {
    // Assigned only at the tvReScan lookup, the sole place the block can break, so it is set
    // whenever the error path runs.
    int id;
    missingId: {
      // This cast runs before any lookup, so a non-LinearLayout root throws ClassCastException
      // before tvReScan is searched.
      LinearLayout llBleNoDevice = (LinearLayout) rootView;
      id = R.id.tvReScan;
      ShapeTextView tvReScan = ViewBindings.findChildViewById(rootView, id);
      if (tvReScan == null) {
        break missingId;
      }

      return new ItemBleNoDeviceBinding((LinearLayout) rootView, llBleNoDevice, tvReScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
