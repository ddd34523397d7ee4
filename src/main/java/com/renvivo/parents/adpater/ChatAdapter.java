/*
 * Lists chat messages, building each row through a shared view factory that is chosen by the
 * message's view type. The adapter registers itself as the click listener on each row holder. Taps
 * open image or video viewers according to the message tag. Long presses open a menu to delete the
 * message or copy its content. Avatar taps go to an optional listener set from outside. Several
 * paths cast the stored context to Activity, FragmentActivity or ChatActivity, so the context
 * passed in must be an activity.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.ChatActivity;
import com.renvivo.parents.activity.ImageBrowseActivity;
import com.renvivo.parents.activity.VideoPlayActivity;
import com.renvivo.parents.chat.utils.ChatContentClickListener;
import com.renvivo.parents.chat.utils.ChatViewFactory;
import com.renvivo.parents.chat.utils.ViewHolder;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.Message;
import com.renvivo.parents.view.LongClickMessageDialog;

public class ChatAdapter extends SetBaseAdapter<Message> implements ChatContentClickListener {

    public Context mContext;
    private boolean isLongClick = true;
    private AvatarClick avatarClick = null;

    public ChatAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * ListView only recycles views of the same type, so each message's view type must lie in 0..5
     * to match getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return mListObject.get(position).getViewtype();
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    public AvatarClick getAvatarClick() {
        return avatarClick;
    }

    public void setAvatarClick(AvatarClick avatarClick) {
        this.avatarClick = avatarClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        // The factory sets a ViewHolder tag on the views it creates; a recycled view already has
        // one because it came from a row of the same type.
        if (convertView == null) {
            view = ChatViewFactory.getInstance().createChatView(mContext,getItemViewType(position),this);
        } else {
            view = convertView;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // Set on every bind so a recycled holder reports clicks to this adapter.
        holder.setContentClickListener(this);
        Message message = getItem(position);
        holder.setData(position,message);
        return view;
    }

    @Override
    public void onClick(int position) {
        Message message = getItem(position);
        // The tag is turned into a string and parsed, so a tag that is not numeric throws
        // NumberFormatException here; tag 1 means image and tag 3 means video, and other tags do
        // nothing.
        int type = Integer.valueOf(message.getTag()+"");
        switch (type){
            case 1:
                // image message
                String imgUrl = message.getContent();
                imageBrower(imgUrl);
                break;
            case 3:
                // video message
                VideoPlayActivity.launch((Activity)mContext, message.getContent());
                break;

            default:
                break;
        }
    }
    /**
     * Requires mContext to be an Activity for the transition animation that follows the launch.
     */
    private void imageBrower(String url){

        ImageBrowseActivity.launch(mContext, url);
        ((Activity)mContext).overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
    }

    public boolean isLongClick() {
        return isLongClick;
    }

    public void setLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }
    @Override
    public void onLongClick(int position) {
        // Long presses are ignored while isLongClick is false; it starts as true.
        if (isLongClick){
            final Message message = getItem(position);
            int type = Integer.valueOf(message.getTag()+"");
            // The dialog is built from the same numeric tag, so the menu it shows depends on the
            // message type.
            LongClickMessageDialog dialog=LongClickMessageDialog.newInstance(type);
            dialog.setCallback(new LongClickMessageDialog.MenuClickCallback() {
                @Override
                public void onSelect(MenuModel menu) {
                    switch (menu.id){
                        case 0:
                            // delete
                            if(mContext instanceof ChatActivity){
                                ((ChatActivity)mContext).deleteMessage(message);
                            }
                            break;
                        case 1:
                            // copy
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clip has no label and holds the raw message content.
                            ClipData clipData = ClipData.newPlainText(null,message.getContent());
                            cmb.setPrimaryClip(clipData);
                            break;
                        default:
                            break;
                    }
                }
            });
            // Showing the dialog needs the support fragment manager, so mContext must be a
            // FragmentActivity.
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "ChatActivity");
        }
    }

    @Override
    public void onAvatarClick(int position) {
        // Avatar taps are dropped when no listener has been set.
        if (avatarClick != null){
            Message message = getItem(position);
            avatarClick.onClick(position,message);
        }
    }

    public interface AvatarClick{
        void onClick(int position,Message message);
    }
}
