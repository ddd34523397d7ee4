/*
 * Binds the item_class_broadcast layout, whose root is a ShapeLinearLayout, to that root and three
 * SuperTextView children. inflate creates the tree and passes it to bind. bind resolves the
 * children by id in order and returns the filled instance, or throws for the first missing one.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;

public final class ItemClassBroadcastBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * Refers to the same view as rootView, since bind assigns the cast root to it rather than
   * looking up a child.
   */
  @NonNull
  public final ShapeLinearLayout sllContent;

  @NonNull
  public final SuperTextView tvClass;

  @NonNull
  public final SuperTextView tvName;

  @NonNull
  public final SuperTextView tvNumb;

  private ItemClassBroadcastBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeLinearLayout sllContent, @NonNull SuperTextView tvClass,
      @NonNull SuperTextView tvName, @NonNull SuperTextView tvNumb) {
    this.rootView = rootView;
    this.sllContent = sllContent;
    this.tvClass = tvClass;
    this.tvName = tvName;
    this.tvNumb = tvNumb;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_class_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassBroadcastBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a ShapeLinearLayout fails with
      // ClassCastException before any child is checked.
      ShapeLinearLayout sllContent = (ShapeLinearLayout) rootView;

      id = R.id.tvClass;
      SuperTextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tvName;
      SuperTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumb;
      SuperTextView tvNumb = ViewBindings.findChildViewById(rootView, id);
      if (tvNumb == null) {
        break missingId;
      }

      return new ItemClassBroadcastBinding((ShapeLinearLayout) rootView, sllContent, tvClass, tvName,
          tvNumb);
    }
    // Reached only through a break, with id then being the id of the SuperTextView that was not
    // found. For example, it names tvNumb when tvClass and tvName exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
