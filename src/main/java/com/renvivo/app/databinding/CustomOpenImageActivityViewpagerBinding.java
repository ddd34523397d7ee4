/*
 * Wraps the custom_open_image_activity_viewpager layout. inflate builds the view tree and passes
 * it to bind, which looks up each required child by id. It then returns a holder with direct
 * references, or throws naming the first id it could not find. The root must be a
 * TouchCloseLayout. The titleBar child is wrapped in an IncludeMenuToolbarBinding, so the views
 * inside it are reached through this holder.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;
import com.flyjingfish.openimagelib.widget.TouchCloseLayout;

public final class CustomOpenImageActivityViewpagerBinding implements ViewBinding {
  @NonNull
  private final TouchCloseLayout rootView;

  @NonNull
  public final FrameLayout flTouchView;

  @NonNull
  public final IncludeMenuToolbarBinding titleBar;

  @NonNull
  public final View vBg;

  @NonNull
  public final ViewPager2 viewPager;

  private CustomOpenImageActivityViewpagerBinding(@NonNull TouchCloseLayout rootView,
      @NonNull FrameLayout flTouchView, @NonNull IncludeMenuToolbarBinding titleBar,
      @NonNull View vBg, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.flTouchView = flTouchView;
    this.titleBar = titleBar;
    this.vBg = vBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public TouchCloseLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomOpenImageActivityViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomOpenImageActivityViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching
    // happens separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.custom_open_image_activity_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomOpenImageActivityViewpagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break leaves the id of the first missing view.
    // For example, if only the view pager is missing, the message ends with the resource name of
    // R.id.viewPager.
    missingId: {
      id = R.id.fl_touch_view;
      FrameLayout flTouchView = ViewBindings.findChildViewById(rootView, id);
      if (flTouchView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Only the include's root is checked here; the views inside it are left to
      // IncludeMenuToolbarBinding.bind.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      IncludeMenuToolbarBinding binding_titleBar = IncludeMenuToolbarBinding.bind(titleBar);

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a TouchCloseLayout.
      return new CustomOpenImageActivityViewpagerBinding((TouchCloseLayout) rootView, flTouchView,
          binding_titleBar, vBg, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
