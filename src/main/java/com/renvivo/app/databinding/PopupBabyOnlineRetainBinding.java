/*
 * Wraps the popup_baby_online_retain layout in a holder with one typed field per view it needs.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up five
 * children by ID in a fixed order and stops at the first one it can't find. Once every lookup
 * succeeds, the private constructor stores the views in final fields, so a binding never changes
 * which views it holds.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public final class PopupBabyOnlineRetainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbNoLongerRemind;

  @NonNull
  public final ShapeLinearLayout layout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeTextView tvWatchTheVideo;

  private PopupBabyOnlineRetainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbNoLongerRemind, @NonNull ShapeLinearLayout layout,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle, @NonNull ShapeTextView tvWatchTheVideo) {
    this.rootView = rootView;
    this.cbNoLongerRemind = cbNoLongerRemind;
    this.layout = layout;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.tvWatchTheVideo = tvWatchTheVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBabyOnlineRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the popup view is built without a parent's layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBabyOnlineRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params. The returned view is then the popup root itself rather than the parent.
    View root = inflater.inflate(R.layout.popup_baby_online_retain, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBabyOnlineRetainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the ID it was searching for and breaks out of this
    // block. The code after the block can then name that view.
    missingId: {
      id = R.id.cbNoLongerRemind;
      AppCompatCheckBox cbNoLongerRemind = ViewBindings.findChildViewById(rootView, id);
      if (cbNoLongerRemind == null) {
        break missingId;
      }

      id = R.id.layout;
      ShapeLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWatchTheVideo;
      ShapeTextView tvWatchTheVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchTheVideo == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view that is not a ConstraintLayout throws
      // ClassCastException.
      return new PopupBabyOnlineRetainBinding((ConstraintLayout) rootView, cbNoLongerRemind, layout,
          tvCancel, tvTitle, tvWatchTheVideo);
    }
    // Turns the numeric ID into its resource name so the exception names the missing view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
