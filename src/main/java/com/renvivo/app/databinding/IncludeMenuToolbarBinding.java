/*
 * Binds the menu toolbar layout, whose root is a TitleBar holding a ConstraintLayout menu area,
 * two menu icons and a ShapeTextView count. inflate builds the tree and calls bind. bind casts the
 * root, then looks up four children in a fixed order. The first child not found aborts with a
 * NullPointerException carrying its resource name, so a returned binding has every field non-null.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.hjq.bar.TitleBar;

public final class IncludeMenuToolbarBinding implements ViewBinding {
  /**
   * getRoot returns this TitleBar type rather than a plain View, so callers can use it without a
   * cast.
   */
  @NonNull
  private final TitleBar rootView;

  /**
   * Holds the same instance as rootView.
   */
  @NonNull
  public final TitleBar bar;

  @NonNull
  public final ConstraintLayout clMenuView;

  @NonNull
  public final ImageView ivMenuFirst;

  @NonNull
  public final ImageView ivMenuSecond;

  @NonNull
  public final ShapeTextView tvFirstCount;

  private IncludeMenuToolbarBinding(@NonNull TitleBar rootView, @NonNull TitleBar bar,
      @NonNull ConstraintLayout clMenuView, @NonNull ImageView ivMenuFirst,
      @NonNull ImageView ivMenuSecond, @NonNull ShapeTextView tvFirstCount) {
    this.rootView = rootView;
    this.bar = bar;
    this.clMenuView = clMenuView;
    this.ivMenuFirst = ivMenuFirst;
    this.ivMenuSecond = ivMenuSecond;
    this.tvFirstCount = tvFirstCount;
  }

  @Override
  @NonNull
  public TitleBar getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMenuToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent only for layout params; the root is added afterwards if attachToParent
   * is true, which then requires a non-null parent.
   */
  @NonNull
  public static IncludeMenuToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_menu_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMenuToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run clMenuView, ivMenuFirst, ivMenuSecond, tvFirstCount; if ivMenuSecond and
    // tvFirstCount are both absent, the exception names ivMenuSecond.
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any missing id can be reported.
      TitleBar bar = (TitleBar) rootView;

      id = R.id.clMenuView;
      ConstraintLayout clMenuView = ViewBindings.findChildViewById(rootView, id);
      if (clMenuView == null) {
        break missingId;
      }

      id = R.id.ivMenuFirst;
      ImageView ivMenuFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuFirst == null) {
        break missingId;
      }

      id = R.id.ivMenuSecond;
      ImageView ivMenuSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSecond == null) {
        break missingId;
      }

      id = R.id.tvFirstCount;
      ShapeTextView tvFirstCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstCount == null) {
        break missingId;
      }

      return new IncludeMenuToolbarBinding((TitleBar) rootView, bar, clMenuView, ivMenuFirst,
          ivMenuSecond, tvFirstCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
