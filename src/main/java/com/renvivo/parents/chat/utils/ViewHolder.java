/*
 * Holds one chat row's views, fixed at construction to one content kind. Kind 0 shows the text
 * view; kinds 1 and 2 show the media frame, and only kind 2 shows the play mark. setData refills
 * the row for a position and a message. The same object listens for clicks and long clicks and
 * passes the last bound position to the ChatContentClickListener.
 */
package com.renvivo.parents.chat.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvivo.parents.R;
import com.renvivo.parents.data.Message;

/**
 * The views of one chat row: time, avatar, and the text, image or video content of its kind
 * (0 text, 1 image, 2 video); taps on the content and the avatar go to the listener with the row's position.
 */
public class ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set once and never switched, so a recycled row must only be given messages of the same kind.
     */
    private final int kind;
    private final TextView time;
    private final ImageView avatar;
    private final TextView text;
    private final View media;
    private final ImageView image;
    private final View play;
    private ChatContentClickListener listener;
    /**
     * Set by setData and reported by the click callbacks, so a tap before the first setData
     * reports 0.
     */
    private int position;

    public ViewHolder(View view, int kind) {
        this.kind = kind;
        time = (TextView) view.findViewById(R.id.chat_time);
        avatar = (ImageView) view.findViewById(R.id.chat_avatar);
        text = (TextView) view.findViewById(R.id.chat_text);
        media = view.findViewById(R.id.chat_media);
        image = (ImageView) view.findViewById(R.id.chat_image);
        play = view.findViewById(R.id.chat_video_play);
        // The content view is the one that receives click and long-click listeners: the text for
        // kind 0, the media frame for kinds 1 and 2.
        View content = kind == 0 ? text : media;
        text.setVisibility(kind == 0 ? View.VISIBLE : View.GONE);
        media.setVisibility(kind == 0 ? View.GONE : View.VISIBLE);
        play.setVisibility(kind == 2 ? View.VISIBLE : View.GONE);
        content.setOnClickListener(this);
        content.setOnLongClickListener(this);
        // The avatar gets only a short-click listener; a long press on it does nothing here.
        avatar.setOnClickListener(this);
    }

    public void setContentClickListener(ChatContentClickListener listener) {
        this.listener = listener;
    }

    public void setData(int position, Message message) {
        this.position = position;
        time.setText(message.getTime());
        if (kind == 0) {
            text.setText(message.getContent());
        } else {
            // an image row shows the picture itself, a video row its thumbnail
            String url = kind == 1 ? message.getContent() : message.getThumburl();
            // Glide replaces any earlier load on the recycled image and shows the placeholder
            // until the new picture arrives.
            Glide.with(image.getContext()).load(url).placeholder(R.drawable.os_gen_image_placeholder).into(image);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Views are compared by identity. The avatar goes to onAvatarClick, and the only other
        // registered view, the content, goes to onClick.
        if (v == avatar) {
            listener.onAvatarClick(position);
        } else {
            listener.onClick(position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onLongClick(position);
        }
        // Returns true even without a listener, so a long press is always consumed and no click
        // follows it.
        return true;
    }
}
