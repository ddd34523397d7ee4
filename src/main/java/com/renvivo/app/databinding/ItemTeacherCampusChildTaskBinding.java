/*
 * Binds a task row whose root LinearLayout also serves as the clParentChildTask field, plus four
 * descendants found by id. inflate creates the tree and passes its root to bind. bind casts the
 * root, looks up the four children in order, and either returns a binding or throws naming the
 * first absent id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A view binding class for the layout file {@code item_teacher_campus_child_task.xml}. It
 * simplifies accessing views in the layout and caches the resulting bindings.
 *
 * @see ViewBinding
 */
public final class ItemTeacherCampusChildTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so getRoot() and this field return one view.
   */
  @NonNull
  public final LinearLayout clParentChildTask;

  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapeTextView tvType;

  private ItemTeacherCampusChildTaskBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clParentChildTask, @NonNull RoundedImageView ivPic,
      @NonNull ShadowLayout mShadowLayout, @NonNull TextView tvContent,
      @NonNull ShapeTextView tvType) {
    this.rootView = rootView;
    this.clParentChildTask = clParentChildTask;
    this.ivPic = ivPic;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherCampusChildTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherCampusChildTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated row, which bind casts to LinearLayout and
    // reuses as clParentChildTask.
    View root = inflater.inflate(R.layout.item_teacher_campus_child_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherCampusChildTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The root layout itself is the clParentChildTask view.
      LinearLayout clParentChildTask = (LinearLayout) rootView;

      id = R.id.ivPic;
      RoundedImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // rootView and clParentChildTask are the same reference here, passed twice to fill both
      // fields.
      return new ItemTeacherCampusChildTaskBinding((LinearLayout) rootView, clParentChildTask, ivPic,
          mShadowLayout, tvContent, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
