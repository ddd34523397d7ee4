/*
 * Holds typed references to the thirteen views of the layout_baby_online_video_play layout. These
 * are a RelativeLayout root with a TextureView, a surface container, a progress bar, five
 * LinearLayout panels, four ImageViews and a TextView. inflate creates the layout and passes its
 * root to bind. bind resolves each child by ID in declaration order and builds the binding only
 * when all thirteen exist, otherwise throwing for the first absent one.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class LayoutBabyOnlineVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llNotOpen;

  @NonNull
  public final LinearLayout llOffLine;

  @NonNull
  public final LinearLayout llUnDocking;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvParam;

  /**
   * Private, so bind is the only way to build an instance; it stores each view once in a final
   * field.
   */
  private LayoutBabyOnlineVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backTiny, @NonNull ImageView ivError, @NonNull ImageView ivFullScreen,
      @NonNull LinearLayout llError, @NonNull LinearLayout llNotOpen,
      @NonNull LinearLayout llOffLine, @NonNull LinearLayout llUnDocking,
      @NonNull LinearLayout loading, @NonNull ProgressBar progressBar,
      @NonNull ImageView smallClose, @NonNull RelativeLayout surfaceContainer,
      @NonNull TextureView textureView, @NonNull TextView tvParam) {
    this.rootView = rootView;
    this.backTiny = backTiny;
    this.ivError = ivError;
    this.ivFullScreen = ivFullScreen;
    this.llError = llError;
    this.llNotOpen = llNotOpen;
    this.llOffLine = llOffLine;
    this.llUnDocking = llUnDocking;
    this.loading = loading;
    this.progressBar = progressBar;
    this.smallClose = smallClose;
    this.surfaceContainer = surfaceContainer;
    this.textureView = textureView;
    this.tvParam = tvParam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBabyOnlineVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the caller to place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBabyOnlineVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_baby_online_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBabyOnlineVideoPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as an early exit, and id always holds the ID being checked when a
    // lookup fails. If back_tiny resolves but ivError does not, the break leaves id as
    // R.id.ivError. The eleven later lookups never run.
    missingId: {
      id = R.id.back_tiny;
      ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.llNotOpen;
      LinearLayout llNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (llNotOpen == null) {
        break missingId;
      }

      id = R.id.llOffLine;
      LinearLayout llOffLine = ViewBindings.findChildViewById(rootView, id);
      if (llOffLine == null) {
        break missingId;
      }

      id = R.id.llUnDocking;
      LinearLayout llUnDocking = ViewBindings.findChildViewById(rootView, id);
      if (llUnDocking == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Looks up small_close and surface_container into the smallClose and surfaceContainer
      // fields, following the same naming change as back_tiny.
      id = R.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.textureView;
      // A view with this ID that is not a TextureView fails at this assignment with
      // ClassCastException rather than the missing-view error.
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tvParam;
      TextView tvParam = ViewBindings.findChildViewById(rootView, id);
      if (tvParam == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen children were found, so a wrong root type is
      // reported after the child checks.
      return new LayoutBabyOnlineVideoPlayBinding((RelativeLayout) rootView, backTiny, ivError,
          ivFullScreen, llError, llNotOpen, llOffLine, llUnDocking, loading, progressBar, smallClose,
          surfaceContainer, textureView, tvParam);
    }
    // Converts the failing numeric ID to its resource name so the message names the layout entry
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
