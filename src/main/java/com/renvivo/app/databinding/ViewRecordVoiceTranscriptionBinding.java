/*
 * Gives typed access to the view_record_voice_transcription layout: a LinearLayout root holding a
 * title TextView and a content ShapeTextView from com.hjq.shape. Inflation hands the root to bind,
 * which resolves both children by id and throws a NullPointerException naming the first one
 * missing.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public final class ViewRecordVoiceTranscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A library class from com.hjq.shape.view, so the layout must declare that class at tvContent or
   * the typed lookup fails with ClassCastException.
   */
  @NonNull
  public final ShapeTextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ViewRecordVoiceTranscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordVoiceTranscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordVoiceTranscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. A null parent with attachToParent
    // true then throws at addView.
    View root = inflater.inflate(R.layout.view_record_voice_transcription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordVoiceTranscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks tvContent before tvTitle, so if both are missing the error names tvContent.
    missingId: {
      id = R.id.tvContent;
      ShapeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts to LinearLayout, so a tree with a different root type fails here.
      return new ViewRecordVoiceTranscriptionBinding((LinearLayout) rootView, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
