/*
 * Binds R.layout.item_babyonline_watch_stats, a LinearLayout holding one ImageView and three
 * TextViews, into typed fields. Inflation hands the new hierarchy to bind. bind finds each child
 * by id and throws a NullPointerException naming the first id it cannot find.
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

public final class ItemBabyonlineWatchStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlayback;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  private ItemBabyonlineWatchStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlayback, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3) {
    this.rootView = rootView;
    this.ivPlayback = ivPlayback;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyonlineWatchStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyonlineWatchStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The hierarchy is never attached during
    // inflation, so bind always receives the LinearLayout root.
    View root = inflater.inflate(R.layout.item_babyonline_watch_stats, parent, false);
    // A null parent combined with a true flag fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyonlineWatchStatsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // The lookup order ivPlayback, tv1, tv2, tv3 decides the reported id: with tv2 and tv3 both
    // missing, the message names tv2.
    missingId: {
      id = R.id.ivPlayback;
      ImageView ivPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayback == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, so a wrong root type shows up only once every child
      // has been found.
      return new ItemBabyonlineWatchStatsBinding((LinearLayout) rootView, ivPlayback, tv1, tv2, tv3);
    }
    // The resource name makes the error readable, for example ending in ":id/tv1" when tv1 is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
