/*
 * Fills message list rows from MessageListModel items held by SetBaseAdapter, using the
 * recycle-and-tag pattern. getView inflates adapter_message_list only for new rows, and setHolder
 * caches the child views and tags them. setData then writes name, content, time, avatar and unread
 * dot on every call.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.chat.utils.BitmapDownloadCallbackForRound;
import com.renvivo.parents.data.MessageListModel;
import com.renvivo.parents.utils.LoadBitmap;

public class MessageAdapter extends SetBaseAdapter<MessageListModel> {

	private Context mContext;
	
	/**
	 * A single round-image callback shared by every MessageAdapter instance and passed with each
	 * avatar load.
	 */
	private static BitmapDownloadCallbackForRound callback = new BitmapDownloadCallbackForRound();
	
	public MessageAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderMessage mVHM;

		if (convertView == null) {
			mVHM = new ViewHolderMessage();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_list, null);
			// setHolder also sets the tag, which is what lets the else branch read the holder back
			// from recycled rows.
			setHolder(mVHM, convertView);
		} else {
			mVHM = (ViewHolderMessage)convertView.getTag();
		}

        setData(mVHM, position);

		return convertView;
	}

    private static class ViewHolderMessage {
		public ImageView message_avatar;		// 头像
		public ImageView message_red_dot;		// 红点
		public TextView message_content;		// 内容
		public TextView message_name;			// 名字
		public TextView message_time;			// 时间
	}

	private void setHolder(ViewHolderMessage mVHM, View convertView){
        mVHM.message_avatar = (ImageView) convertView.findViewById(R.id.message_avatar);
        mVHM.message_red_dot = (ImageView) convertView.findViewById(R.id.message_red_dot);
        mVHM.message_content = (TextView) convertView.findViewById(R.id.message_content);
        mVHM.message_name = (TextView) convertView.findViewById(R.id.message_name);
        mVHM.message_time = (TextView) convertView.findViewById(R.id.message_time);
        convertView.setTag(mVHM);
    }

    private void setData(ViewHolderMessage mVHM, int position){
        MessageListModel model = getItem(position);
        mVHM.message_content.setText(model.getContent());
        mVHM.message_name.setText(model.getName());
        mVHM.message_time.setText(model.getCreatetime());
        // The avatar loads at 150 by 150 with the default avatar as placeholder; the shared
        // callback and the "circle" argument go to LoadBitmap unchanged.
        LoadBitmap.setBitmapCallback(mVHM.message_avatar, model.getAvatarurl(),150, 150, R.drawable.avatar_default, callback, "circle");
        // The red dot shows only for a positive unread count. Both branches set visibility, so a
        // recycled row never keeps the previous item's dot.
        if (model.getUnreadnum() > 0) {
            mVHM.message_red_dot.setVisibility(View.VISIBLE);
        } else {
            mVHM.message_red_dot.setVisibility(View.GONE);
        }
    }
}
