/*
 * Binds the views of the short_video_layout_custom layout to typed fields. inflate inflates the
 * layout and passes its root to bind, which looks up each required descendant by id in a fixed
 * order. bind throws, naming the first absent id, if any lookup fails. Unlike every other field,
 * rlVideoView is not looked up: it is the root itself, cast to RelativeLayout, so rootView and
 * rlVideoView hold the same object, which getRoot returns.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class ShortVideoLayoutCustomBinding implements ViewBinding {
  /**
   * Same object as rlVideoView; bind sets both from the single cast root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final TextView current;

  @NonNull
  public final LinearLayout dynamicLl;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final ImageView playStatus;

  @NonNull
  public final SeekBar progress;

  /**
   * Not a looked-up child: bind fills this with the root view itself. The layout's top-level
   * RelativeLayout therefore plays this role, and the root's own id plays no part in binding.
   */
  @NonNull
  public final RelativeLayout rlVideoView;

  @NonNull
  public final ImageView save;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final ImageView sound;

  @NonNull
  public final ImageView start;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView videoTime;

  /**
   * Receives the root twice, once as rootView and once as rlVideoView. Many parameters share a
   * type, so the argument order in bind must match this list exactly; a swap still compiles but
   * wires the wrong widgets.
   */
  private ShortVideoLayoutCustomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull ImageView backView,
      @NonNull ProgressBar bottomProgressbar, @NonNull TextView current,
      @NonNull LinearLayout dynamicLl, @NonNull ImageView fullscreen,
      @NonNull LinearLayout layoutBottom, @NonNull RelativeLayout layoutTop,
      @NonNull ImageView lockScreen, @NonNull ImageView playStatus, @NonNull SeekBar progress,
      @NonNull RelativeLayout rlVideoView, @NonNull ImageView save, @NonNull ImageView smallClose,
      @NonNull ImageView sound, @NonNull ImageView start, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumb, @NonNull ImageView thumbImage, @NonNull TextView title,
      @NonNull TextView total, @NonNull TextView videoTime) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.backView = backView;
    this.bottomProgressbar = bottomProgressbar;
    this.current = current;
    this.dynamicLl = dynamicLl;
    this.fullscreen = fullscreen;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.lockScreen = lockScreen;
    this.playStatus = playStatus;
    this.progress = progress;
    this.rlVideoView = rlVideoView;
    this.save = save;
    this.smallClose = smallClose;
    this.sound = sound;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumb = thumb;
    this.thumbImage = thumbImage;
    this.title = title;
    this.total = total;
    this.videoTime = videoTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortVideoLayoutCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached, with no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortVideoLayoutCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params; attaching by hand below keeps bind working on
    // this layout's root instead of the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.short_video_layout_custom, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortVideoLayoutCustomBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id below.
    int id;
    // id is updated before each lookup, so a failed check leaves the missing view's id in it for
    // the message built after the block.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.dynamic_ll;
      LinearLayout dynamicLl = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLl == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockScreen = ViewBindings.findChildViewById(rootView, id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.play_status;
      ImageView playStatus = ViewBindings.findChildViewById(rootView, id);
      if (playStatus == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root fills rlVideoView with no null check. If any earlier view is missing, its
      // NullPointerException wins. Otherwise a root that is not a RelativeLayout fails here with
      // ClassCastException before save and the later views are checked.
      RelativeLayout rlVideoView = (RelativeLayout) rootView;

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallClose = ViewBindings.findChildViewById(rootView, id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.sound;
      ImageView sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.video_time;
      TextView videoTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTime == null) {
        break missingId;
      }

      // rlVideoView goes in as both the root and the rlVideoView field. Every looked-up view is
      // non-null by this point.
      return new ShortVideoLayoutCustomBinding(rlVideoView, back, backTiny, backView,
          bottomProgressbar, current, dynamicLl, fullscreen, layoutBottom, layoutTop, lockScreen,
          playStatus, progress, rlVideoView, save, smallClose, sound, start, surfaceContainer, thumb,
          thumbImage, title, total, videoTime);
    }
    // Resolves the id to its package:type/name string; for example, a missing surface_container is
    // reported by its id/surface_container entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
