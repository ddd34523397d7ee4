/*
 * Binds the conversation_view_holder layout, whose root must be a FrameLayout, to typed fields for
 * one conversation list row. The inflate overloads hand the root to bind. bind looks up 11
 * children in declaration order, stops at the first one absent and throws with its resource name,
 * and otherwise builds the binding. rootLayout is the root itself rather than a child. Two
 * different ShapeTextView classes are in use, so the layout must declare each view with the class
 * its field names.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

/**
 * IM 中消息列表条目
 */
public final class ConversationViewHolderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView aitTv;

    @NonNull
    public final FrameLayout avatarLayout;

    @NonNull
    public final ContactAvatarView avatarView;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final TextView messageTv;

    @NonNull
    public final ImageView muteIv;

    @NonNull
    public final TextView nameTv;

    /**
     * Same object as the private rootView, taken by casting the root in bind rather than by
     * looking up an id.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView timeTv;

    /**
     * Typed with the com.hjq.shape ShapeView import, so the layout must use that class for this
     * id.
     */
    @NonNull
    public final ShapeView tvMuteRed;

    /**
     * Resolved from the com.hjq.shape.view import, unlike unreadTv.
     */
    @NonNull
    public final ShapeTextView tvTeamType;

    /**
     * Written fully qualified because the simple name ShapeTextView already refers to the
     * com.hjq.shape class in this file. Changing the import would silently switch tvTeamType's
     * type instead.
     */
    @NonNull
    public final com.allen.library.shape.ShapeTextView unreadTv;

    private ConversationViewHolderBinding(@NonNull FrameLayout rootView,
            @NonNull TextView aitTv, @NonNull FrameLayout avatarLayout,
            @NonNull ContactAvatarView avatarView, @NonNull FrameLayout contentLayout,
            @NonNull TextView messageTv, @NonNull ImageView muteIv, @NonNull TextView nameTv,
            @NonNull FrameLayout rootLayout, @NonNull TextView timeTv, @NonNull ShapeView tvMuteRed,
            @NonNull ShapeTextView tvTeamType,
            @NonNull com.allen.library.shape.ShapeTextView unreadTv) {
        this.rootView = rootView;
        this.aitTv = aitTv;
        this.avatarLayout = avatarLayout;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.messageTv = messageTv;
        this.muteIv = muteIv;
        this.nameTv = nameTv;
        this.rootLayout = rootLayout;
        this.timeTv = timeTv;
        this.tvMuteRed = tvMuteRed;
        this.tvTeamType = tvTeamType;
        this.unreadTv = unreadTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationViewHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. An adapter usually calls the three-argument
        // overload with attachToParent false, because a RecyclerView attaches item views itself.
        View root = inflater.inflate(R.layout.conversation_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationViewHolderBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child breaks out of this block with id set to that child's id, and bind
        // falls through to the throw instead of the return.
        missingId: {
            id = R.id.aitTv;
            TextView aitTv = ViewBindings.findChildViewById(rootView, id);
            if (aitTv == null) {
                break missingId;
            }

            id = R.id.avatarLayout;
            FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.avatarView;
            ContactAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.messageTv;
            TextView messageTv = ViewBindings.findChildViewById(rootView, id);
            if (messageTv == null) {
                break missingId;
            }

            id = R.id.muteIv;
            ImageView muteIv = ViewBindings.findChildViewById(rootView, id);
            if (muteIv == null) {
                break missingId;
            }

            id = R.id.nameTv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            // Placed between lookups with no check, because the root always exists. A root that is
            // not a FrameLayout throws a ClassCastException here, before timeTv is looked up.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = R.id.timeTv;
            TextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.tvMuteRed;
            ShapeView tvMuteRed = ViewBindings.findChildViewById(rootView, id);
            if (tvMuteRed == null) {
                break missingId;
            }

            id = R.id.tvTeamType;
            ShapeTextView tvTeamType = ViewBindings.findChildViewById(rootView, id);
            if (tvTeamType == null) {
                break missingId;
            }

            id = R.id.unreadTv;
            // The declared type makes findChildViewById's generic result cast to the
            // com.allen.library class. If the layout uses the other ShapeTextView here, the
            // assignment throws a ClassCastException.
            com.allen.library.shape.ShapeTextView unreadTv = ViewBindings.findChildViewById(rootView, id);
            if (unreadTv == null) {
                break missingId;
            }

            // Only reached with all 11 children found, so every public field of the new binding is
            // non-null.
            return new ConversationViewHolderBinding((FrameLayout) rootView, aitTv, avatarLayout,
                    avatarView, contentLayout, messageTv, muteIv, nameTv, rootLayout, timeTv, tvMuteRed,
                    tvTeamType, unreadTv);
        }
        // The resource name gives the package:type/entry form of the missing id, so the
        // NullPointerException message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
