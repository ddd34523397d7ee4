/*
 * Holds the three text choices of the save-moment-draft popup and its LinearLayout root. inflate
 * always passes through bind, which looks up tvCancel, tvNoSave and tvSave in that order. bind
 * throws on the first one absent, so a returned binding never has a null field.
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
 * Binding for popup_save_moment_draft.
 */
public final class PopupSaveMomentDraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNoSave;

  @NonNull
  public final TextView tvSave;

  private PopupSaveMomentDraftBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvNoSave, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvNoSave = tvNoSave;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSaveMomentDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSaveMomentDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params while leaving the add to
    // the explicit step below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_save_moment_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSaveMomentDraftBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // Each lookup that fails jumps past the constructor call to the error path, with id naming
    // that view.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvNoSave;
      TextView tvNoSave = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSave == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root must be a LinearLayout in the layout file, or this cast throws.
      return new PopupSaveMomentDraftBinding((LinearLayout) rootView, tvCancel, tvNoSave, tvSave);
    }
    // With tvNoSave absent, id still holds R.id.tvNoSave and the message names it in
    // package:id/tvNoSave form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
