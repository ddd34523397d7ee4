/*
 * View binding for a dashboard banner layout with matching student and teacher halves. Each half
 * has a progress bar, a title, a label, and checked and unchecked rows made of a color swatch, a
 * label and a number. inflate inflates unattached, optionally adds the root to parent, and calls
 * bind. bind checks eighteen child ids in a fixed order, student ids before teacher ids, and
 * builds the binding only when all are present; the first missing id is named in a
 * NullPointerException. The root ShapeConstraintLayout is exposed through getRoot and also as
 * rootLayout.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;

public final class BannerBabyKanban2Binding implements ViewBinding {
  /**
   * Same object as rootLayout; only this copy backs getRoot.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbStudent;

  @NonNull
  public final ProgressBar pbTeacher;

  @NonNull
  public final ShapeConstraintLayout rootLayout;

  @NonNull
  public final TextView titleStudent;

  @NonNull
  public final TextView titleTeacher;

  /**
   * Checked swatches use the com.hjq.shape ShapeView, while unchecked swatches use
   * com.allen.library.shape.ShapeTextView, so the classes in the layout must match these two
   * different libraries.
   */
  @NonNull
  public final ShapeView tvStudentCheckColor;

  @NonNull
  public final TextView tvStudentCheckLabel;

  @NonNull
  public final TextView tvStudentCheckNumber;

  @NonNull
  public final TextView tvStudentLabel;

  /**
   * Declared as com.allen.library.shape.ShapeTextView, not the com.hjq.shape class used by the
   * ad-tips bindings.
   */
  @NonNull
  public final ShapeTextView tvStudentUnCheckColor;

  @NonNull
  public final TextView tvStudentUnCheckLabel;

  @NonNull
  public final TextView tvStudentUnCheckNumber;

  @NonNull
  public final ShapeView tvTeacherCheckColor;

  @NonNull
  public final TextView tvTeacherCheckLabel;

  @NonNull
  public final TextView tvTeacherCheckNumber;

  @NonNull
  public final TextView tvTeacherLabel;

  @NonNull
  public final ShapeTextView tvTeacherUnCheckColor;

  @NonNull
  public final TextView tvTeacherUnCheckLabel;

  @NonNull
  public final TextView tvTeacherUnCheckNumber;

  /**
   * Arguments follow the field order, which is alphabetical apart from rootView coming first. bind
   * passes them in the same order, so adding a view means updating both lists in step.
   */
  private BannerBabyKanban2Binding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ProgressBar pbStudent, @NonNull ProgressBar pbTeacher,
      @NonNull ShapeConstraintLayout rootLayout, @NonNull TextView titleStudent,
      @NonNull TextView titleTeacher, @NonNull ShapeView tvStudentCheckColor,
      @NonNull TextView tvStudentCheckLabel, @NonNull TextView tvStudentCheckNumber,
      @NonNull TextView tvStudentLabel, @NonNull ShapeTextView tvStudentUnCheckColor,
      @NonNull TextView tvStudentUnCheckLabel, @NonNull TextView tvStudentUnCheckNumber,
      @NonNull ShapeView tvTeacherCheckColor, @NonNull TextView tvTeacherCheckLabel,
      @NonNull TextView tvTeacherCheckNumber, @NonNull TextView tvTeacherLabel,
      @NonNull ShapeTextView tvTeacherUnCheckColor, @NonNull TextView tvTeacherUnCheckLabel,
      @NonNull TextView tvTeacherUnCheckNumber) {
    this.rootView = rootView;
    this.pbStudent = pbStudent;
    this.pbTeacher = pbTeacher;
    this.rootLayout = rootLayout;
    this.titleStudent = titleStudent;
    this.titleTeacher = titleTeacher;
    this.tvStudentCheckColor = tvStudentCheckColor;
    this.tvStudentCheckLabel = tvStudentCheckLabel;
    this.tvStudentCheckNumber = tvStudentCheckNumber;
    this.tvStudentLabel = tvStudentLabel;
    this.tvStudentUnCheckColor = tvStudentUnCheckColor;
    this.tvStudentUnCheckLabel = tvStudentUnCheckLabel;
    this.tvStudentUnCheckNumber = tvStudentUnCheckNumber;
    this.tvTeacherCheckColor = tvTeacherCheckColor;
    this.tvTeacherCheckLabel = tvTeacherCheckLabel;
    this.tvTeacherCheckNumber = tvTeacherCheckNumber;
    this.tvTeacherLabel = tvTeacherLabel;
    this.tvTeacherUnCheckColor = tvTeacherUnCheckColor;
    this.tvTeacherUnCheckLabel = tvTeacherUnCheckLabel;
    this.tvTeacherUnCheckNumber = tvTeacherUnCheckNumber;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBabyKanban2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBabyKanban2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root that bind casts; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.banner_baby_kanban2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBabyKanban2Binding bind(@NonNull View rootView) {
    // Holds the id being looked up so that, after a break, the error names exactly the missing
    // view.
    int id;
    missingId: {
      id = R.id.pbStudent;
      ProgressBar pbStudent = ViewBindings.findChildViewById(rootView, id);
      if (pbStudent == null) {
        break missingId;
      }

      id = R.id.pbTeacher;
      ProgressBar pbTeacher = ViewBindings.findChildViewById(rootView, id);
      if (pbTeacher == null) {
        break missingId;
      }

      // The root needs no lookup, so it cannot trigger the break. A root of another class throws
      // ClassCastException here instead, after both progress bars have been found.
      ShapeConstraintLayout rootLayout = (ShapeConstraintLayout) rootView;

      id = R.id.titleStudent;
      // Each lookup result is cast to its declared type on assignment, so a view of the wrong
      // class under a known id throws ClassCastException rather than the missing-id error.
      TextView titleStudent = ViewBindings.findChildViewById(rootView, id);
      if (titleStudent == null) {
        break missingId;
      }

      id = R.id.titleTeacher;
      TextView titleTeacher = ViewBindings.findChildViewById(rootView, id);
      if (titleTeacher == null) {
        break missingId;
      }

      id = R.id.tvStudentCheckColor;
      ShapeView tvStudentCheckColor = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentCheckColor == null) {
        break missingId;
      }

      id = R.id.tvStudentCheckLabel;
      TextView tvStudentCheckLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentCheckLabel == null) {
        break missingId;
      }

      id = R.id.tvStudentCheckNumber;
      TextView tvStudentCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentCheckNumber == null) {
        break missingId;
      }

      id = R.id.tvStudentLabel;
      TextView tvStudentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentLabel == null) {
        break missingId;
      }

      id = R.id.tvStudentUnCheckColor;
      ShapeTextView tvStudentUnCheckColor = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentUnCheckColor == null) {
        break missingId;
      }

      id = R.id.tvStudentUnCheckLabel;
      TextView tvStudentUnCheckLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentUnCheckLabel == null) {
        break missingId;
      }

      id = R.id.tvStudentUnCheckNumber;
      TextView tvStudentUnCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentUnCheckNumber == null) {
        break missingId;
      }

      // Teacher views are checked only after every student view has been found. With
      // tvStudentLabel missing, for example, the exception names tvStudentLabel and no teacher id
      // is looked up.
      id = R.id.tvTeacherCheckColor;
      ShapeView tvTeacherCheckColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherCheckColor == null) {
        break missingId;
      }

      id = R.id.tvTeacherCheckLabel;
      TextView tvTeacherCheckLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherCheckLabel == null) {
        break missingId;
      }

      id = R.id.tvTeacherCheckNumber;
      TextView tvTeacherCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherCheckNumber == null) {
        break missingId;
      }

      id = R.id.tvTeacherLabel;
      TextView tvTeacherLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherLabel == null) {
        break missingId;
      }

      id = R.id.tvTeacherUnCheckColor;
      ShapeTextView tvTeacherUnCheckColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherUnCheckColor == null) {
        break missingId;
      }

      id = R.id.tvTeacherUnCheckLabel;
      TextView tvTeacherUnCheckLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherUnCheckLabel == null) {
        break missingId;
      }

      id = R.id.tvTeacherUnCheckNumber;
      TextView tvTeacherUnCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherUnCheckNumber == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view. rootView is cast again for the
      // root field, giving the same object as rootLayout.
      return new BannerBabyKanban2Binding((ShapeConstraintLayout) rootView, pbStudent, pbTeacher,
          rootLayout, titleStudent, titleTeacher, tvStudentCheckColor, tvStudentCheckLabel,
          tvStudentCheckNumber, tvStudentLabel, tvStudentUnCheckColor, tvStudentUnCheckLabel,
          tvStudentUnCheckNumber, tvTeacherCheckColor, tvTeacherCheckLabel, tvTeacherCheckNumber,
          tvTeacherLabel, tvTeacherUnCheckColor, tvTeacherUnCheckLabel, tvTeacherUnCheckNumber);
    }
    // id is the last value assigned before the break, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
