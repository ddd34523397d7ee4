// Stand-in for the NetEase IM UIKit: views of a conversation row (built in code: avatar, name, last message, time, unread).
package com.netease.yunxin.kit.conversationkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

public final class FunConversationViewHolderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ContactAvatarView avatarView;
    public final TextView nameTv;
    public final TextView messageTv;
    public final TextView timeTv;
    public final TextView unreadTv;

    private FunConversationViewHolderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        android.content.Context c = rootView.getContext();
        int size = (int) (48 * c.getResources().getDisplayMetrics().density);
        avatarView = new ContactAvatarView(c);
        rootView.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(size / 4, 0, size / 4, 0);
        nameTv = new TextView(c);
        nameTv.setTextSize(16);
        messageTv = new TextView(c);
        messageTv.setSingleLine(true);
        texts.addView(nameTv);
        texts.addView(messageTv);
        rootView.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout side = new LinearLayout(c);
        side.setOrientation(LinearLayout.VERTICAL);
        timeTv = new TextView(c);
        unreadTv = new TextView(c);
        side.addView(timeTv);
        side.addView(unreadTv);
        rootView.addView(side);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FunConversationViewHolderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FunConversationViewHolderBinding binding = new FunConversationViewHolderBinding(root);
        if (attachToParent && parent != null) parent.addView(root);
        return binding;
    }

    public View getUnreadView() {
        return unreadTv;
    }
}
