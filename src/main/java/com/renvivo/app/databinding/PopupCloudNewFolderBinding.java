/*
 * Gives typed access to the views of popup_cloud_new_folder: an EditText, an ImageView and four
 * TextViews inside a LinearLayout root. inflate creates the layout and hands its root to bind, and
 * bind can also be used on its own. bind finds each view by id in turn and throws
 * NullPointerException naming the first id it cannot find. A binding is built only when all six
 * are present, so every public field is non-null and stays fixed.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * Binding for popup_cloud_new_folder.
 */
public final class PopupCloudNewFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVisible;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private PopupCloudNewFolderBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent, @NonNull ImageView ivDel, @NonNull TextView tvCancel, @NonNull TextView tvOk, @NonNull TextView tvTitle, @NonNull TextView tvVisible) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivDel = ivDel;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.tvVisible = tvVisible;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCloudNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCloudNewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag means the inflater uses parent for layout params only. Adding to
    // parent is done separately below, and it throws NullPointerException if attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.popup_cloud_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCloudNewFolderBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // etContent is checked first and tvVisible last. Once a lookup returns null, the block is left
    // at once with id still set to that view's id, and the later views are not searched.
    missingId: {
      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVisible;
      TextView tvVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvVisible == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a LinearLayout.
      return new PopupCloudNewFolderBinding((LinearLayout) rootView, etContent, ivDel, tvCancel, tvOk, tvTitle, tvVisible);
    }
    // Runs only after a break. getResourceName turns the saved numeric id into its resource name,
    // so the message reads as a readable id and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
