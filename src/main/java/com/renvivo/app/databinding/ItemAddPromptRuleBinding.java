/*
 * Binds the add-prompt-rule item: an EditText for the prompt, a SwitchButton, a ShapeLinearLayout
 * content area, action and time text views each paired with an ImageView, and two delete icons,
 * under a RelativeLayout root. inflate creates the tree and calls bind. bind finds nine children
 * by id and returns a binding only if all of them exist; otherwise it throws a
 * NullPointerException with the missing child's resource name.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ItemAddPromptRuleBinding implements ViewBinding {
  /**
   * A RelativeLayout rather than a ConstraintLayout; getRoot returns this type, so callers get
   * RelativeLayout methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPrompt;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivPromptDel;

  @NonNull
  public final SwitchButton sb;

  @NonNull
  public final ShapeLinearLayout sllContent;

  @NonNull
  public final TextView tvAction;

  /**
   * Typed as ImageView, as is tvTimeMore, and bind looks both up with that type, so only ImageView
   * methods are available on them.
   */
  @NonNull
  public final ImageView tvActionMore;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView tvTimeMore;

  private ItemAddPromptRuleBinding(@NonNull RelativeLayout rootView, @NonNull EditText etPrompt,
      @NonNull ImageView ivDel, @NonNull ImageView ivPromptDel, @NonNull SwitchButton sb,
      @NonNull ShapeLinearLayout sllContent, @NonNull TextView tvAction,
      @NonNull ImageView tvActionMore, @NonNull TextView tvTime, @NonNull ImageView tvTimeMore) {
    this.rootView = rootView;
    this.etPrompt = etPrompt;
    this.ivDel = ivDel;
    this.ivPromptDel = ivPromptDel;
    this.sb = sb;
    this.sllContent = sllContent;
    this.tvAction = tvAction;
    this.tvActionMore = tvActionMore;
    this.tvTime = tvTime;
    this.tvTimeMore = tvTimeMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree; the caller must attach getRoot() itself.
   */
  @NonNull
  public static ItemAddPromptRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes parent only for layout params; the root is added by hand when attachToParent
   * is true, which then requires a non-null parent.
   */
  @NonNull
  public static ItemAddPromptRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_prompt_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPromptRuleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out with id still holding that lookup; if sb and tvTimeMore are
    // both missing, the message names sb, because sb is checked first.
    missingId: {
      id = R.id.etPrompt;
      EditText etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivPromptDel;
      ImageView ivPromptDel = ViewBindings.findChildViewById(rootView, id);
      if (ivPromptDel == null) {
        break missingId;
      }

      id = R.id.sb;
      SwitchButton sb = ViewBindings.findChildViewById(rootView, id);
      if (sb == null) {
        break missingId;
      }

      id = R.id.sllContent;
      ShapeLinearLayout sllContent = ViewBindings.findChildViewById(rootView, id);
      if (sllContent == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvActionMore;
      ImageView tvActionMore = ViewBindings.findChildViewById(rootView, id);
      if (tvActionMore == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeMore;
      ImageView tvTimeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMore == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a root that is not a
      // RelativeLayout fails here with ClassCastException rather than with a missing-id message.
      return new ItemAddPromptRuleBinding((RelativeLayout) rootView, etPrompt, ivDel, ivPromptDel,
          sb, sllContent, tvAction, tvActionMore, tvTime, tvTimeMore);
    }
    // Only reached after a break; getResourceName turns the failed int id into its name so the
    // message identifies which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
