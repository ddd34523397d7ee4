/*
 * Holds typed references to the twelve child views of the team_member_list_activity layout, among
 * them the ShapeEditText etSearch and two RecyclerViews. Control runs one way: an inflate overload
 * builds the tree from the layout resource and hands its root to bind. bind searches for each
 * child in the order the fields are declared and returns a new holder only if none is absent. The
 * fields are final and set once, so a holder stays tied to the tree it was bound against.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

public final class TeamMemberListActivityBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the inflated tree. It is reachable only through getRoot,
   * and every public field is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeEditText etSearch;

  @NonNull
  public final Group groupEmtpy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ShapeTextView tvOk;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order matches the single call in bind, and both follow the field order. Reordering
   * parameters of the same type, such as the two RecyclerViews or the several TextViews, would
   * still compile but bind views to the wrong fields.
   */
  private TeamMemberListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeEditText etSearch, @NonNull Group groupEmtpy, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear, @NonNull ImageView ivEmpty, @NonNull LinearLayout layoutBottom,
      @NonNull RecyclerView rvBottom, @NonNull RecyclerView rvMemberList,
      @NonNull TextView tvEmpty, @NonNull ShapeTextView tvOk, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.groupEmtpy = groupEmtpy;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivEmpty = ivEmpty;
    this.layoutBottom = layoutBottom;
    this.rvBottom = rvBottom;
    this.rvMemberList = rvMemberList;
    this.tvEmpty = tvEmpty;
    this.tvOk = tvOk;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMemberListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root. Because no parent is given, XML layout attributes on the root
    // produce no LayoutParams until the view is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamMemberListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false so inflate returns the inflated root rather than the parent.
    // When the parent is non-null, it still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.team_member_list_activity, parent, false);
    // Attaching is done by hand here, and it needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMemberListActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Every failed check breaks out of this block, leaving id set to the one that was not found.
    // If etSearch itself is absent, id stays R.id.etSearch, none of the other eleven lookups run,
    // and the exception names that id.
    missingId: {
      id = R.id.etSearch;
      ShapeEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.groupEmtpy;
      Group groupEmtpy = ViewBindings.findChildViewById(rootView, id);
      if (groupEmtpy == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.rvBottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.rvMemberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvOk;
      ShapeTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reachable when all twelve views were found. The cast requires the root passed to bind
      // to be a ConstraintLayout, and any other class throws ClassCastException.
      return new TeamMemberListActivityBinding((ConstraintLayout) rootView, etSearch, groupEmtpy,
          ivBack, ivClear, ivEmpty, layoutBottom, rvBottom, rvMemberList, tvEmpty, tvOk, tvSure,
          tvTitle);
    }
    // Converts the id to its full resource name so the NullPointerException below reports which
    // child is missing, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
