/*
 * Binds R.layout.item_babyonline_playback, whose root is a FrameLayout, exposing its cover image,
 * play icon, date text and SampleCoverVideo player as typed fields. Both inflate methods inflate
 * without attaching and then call bind, which resolves every child or throws.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.SampleCoverVideo;

public final class ItemBabyonlinePlaybackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  private ItemBabyonlinePlaybackBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPlay, @NonNull TextView tvDate,
      @NonNull SampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvDate = tvDate;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyonlinePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyonlinePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent applies its layout params to the root. The false flag keeps the returned view
    // the inflated FrameLayout, so bind receives that root and not the parent.
    View root = inflater.inflate(R.layout.item_babyonline_playback, parent, false);
    // True only through the three-argument inflate, and then parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyonlinePlaybackBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // The order ivCover, ivPlay, tvDate, videoPlayer matters: the first null ends the block with
    // id still on that view, and later lookups are skipped.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      SampleCoverVideo videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root of another type therefore
      // fails here with ClassCastException rather than with the NullPointerException below.
      return new ItemBabyonlinePlaybackBinding((FrameLayout) rootView, ivCover, ivPlay, tvDate,
          videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
