/*
 * Binds the dialog_bluetooth_temperature layout, whose root is a ShapeLinearLayout holding three
 * TextViews. inflate builds the tree and hands it to bind. bind resolves btnOk, tvNum and tvTips
 * by id in that order and throws a NullPointerException naming the first one that is absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class DialogBluetoothTemperatureBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTips;

  private DialogBluetoothTemperatureBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView btnOk, @NonNull TextView tvNum, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvNum = tvNum;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBluetoothTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBluetoothTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. addView attaches the
    // view afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bluetooth_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBluetoothTemperatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which id is reported. If both tvNum and tv_tips are missing, only
    // tvNum's resource name appears in the message.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ShapeLinearLayout; any other root type throws
      // ClassCastException.
      return new DialogBluetoothTemperatureBinding((ShapeLinearLayout) rootView, btnOk, tvNum,
          tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
