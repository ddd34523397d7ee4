/*
 * Gives typed access to the popu_moment_classes_filter layout: two RecyclerViews and two TextViews
 * under a LinearLayout root. inflate builds the layout and passes its root to bind, or bind can be
 * called on an existing tree. bind checks the children one by one and throws on the first missing
 * id, so a returned binding always holds non-null views. The binding only finds these views; it
 * never sets an adapter or layout manager on either list.
 */
package com.renvivo.app.databinding;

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

import com.renvivo.app.R;

/**
 * Binding for popu_moment_classes_filter.
 */
public final class PopuMomentClassesFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvClasses;

  @NonNull
  public final RecyclerView rvGrade;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private PopuMomentClassesFilterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvClasses, @NonNull RecyclerView rvGrade, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.rvClasses = rvClasses;
    this.rvGrade = rvGrade;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuMomentClassesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuMomentClassesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so parent only supplies layout params. The view is added by
    // hand below when attachToParent is true, and that call throws NullPointerException if parent
    // is null.
    View root = inflater.inflate(R.layout.popu_moment_classes_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuMomentClassesFilterBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // rvClasses is checked first, then rvGrade, tvCancel and tvOk. If two are missing, the
    // exception names only the earlier one, because the block is left at the first null.
    missingId: {
      id = R.id.rvClasses;
      RecyclerView rvClasses = ViewBindings.findChildViewById(rootView, id);
      if (rvClasses == null) {
        break missingId;
      }

      id = R.id.rvGrade;
      RecyclerView rvGrade = ViewBindings.findChildViewById(rootView, id);
      if (rvGrade == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a LinearLayout.
      return new PopuMomentClassesFilterBinding((LinearLayout) rootView, rvClasses, rvGrade, tvCancel, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break. getResourceName turns the numeric id into its resource name for
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
