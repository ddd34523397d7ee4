/*
 * Binds layout_upload_moment_state, a LinearLayout bar holding a close icon, a cancel label, a
 * failure label and a progress label. inflate creates the tree and hands it to bind. bind finds
 * the four children in order, throws a NullPointerException naming the first missing one, and
 * otherwise builds an instance. The root is exposed twice, through getRoot and as
 * llUploadMomentState, so both refer to the same view.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * Binding for layout_upload_moment_state: the bar showing how a moment upload goes. Its root is llUploadMomentState.
 */
public final class LayoutUploadMomentStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills it from the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout llUploadMomentState;

  @NonNull
  public final ImageView ivCloseMomentState;

  @NonNull
  public final TextView tvCancelUploadMoment;

  @NonNull
  public final TextView tvUploadFailState;

  @NonNull
  public final TextView tvUploadProgressState;

  private LayoutUploadMomentStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llUploadMomentState, @NonNull ImageView ivCloseMomentState, @NonNull TextView tvCancelUploadMoment, @NonNull TextView tvUploadFailState, @NonNull TextView tvUploadProgressState) {
    this.rootView = rootView;
    this.llUploadMomentState = llUploadMomentState;
    this.ivCloseMomentState = ivCloseMomentState;
    this.tvCancelUploadMoment = tvCancelUploadMoment;
    this.tvUploadFailState = tvUploadFailState;
    this.tvUploadProgressState = tvUploadProgressState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadMomentStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadMomentStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the root when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_upload_moment_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadMomentStateBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // Only the four child ids are searched. If, say, tvUploadFailState is absent, the two views
    // before it are found and the message names tvUploadFailState.
    missingId: {
      id = R.id.ivCloseMomentState;
      ImageView ivCloseMomentState = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMomentState == null) {
        break missingId;
      }

      id = R.id.tvCancelUploadMoment;
      TextView tvCancelUploadMoment = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelUploadMoment == null) {
        break missingId;
      }

      id = R.id.tvUploadFailState;
      TextView tvUploadFailState = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadFailState == null) {
        break missingId;
      }

      id = R.id.tvUploadProgressState;
      TextView tvUploadProgressState = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadProgressState == null) {
        break missingId;
      }

      // rootView fills both the root slot and the llUploadMomentState slot. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutUploadMomentStateBinding((LinearLayout) rootView, (LinearLayout) rootView, ivCloseMomentState, tvCancelUploadMoment, tvUploadFailState, tvUploadProgressState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
