/*
 * Binds popu_user_privacy, which has the same root type and the same four child ids and field
 * types as the popu_simple_user_privacy binding but inflates its own layout resource. Calls flow
 * from either inflate overload into bind. bind verifies btnNegative, btnPositive, tvContent and
 * tvTitle in order and throws on the first absent view.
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

import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public final class PopuUserPrivacyBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeTextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after each lookup has succeeded.
   */
  private PopuUserPrivacyBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeTextView btnNegative, @NonNull TextView btnPositive,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the caller must add getRoot to a container to place it in a view
   * hierarchy.
   */
  @NonNull
  public static PopuUserPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuUserPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource differs from the simple variant, but the id lookups in bind are the same. Both
    // layouts must therefore define all four ids or bind throws.
    View root = inflater.inflate(R.layout.popu_user_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuUserPrivacyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnNegative;
      ShapeTextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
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

      // The cast makes a root of any class other than this ShapeLinearLayout fail, even when every
      // child was found.
      return new PopuUserPrivacyBinding((ShapeLinearLayout) rootView, btnNegative, btnPositive,
          tvContent, tvTitle);
    }
    // Example: if tvContent is missing, the two button lookups succeed and id is R.id.tvContent.
    // tvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
