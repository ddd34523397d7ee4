package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.CircleImageView;
import com.renvivo.app.R;

/**
 * A view binding for the item_create_chat_select_contact.xml layout file.
 */
public final class ItemCreateChatSelectContactBinding implements ViewBinding {
  /**
   * The view that this binding represents.
   */
  private final ConstraintLayout rootView;

  /**
   * The binding variable civAvatar.
   * Specified for {@code item_create_chat_select_contact.xml}.
   */
  public final CircleImageView civAvatar;

  /**
   * The binding variable rbSelector.
   * Specified for {@code item_create_chat_select_contact.xml}.
   */
  public final AppCompatRadioButton rbSelector;

  /**
   * The binding variable tvUserName.
   * Specified for {@code item_create_chat_select_contact.xml}.
   */
  public final TextView tvUserName;

  /**
   * Private so that every instance comes from bind, which has already found all three children.
   */
  private ItemCreateChatSelectContactBinding(ConstraintLayout rootView, CircleImageView civAvatar,
      AppCompatRadioButton rbSelector, TextView tvUserName) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.rbSelector = rbSelector;
    this.tvUserName = tvUserName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of ItemCreateChatSelectContactBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new instance of ItemCreateChatSelectContactBinding.
   */
  public static ItemCreateChatSelectContactBinding inflate(LayoutInflater inflater) {
    // A null parent means no LayoutParams are built for the root, so its layout_* attributes from
    // the XML are lost.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of ItemCreateChatSelectContactBinding.
   * 
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent that the view will eventually be attached to.
   * @param attachToParent Whether the inflated view should be attached to the parent view.
   * If false, {@code parent} is only used to create the correct subclass of LayoutParams
   * for the root view in the XML.
   * @return A new instance of ItemCreateChatSelectContactBinding.
   */
  public static ItemCreateChatSelectContactBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not parent, is returned for bind. Attaching is done
    // by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_create_chat_select_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View to a new instance of ItemCreateChatSelectContactBinding.
   * 
   * @param rootView The View that is backing the binding instance. This must be the root View of
   * the layout.
   * @return A new instance of ItemCreateChatSelectContactBinding backed by rootView.
   * @throws NullPointerException if rootView is null.
   */
  public static ItemCreateChatSelectContactBinding bind(View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the first view that was not
    // found.
    missingId: {
      id = R.id.civAvatar;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.rbSelector;
      // The generic result is assigned to AppCompatRadioButton. A view of another class under this
      // id throws ClassCastException at this point instead of reaching the missing-ID error.
      AppCompatRadioButton rbSelector = ViewBindings.findChildViewById(rootView, id);
      if (rbSelector == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ItemCreateChatSelectContactBinding((ConstraintLayout) rootView, civAvatar,
          rbSelector, tvUserName);
    }
    // Only reached through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
