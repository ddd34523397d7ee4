/*
 * Binds the teacher-campus title layout: its root ConstraintLayout, a title TextView and a
 * PerfectTextView, found by id. inflate creates the tree and hands it to bind. bind checks both
 * children and either returns a binding with every field set or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

public final class IncludeItemTeacherCampusTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same ConstraintLayout as rootView, since bind casts the root for both.
   */
  @NonNull
  public final ConstraintLayout llHead;

  @NonNull
  public final PerfectTextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private IncludeItemTeacherCampusTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llHead, @NonNull PerfectTextView tvMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llHead = llHead;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns an unattached tree whose root has no parent layout params applied.
   */
  @NonNull
  public static IncludeItemTeacherCampusTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only resolves layout params during inflation; attaching happens separately, and parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static IncludeItemTeacherCampusTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_item_teacher_campus_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemTeacherCampusTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // tvMore is checked before tvTitle, so when both are missing the error names tvMore.
    missingId: {
      ConstraintLayout llHead = (ConstraintLayout) rootView;

      id = R.id.tvMore;
      PerfectTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IncludeItemTeacherCampusTitleBinding((ConstraintLayout) rootView, llHead, tvMore,
          tvTitle);
    }
    // Only reached after a break, so id is the lookup that failed; getResourceName turns it back
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
