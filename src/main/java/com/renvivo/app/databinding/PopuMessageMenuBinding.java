/*
 * Wraps the popu_message_menu layout: a ConstraintLayout root holding dividingLine and two
 * PerfectTextView children. Callers inflate or bind. bind resolves the three ids in order and
 * throws on the first absent one, before any instance exists.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

public final class PopuMessageMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final PerfectTextView tvAllRead;

  @NonNull
  public final PerfectTextView tvCreateChat;

  private PopuMessageMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View dividingLine,
      @NonNull PerfectTextView tvAllRead, @NonNull PerfectTextView tvCreateChat) {
    this.rootView = rootView;
    this.dividingLine = dividingLine;
    this.tvAllRead = tvAllRead;
    this.tvCreateChat = tvCreateChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static PopuMessageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuMessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popu_message_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuMessageMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dividingLine;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.tvAllRead;
      // The generic lookup casts to the variable's type. A view of another class under this id
      // therefore fails with ClassCastException, not with the missing-view error.
      PerfectTextView tvAllRead = ViewBindings.findChildViewById(rootView, id);
      if (tvAllRead == null) {
        break missingId;
      }

      id = R.id.tvCreateChat;
      PerfectTextView tvCreateChat = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateChat == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout. Binding any other view fails
      // here even when all three children exist.
      return new PopuMessageMenuBinding((ConstraintLayout) rootView, dividingLine, tvAllRead,
          tvCreateChat);
    }
    // Example: with tvCreateChat absent, the other two lookups succeed and id ends as
    // R.id.tvCreateChat. The exception text then carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
