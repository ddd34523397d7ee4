/*
 * Binds a LinearLayout-rooted list screen made of a RecyclerView plus two fallback panels: one
 * with an empty-state label and one with a no-result label. Each inflate overload ends in bind,
 * which resolves the five children by ID in a fixed order. If a child is absent, bind stops at the
 * first gap and throws NullPointerException naming that ID. The result is a fixed set of final
 * references, so showing or hiding the panels is left to whoever holds the binding.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.contactkit.ui.R;

public final class ForwardTeamSelectorLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout emptyLayout;

  @NonNull public final TextView emptyTv;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final LinearLayout searchEmpty;

  @NonNull public final TextView tvNoResult;

  private ForwardTeamSelectorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyTv,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout searchEmpty,
      @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyTv = emptyTv;
    this.recyclerView = recyclerView;
    this.searchEmpty = searchEmpty;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardTeamSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardTeamSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; actual attachment is the explicit
    // addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.forward_team_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardTeamSelectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is empty_layout, empty_tv, recyclerView, search_empty, tv_no_result. For example,
    // if both search_empty and tv_no_result are missing, only search_empty is reported, because
    // the block is left at the first failure.
    missingId: {
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_empty;
      LinearLayout searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all five children are found, so a wrong root type
      // shows up as ClassCastException and never masks a missing-view error.
      return new ForwardTeamSelectorLayoutBinding((LinearLayout) rootView, emptyLayout, emptyTv,
          recyclerView, searchEmpty, tvNoResult);
    }
    // id still holds the ID of the failed lookup, so the message names exactly that child in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
