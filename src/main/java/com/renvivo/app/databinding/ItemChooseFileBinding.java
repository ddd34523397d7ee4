/*
 * Binds the item_choose_file layout, whose root is a ConstraintLayout, to typed fields so callers
 * reach the icon, the play image and two text views without repeated lookups. Both inflate
 * overloads end in bind. bind resolves each required child by id and stops at the first absent
 * one, reporting it. Otherwise it returns one instance holding every reference.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChooseFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so llRoot
   * and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpdateTime;

  private ItemChooseFileBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView ivIcon,
      @NonNull ImageView ivPlay, @NonNull ConstraintLayout llRoot, @NonNull TextView tvName,
      @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivPlay = ivPlay;
    this.llRoot = llRoot;
    this.tvName = tvName;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for it, while false keeps the view
   * detached. Because the view is then added with addView, attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static ItemChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseFileBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ivIcon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root of another type throws ClassCastException
      // here rather than the missing-view error.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      return new ItemChooseFileBinding((ConstraintLayout) rootView, ivIcon, ivPlay, llRoot, tvName,
          tvUpdateTime);
    }
    // id still holds the last id assigned before the break, so the message names the first
    // required view found absent. For example, if ivIcon exists but ivPlay does not, it names
    // ivPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
