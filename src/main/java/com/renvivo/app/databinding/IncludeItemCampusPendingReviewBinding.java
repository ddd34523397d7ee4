/*
 * Holds typed references to the six views of a ConstraintLayout-rooted block: two linear layouts,
 * a recycler view and three text views. The inflate overloads inflate the layout, optionally
 * attach it to a parent, and funnel into bind. bind looks up each view by id and builds the
 * instance only when every one is found. Otherwise it names the first missing id in a
 * NullPointerException.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * Binding for include_item_campus_pending_review: the campus block of moments waiting for review.
 */
public final class IncludeItemCampusPendingReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutAudit;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleNumber;

  private IncludeItemCampusPendingReviewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutAudit, @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerView, @NonNull TextView tvMore, @NonNull TextView tvTitle, @NonNull TextView tvTitleNumber) {
    this.rootView = rootView;
    this.layoutAudit = layoutAudit;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.tvTitleNumber = tvTitleNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemCampusPendingReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeItemCampusPendingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.include_item_campus_pending_review, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemCampusPendingReviewBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // Each lookup sets id before searching. A break out of this block therefore leaves id on the
    // view that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.layoutAudit;
      LinearLayout layoutAudit = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudit == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleNumber;
      TextView tvTitleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNumber == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views. The cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new IncludeItemCampusPendingReviewBinding((ConstraintLayout) rootView, layoutAudit, llEmpty, recyclerView, tvMore, tvTitle, tvTitleNumber);
    }
    // Turns the numeric id into its full resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
