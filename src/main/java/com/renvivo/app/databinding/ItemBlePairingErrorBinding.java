/*
 * Binds R.layout.item_ble_pairing_error into typed fields: a check button, three error containers,
 * a success container, a tips text and an unbind ShapeTextView. The root LinearLayout appears as
 * both rootView and llBleTopContainer. Callers reach bind through inflate or pass their own root.
 * bind walks the ids in a fixed order and stops at the first missing one, naming it in a
 * NullPointerException.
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
import com.hjq.shape.view.ShapeTextView;

public final class ItemBlePairingErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared and looked up as a plain TextView, so any TextView, or subclass of one, with this id
   * satisfies the binding.
   */
  @NonNull
  public final TextView btnCheckBleAuth;

  @NonNull
  public final LinearLayout llBindErrorContainer2;

  @NonNull
  public final LinearLayout llBindErrorContainer3;

  @NonNull
  public final LinearLayout llBindSuccess;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final LinearLayout llBleTopContainer;

  @NonNull
  public final LinearLayout llErrorContainer1;

  @NonNull
  public final TextView tvErrTips;

  @NonNull
  public final ShapeTextView tvUnbind;

  private ItemBlePairingErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCheckBleAuth, @NonNull LinearLayout llBindErrorContainer2,
      @NonNull LinearLayout llBindErrorContainer3, @NonNull LinearLayout llBindSuccess,
      @NonNull LinearLayout llBleTopContainer, @NonNull LinearLayout llErrorContainer1,
      @NonNull TextView tvErrTips, @NonNull ShapeTextView tvUnbind) {
    this.rootView = rootView;
    this.btnCheckBleAuth = btnCheckBleAuth;
    this.llBindErrorContainer2 = llBindErrorContainer2;
    this.llBindErrorContainer3 = llBindErrorContainer3;
    this.llBindSuccess = llBindSuccess;
    this.llBleTopContainer = llBleTopContainer;
    this.llErrorContainer1 = llErrorContainer1;
    this.tvErrTips = tvErrTips;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlePairingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlePairingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is always the layout's own LinearLayout root,
    // which bind expects.
    View root = inflater.inflate(R.layout.item_ble_pairing_error, parent, false);
    if (attachToParent) {
      // Reaching here with a null parent throws a NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlePairingErrorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // The lookup order is btnCheckBleAuth, the three containers, llErrorContainer1, tvErrTips,
    // tvUnbind. If llBindSuccess and tvUnbind are both missing, only llBindSuccess is reported.
    missingId: {
      id = R.id.btnCheckBleAuth;
      TextView btnCheckBleAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckBleAuth == null) {
        break missingId;
      }

      id = R.id.llBindErrorContainer2;
      LinearLayout llBindErrorContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (llBindErrorContainer2 == null) {
        break missingId;
      }

      id = R.id.llBindErrorContainer3;
      LinearLayout llBindErrorContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (llBindErrorContainer3 == null) {
        break missingId;
      }

      id = R.id.llBindSuccess;
      LinearLayout llBindSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llBindSuccess == null) {
        break missingId;
      }

      // The root is cast midway through the lookups. A non-LinearLayout root throws
      // ClassCastException only after the first four children were found.
      LinearLayout llBleTopContainer = (LinearLayout) rootView;

      id = R.id.llErrorContainer1;
      LinearLayout llErrorContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (llErrorContainer1 == null) {
        break missingId;
      }

      id = R.id.tvErrTips;
      TextView tvErrTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrTips == null) {
        break missingId;
      }

      id = R.id.tvUnbind;
      ShapeTextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      return new ItemBlePairingErrorBinding((LinearLayout) rootView, btnCheckBleAuth,
          llBindErrorContainer2, llBindErrorContainer3, llBindSuccess, llBleTopContainer,
          llErrorContainer1, tvErrTips, tvUnbind);
    }
    // The name includes the package and id type, for example ending in ":id/tvUnbind" when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
