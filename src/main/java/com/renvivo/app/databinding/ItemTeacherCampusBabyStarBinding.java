/*
 * Binds a row whose LinearLayout root holds ten child views of mixed types, found by id and kept
 * in final fields. inflate builds the view tree from the layout and hands its root to bind, and
 * bind can also be called on a tree inflated elsewhere. Either way the result is all-or-nothing:
 * every field is set, or an exception is thrown and no binding exists.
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

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.lihang.ShadowLayout;

/**
 * A view binding class for the layout file {@code item_teacher_campus_baby_star.xml}. It
 * simplifies accessing views in the layout and caches the resulting bindings.
 *
 * @see ViewBinding
 */
public final class ItemTeacherCampusBabyStarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBorderAvatar;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapeTextView tvType;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ItemTeacherCampusBabyStarBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView ivBg,
      @NonNull ImageView ivBorderAvatar, @NonNull ShadowLayout mShadowLayout,
      @NonNull TextView tvContent, @NonNull ShapeTextView tvType) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.ivBg = ivBg;
    this.ivBorderAvatar = ivBorderAvatar;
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
  public static ItemTeacherCampusBabyStarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherCampusBabyStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here: with true the inflater would return the parent instead
    // of the new row, and bind would then search and cast the wrong tree. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_teacher_campus_baby_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherCampusBabyStarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the first in that
      // order is reported; with civAvatar and icon3 both absent, the message names civAvatar.
      id = R.id.civAvatar;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivBorderAvatar;
      ImageView ivBorderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderAvatar == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      // A view with this id that is not a ShadowLayout makes the assignment throw
      // ClassCastException instead of breaking out.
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

      // The root is cast only after all ten lookups succeed, so a ViewGroup root that is not a
      // LinearLayout surfaces as ClassCastException, not as the missing-view error.
      return new ItemTeacherCampusBabyStarBinding((LinearLayout) rootView, civAvatar, icon1, icon2,
          icon3, icon4, ivBg, ivBorderAvatar, mShadowLayout, tvContent, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
