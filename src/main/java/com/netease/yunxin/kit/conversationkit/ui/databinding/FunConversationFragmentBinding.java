/*
 * Binds the views of the fun_conversation_fragment layout to typed, final fields so callers can
 * reach them without repeated id lookups. Callers either inflate the layout or hand an existing
 * root to bind, which resolves every required child by id and only then runs the private
 * constructor. If any lookup fails, bind throws instead of returning a partial binding, so every
 * public field of a returned instance holds a found view.
 */
package com.netease.yunxin.kit.conversationkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.common.ui.widgets.RoundFrameLayout;
import com.netease.yunxin.kit.common.ui.widgets.TitleBarView;
import com.netease.yunxin.kit.conversationkit.ui.R;
import com.netease.yunxin.kit.conversationkit.ui.view.ConversationView;

public final class FunConversationFragmentBinding implements ViewBinding {
  /**
   * The layout's root view, which getRoot returns; bind casts it to LinearLayout.
   */
  private final LinearLayout rootView;

  public final LinearLayout bodyLayout;

  public final FrameLayout bodyTopLayout;

  public final FrameLayout bottomLayout;

  public final ConversationView conversationView;

  public final ImageView emptyIv;

  public final LinearLayout emptyLayout;

  public final TextView emptyTv;

  public final TextView errorTv;

  public final RoundFrameLayout searchLayout;

  public final TitleBarView titleBar;

  public final LinearLayout topLayout;

  /**
   * Private so that instances come only from bind, after all eleven child views have been found.
   */
  private FunConversationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull FrameLayout bodyTopLayout,
      @NonNull FrameLayout bottomLayout, @NonNull ConversationView conversationView,
      @NonNull ImageView emptyIv, @NonNull LinearLayout emptyLayout, @NonNull TextView emptyTv,
      @NonNull TextView errorTv, @NonNull RoundFrameLayout searchLayout,
      @NonNull TitleBarView titleBar, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.bodyTopLayout = bodyTopLayout;
    this.bottomLayout = bottomLayout;
    this.conversationView = conversationView;
    this.emptyIv = emptyIv;
    this.emptyLayout = emptyLayout;
    this.emptyTv = emptyTv;
    this.errorTv = errorTv;
    this.searchLayout = searchLayout;
    this.titleBar = titleBar;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunConversationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller is responsible for adding getRoot() to
    // a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done separately below, so when attachToParent is
    // true the parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fun_conversation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup and validation of the child views is left entirely to bind, so both inflate overloads
    // and direct binding share the same checks.
    return bind(root);
  }

  @NonNull
  public static FunConversationFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A labeled block is used as an early exit: a null lookup breaks to the throw below, while
    // success returns from inside the block and skips the throw.
    missingId: {
      id = R.id.bodyLayout;
      // findChildViewById searches the descendants of rootView for the id and returns null when it
      // is absent, which the check below turns into a break.
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.bodyTopLayout;
      FrameLayout bodyTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.conversationView;
      ConversationView conversationView = ViewBindings.findChildViewById(rootView, id);
      if (conversationView == null) {
        break missingId;
      }

      id = R.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.errorTv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      RoundFrameLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type would throw
      // ClassCastException here.
      return new FunConversationFragmentBinding((LinearLayout) rootView, bodyLayout, bodyTopLayout,
          bottomLayout, conversationView, emptyIv, emptyLayout, emptyTv, errorTv, searchLayout,
          titleBar, topLayout);
    }
    // Only reached through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than a null result, naming the first id
    // that failed in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
