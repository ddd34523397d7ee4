/*
 * Maps seven child views of contact_view_layout to typed fields, using the caller's container as
 * the root rather than a view of the layout's own. inflate adds the layout's content straight into
 * the given parent and then runs bind on that parent. As a result the binding's root and every
 * found child sit inside the caller's ViewGroup. bind also accepts any tree that holds these ids,
 * and it throws naming the first id it cannot find.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.common.ui.widgets.TitleBarView;
import com.netease.yunxin.kit.contactkit.ui.R;
import com.netease.yunxin.kit.contactkit.ui.view.ContactListView;

public final class ContactViewLayoutBinding implements ViewBinding {
  /**
   * Kept as a plain View and never cast: it is whatever view bind received, which after inflate is
   * the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout contactBodyLayout;

  @NonNull
  public final FrameLayout contactBodyTopLayout;

  @NonNull
  public final FrameLayout contactBottomLayout;

  @NonNull
  public final LinearLayout contactHeaderLayout;

  @NonNull
  public final ContactListView contactListview;

  @NonNull
  public final TitleBarView contactTitleLayout;

  @NonNull
  public final View divideLineTopForTitle;

  private ContactViewLayoutBinding(@NonNull View rootView, @NonNull FrameLayout contactBodyLayout,
      @NonNull FrameLayout contactBodyTopLayout, @NonNull FrameLayout contactBottomLayout,
      @NonNull LinearLayout contactHeaderLayout, @NonNull ContactListView contactListview,
      @NonNull TitleBarView contactTitleLayout, @NonNull View divideLineTopForTitle) {
    this.rootView = rootView;
    this.contactBodyLayout = contactBodyLayout;
    this.contactBodyTopLayout = contactBodyTopLayout;
    this.contactBottomLayout = contactBottomLayout;
    this.contactHeaderLayout = contactHeaderLayout;
    this.contactListview = contactListview;
    this.contactTitleLayout = contactTitleLayout;
    this.divideLineTopForTitle = divideLineTopForTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings in this package, there is no detached overload here: the layout is
   * always inflated into parent.
   */
  @NonNull
  public static ContactViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Repeats the @NonNull contract at run time, so a null parent fails here with the message
    // "parent" rather than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. bind then searches the whole of
    // parent, not only the views just added, and returns parent as the root.
    inflater.inflate(R.layout.contact_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Lookups run from contact_body_layout through divide_line_top_for_title. If several views are
    // absent, for example contact_header_layout and contact_listview, the exception names the
    // earlier one, contact_header_layout.
    missingId: {
      id = R.id.contact_body_layout;
      FrameLayout contactBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactBodyLayout == null) {
        break missingId;
      }

      id = R.id.contact_body_top_layout;
      FrameLayout contactBodyTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactBodyTopLayout == null) {
        break missingId;
      }

      id = R.id.contact_bottom_layout;
      FrameLayout contactBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactBottomLayout == null) {
        break missingId;
      }

      id = R.id.contact_header_layout;
      LinearLayout contactHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactHeaderLayout == null) {
        break missingId;
      }

      id = R.id.contact_listview;
      ContactListView contactListview = ViewBindings.findChildViewById(rootView, id);
      if (contactListview == null) {
        break missingId;
      }

      id = R.id.contact_title_layout;
      TitleBarView contactTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleLayout == null) {
        break missingId;
      }

      id = R.id.divide_line_top_for_title;
      View divideLineTopForTitle = ViewBindings.findChildViewById(rootView, id);
      if (divideLineTopForTitle == null) {
        break missingId;
      }

      // rootView goes in uncast, so any View subclass can serve as the root, in contrast to
      // bindings that require a specific layout class.
      return new ContactViewLayoutBinding(rootView, contactBodyLayout, contactBodyTopLayout,
          contactBottomLayout, contactHeaderLayout, contactListview, contactTitleLayout,
          divideLineTopForTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
