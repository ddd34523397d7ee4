/*
 * Binds the popu_feedback_success layout to five typed view fields plus its ShapeConstraintLayout
 * root. Inflation always goes through bind, which checks btReturn, btView, iv, tvContent and
 * tvTitle in that order. It throws NullPointerException naming the first missing view; otherwise
 * it builds an instance whose fields never change.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeButton;

public final class PopuFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeButton btReturn;

  @NonNull
  public final ShapeButton btView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private PopuFeedbackSuccessBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeButton btReturn, @NonNull ShapeButton btView, @NonNull ImageView iv,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btReturn = btReturn;
    this.btView = btView;
    this.iv = iv;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root by hand when asked, so bind always receives the
   * layout's own root rather than parent. parent may be null only when attachToParent is false.
   */
  @NonNull
  public static PopuFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popu_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuFeedbackSuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btReturn;
      ShapeButton btReturn = ViewBindings.findChildViewById(rootView, id);
      if (btReturn == null) {
        break missingId;
      }

      id = R.id.btView;
      ShapeButton btView = ViewBindings.findChildViewById(rootView, id);
      if (btView == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five views exist. The cast requires the layout root to be a
      // ShapeConstraintLayout.
      return new PopuFeedbackSuccessBinding((ShapeConstraintLayout) rootView, btReturn, btView, iv,
          tvContent, tvTitle);
    }
    // Example: if iv is missing, btReturn and btView are found and id is R.id.iv. getResourceName
    // turns that into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
