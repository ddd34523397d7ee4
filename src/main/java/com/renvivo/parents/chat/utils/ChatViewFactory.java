package com.renvivo.parents.chat.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvivo.parents.R;

/**
 * Makes the row of a chat list for a message view type (Message.getViewtype: 0..2 text, image,
 * video of the other side, 3..5 the same on the right), with its ViewHolder as the view's tag.
 */
public class ChatViewFactory {

    private static final ChatViewFactory INSTANCE = new ChatViewFactory();

    public static ChatViewFactory getInstance() {
        return INSTANCE;
    }

    public View createChatView(Context context, int viewType, ChatContentClickListener listener) {
        boolean right = viewType >= 3;
        View view = LayoutInflater.from(context).inflate(right ? R.layout.chat_item_right : R.layout.chat_item_left, null);
        ViewHolder holder = new ViewHolder(view, viewType % 3);
        holder.setContentClickListener(listener);
        view.setTag(holder);
        return view;
    }
}
