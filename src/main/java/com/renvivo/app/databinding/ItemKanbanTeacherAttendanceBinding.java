/*
 * Holds typed references to a ConstraintLayout root and nine views: a progress circle, three
 * progress bars, a shaped text view and four text views. Both inflate overloads inflate the layout
 * and hand the root to bind. bind searches for each id in the order of the fields and constructs
 * the binding only when all nine are present. On the first miss it stops and throws a
 * NullPointerException carrying that id's resource name.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

import com.allen.library.shape.ShapeTextView;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;

/**
 * Binding for item_kanban_teacher_attendance.
 */
public final class ItemKanbanTeacherAttendanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MagicProgressCircle cpvView;

  @NonNull
  public final ProgressBar pbFirst;

  @NonNull
  public final ProgressBar pbSecond;

  @NonNull
  public final ProgressBar pbThird;

  @NonNull
  public final TextView title;

  @NonNull
  public final ShapeTextView tvLordColor;

  @NonNull
  public final TextView tvLordLabelNumber;

  @NonNull
  public final TextView tvNegativeLabelNumber;

  @NonNull
  public final TextView tvProcess;

  /**
   * Only bind calls this constructor, and only with views it has already found, so no field is
   * null afterward.
   */
  private ItemKanbanTeacherAttendanceBinding(@NonNull ConstraintLayout rootView, @NonNull MagicProgressCircle cpvView, @NonNull ProgressBar pbFirst, @NonNull ProgressBar pbSecond, @NonNull ProgressBar pbThird, @NonNull TextView title, @NonNull ShapeTextView tvLordColor, @NonNull TextView tvLordLabelNumber, @NonNull TextView tvNegativeLabelNumber, @NonNull TextView tvProcess) {
    this.rootView = rootView;
    this.cpvView = cpvView;
    this.pbFirst = pbFirst;
    this.pbSecond = pbSecond;
    this.pbThird = pbThird;
    this.title = title;
    this.tvLordColor = tvLordColor;
    this.tvLordLabelNumber = tvLordLabelNumber;
    this.tvNegativeLabelNumber = tvNegativeLabelNumber;
    this.tvProcess = tvProcess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKanbanTeacherAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanbanTeacherAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated layout as the returned root, while the parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.item_kanban_teacher_attendance, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKanbanTeacherAttendanceBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // id is reassigned before each search. A break therefore carries the id of the view that was
    // not found, and the remaining lookups are skipped.
    missingId: {
      id = R.id.cpvView;
      // The lookup searches under rootView and returns null when the id is absent. It also yields
      // whatever type the target variable declares, so a view of another type fails with
      // ClassCastException instead.
      MagicProgressCircle cpvView = ViewBindings.findChildViewById(rootView, id);
      if (cpvView == null) {
        break missingId;
      }

      id = R.id.pbFirst;
      ProgressBar pbFirst = ViewBindings.findChildViewById(rootView, id);
      if (pbFirst == null) {
        break missingId;
      }

      id = R.id.pbSecond;
      ProgressBar pbSecond = ViewBindings.findChildViewById(rootView, id);
      if (pbSecond == null) {
        break missingId;
      }

      id = R.id.pbThird;
      ProgressBar pbThird = ViewBindings.findChildViewById(rootView, id);
      if (pbThird == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvLordColor;
      ShapeTextView tvLordColor = ViewBindings.findChildViewById(rootView, id);
      if (tvLordColor == null) {
        break missingId;
      }

      id = R.id.tvLordLabelNumber;
      TextView tvLordLabelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLordLabelNumber == null) {
        break missingId;
      }

      id = R.id.tvNegativeLabelNumber;
      TextView tvNegativeLabelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeLabelNumber == null) {
        break missingId;
      }

      id = R.id.tvProcess;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root itself must be a ConstraintLayout, or
      // the cast throws.
      return new ItemKanbanTeacherAttendanceBinding((ConstraintLayout) rootView, cpvView, pbFirst, pbSecond, pbThird, title, tvLordColor, tvLordLabelNumber, tvNegativeLabelNumber, tvProcess);
    }
    // getResourceName gives the full name for id, so the exception names the exact view. For
    // example, if pbThird is absent, the break fires with id set to R.id.pbThird, and that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
