/*
 * Binds the item_im_select_staff_group layout. inflate creates the tree and passes its root to
 * bind, which finds ivFold, ivIcon, rbLayout, rbSelector and tvName by ID in that order. It
 * returns them wrapped together with the ConstraintLayout root, or throws a NullPointerException
 * naming the first one that is absent. Every field is final and assigned once in the private
 * constructor.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class ItemImSelectStaffGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Held separately from rbSelector: each of the two is found by its own search under the root,
   * not through the other.
   */
  @NonNull
  public final FrameLayout rbLayout;

  @NonNull
  public final AppCompatRadioButton rbSelector;

  @NonNull
  public final TextView tvName;

  private ItemImSelectStaffGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFold, @NonNull ImageView ivIcon, @NonNull FrameLayout rbLayout,
      @NonNull AppCompatRadioButton rbSelector, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFold = ivFold;
    this.ivIcon = ivIcon;
    this.rbLayout = rbLayout;
    this.rbSelector = rbSelector;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImSelectStaffGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImSelectStaffGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater honour the root's layout_ attributes. Passing false makes
    // inflate return the item root that bind needs, with attaching done below.
    View root = inflater.inflate(R.layout.item_im_select_staff_group, parent, false);
    if (attachToParent) {
      // Executes only for attachToParent true, so that call needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImSelectStaffGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Before each search, id takes that view's ID, so a break carries the first missing ID out of
    // the block. If rbLayout is absent, for instance, id is R.id.rbLayout, and rbSelector and
    // tvName are never looked up.
    missingId: {
      id = R.id.ivFold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rbLayout;
      FrameLayout rbLayout = ViewBindings.findChildViewById(rootView, id);
      if (rbLayout == null) {
        break missingId;
      }

      id = R.id.rbSelector;
      AppCompatRadioButton rbSelector = ViewBindings.findChildViewById(rootView, id);
      if (rbSelector == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting rootView here requires it to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemImSelectStaffGroupBinding((ConstraintLayout) rootView, ivFold, ivIcon, rbLayout,
          rbSelector, tvName);
    }
    // Turns the numeric ID left by the break into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
