/*
 * Gives typed access to the overlay laid out in view_image_viewer_overlay, under a FrameLayout
 * root. It exposes close and download buttons, a page-indicator text and the top bar container.
 * Inflation passes the new root to bind, which resolves the four children by id in order and
 * builds the holder only if all are present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class ViewImageViewerOverlayBinding implements ViewBinding {
  /**
   * The layout's root and the value of getRoot. bind casts to FrameLayout, so a different root
   * type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageButton buttonDownload;

  @NonNull
  public final TextView textPageIndicator;

  @NonNull
  public final LinearLayout topBarContainer;

  private ViewImageViewerOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull ImageButton buttonDownload,
      @NonNull TextView textPageIndicator, @NonNull LinearLayout topBarContainer) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonDownload = buttonDownload;
    this.textPageIndicator = textPageIndicator;
    this.topBarContainer = topBarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageViewerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from XML are not applied until a
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageViewerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the layout root; attachment happens explicitly
    // below.
    View root = inflater.inflate(R.layout.view_image_viewer_overlay, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageViewerOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out here past the return, with id holding the absent view's id for
    // the error message.
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_download;
      ImageButton buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.text_page_indicator;
      TextView textPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (textPageIndicator == null) {
        break missingId;
      }

      id = R.id.top_bar_container;
      LinearLayout topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      return new ViewImageViewerOverlayBinding((FrameLayout) rootView, buttonClose, buttonDownload,
          textPageIndicator, topBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
