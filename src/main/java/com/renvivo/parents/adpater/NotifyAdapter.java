/*
 * A list adapter shows notice rows: title, publisher, date, unread dot, audit badge, and either an
 * image preview or a voice clip control. getView reuses recycled views with their ViewHolder in
 * the view tag. On each bind it puts the current item in the clickable views' tags, so listeners
 * created once per view act on whichever item is bound. Voice rows use the AudioPlay singleton: a
 * holder registers under its item id and receives start, end and progress callbacks that redraw
 * the remaining seconds. Subclasses can change the row view and holder through createView and
 * createViewHolder.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ParentReadNotifyInfoActivity;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.NotifyDataItem;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;

import java.util.ArrayList;

public class NotifyAdapter extends SetBaseAdapter<NotifyDataItem> {
    protected Context mContext;

    public NotifyAdapter(Context context) {
        mContext = context;
    }

    /**
     * 移除指定位置的信息，并把新信息插入到列表顶部
     * @param position  更改信息的所在的位置
     * @param item  更改信息
     */
    public void replaceByPosition(int position , NotifyDataItem item ){
        // Positions at or past the end are ignored. Otherwise the old entry is dropped and the new
        // item goes to the top. For example, [A,B,C] with position 2 and item X becomes [X,A,B].
        if(position < getCount()){
            this.mListObject.remove(position);
            this.mListObject.add(0 , item);
            notifyDataSetChanged();
        }
    }

    /**
     *
     * @param position  更改信息的所在的位置
     */
    public void removeByPosition(int position){
        // Positions at or past the end are ignored.
        if(position < getCount()){
            this.mListObject.remove(position);
            notifyDataSetChanged();
        }
    }

    protected View createView(ViewGroup root) {
        return LayoutInflater.from(mContext).inflate(R.layout.adapter_new_notifylist, root, false);
    }

    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        parent.getContext();
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = createView(parent);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
            // The listener is created once per new view and takes its item from the view's tag at
            // click time. The detail screen therefore opens for the item currently bound, with
            // that item's id as the "id" extra.
            holder.notice_unreadcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotifyDataItem notifyDataItem = (NotifyDataItem) v.getTag();
                    String id = notifyDataItem.getId();
                    Intent intent = new Intent(mContext, ParentReadNotifyInfoActivity.class);
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NotifyDataItem item = getItem(position);
        // The item id is parsed to an int here, so an id that is not a decimal integer throws
        // NumberFormatException during getView.
        holder.setId(item.getId());
        holder.notice_unreadcount.setTag(item);
        holder.play_voice.setTag(item);
        initData(holder, item, position);
        return convertView;
    }

    protected void initData(final ViewHolder holder, final NotifyDataItem item, int position) {
        holder.titleTv.setText(item.getTitle());
        holder.name.setText(item.getPublishname());
        holder.dateTv.setText(item.getCreatedate());

        // Media type 2 is a voice row: the title is cut to one line, the picture is hidden and the
        // play control is shown.
        if (item.getMediatype() == 2) {
            holder.titleTv.setMaxLines(1);

            holder.notifypic.setVisibility(View.GONE);
            holder.play_voice.setVisibility(View.VISIBLE);

            // When bindCallback returns true for this holder's id, the row shows the remaining
            // seconds and a selected icon. Otherwise it shows the full duration.
            if(AudioPlay.getInstance().bindCallback(holder.getId() , holder)){
                int currentPosition = AudioPlay.getInstance().getCurrentPosition();
                String duration = item.getDuration();
                try {
                    // Example: duration "30" and a playback position of 12500 ms give (30000 -
                    // 12500) / 1000 = 17, shown as 17''. A result below 0 is clamped to 0.
                    int totalMs = Integer.parseInt(item.getDuration()) * 1000;
                    currentPosition =  (totalMs - currentPosition)/1000 ;
                    if (currentPosition < 0){
                        currentPosition = 0;
                    }
                    duration = "" + currentPosition;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                holder.play_voice_ico.setSelected(true);
                holder.voice_time.setText(duration + "''");
            }else{
                holder.play_voice_ico.setSelected(false);
                holder.voice_time.setText(item.getDuration() + "''");
            }

        } else {
            // Non-voice rows allow two title lines and preview only the first image, after
            // removeImgWatermark. With no images, the picture is hidden.
            holder.titleTv.setMaxLines(2);
            holder.play_voice.setVisibility(View.GONE);

            ArrayList<String> imageList = item.getImageList();
            if (imageList != null && imageList.size() > 0) {
                holder.notifypic.setVisibility(View.VISIBLE);
                String url = imageList.get(0);
                url = StringUtil.removeImgWatermark(url);
                LoadBitmap.setBitmapEx(holder.notifypic, url, 300, 200, R.drawable.dynamic_img_defult2);
            } else {
                holder.notifypic.setVisibility(View.GONE);
            }
        }

        // Only the string "0" hides the red dot. Any other value shows it.
        if (item.getUnread().equals("0")) {
            holder.reddotImg.setVisibility(View.GONE);
        } else {
            holder.reddotImg.setVisibility(View.VISIBLE);
        }

        // The unread count is shown only for a login that is not a parent login, and only when the
        // count is 0 or more.
        if (!DataInitConfig.getInstance().isParentLogin()) {
            if (item.getUnreadcount() >= 0) {
                holder.notice_unreadcount.setVisibility(View.VISIBLE);
                holder.notice_unreadcount.setText(
                        String.format(RenvivoAppction.getApplication().getString(R.string.notify_adapter_unread), item.getUnreadcount()));
            } else {
                holder.notice_unreadcount.setVisibility(View.GONE);
            }
        } else {
            holder.notice_unreadcount.setVisibility(View.GONE);
        }
        // The audit badge shows only when the audit type is "1".
        if (item.getAudittype().equals("1")) {
            holder.audittype.setVisibility(View.VISIBLE);
        } else {
            holder.audittype.setVisibility(View.GONE);
        }

    }

    /**
     * The holder is also the AudioPlay listener. getId returns the parsed item id, which AudioPlay
     * uses to match playback to this row.
     */
    protected class ViewHolder implements AudioPlay.PlayListener , AudioPlay.ProgressListener{

        protected View root, play_voice;
        protected ImageView notifypic;
        protected TextView titleTv;
        protected TextView name;
        protected TextView dateTv;
        protected TextView notice_unreadcount;
        protected ImageView reddotImg, audittype;
        protected int id;   //NotifyDataItem的id
        protected ImageView play_voice_ico;
        protected TextView voice_time;

        public ViewHolder(View root) {
            this.root = root;
            initView(root);
        }

        private void initView(View view) {
            notifypic = view.findViewById(R.id.notice_pic);
            titleTv = view.findViewById(R.id.notice_title);
            name = view.findViewById(R.id.notice_name);
            dateTv = view.findViewById(R.id.notice_time);
            notice_unreadcount = view.findViewById(R.id.notice_unreadcount);
            reddotImg = view.findViewById(R.id.notice_reddot);
            audittype = view.findViewById(R.id.audittype);
            play_voice = view.findViewById(R.id.play_voice);
            play_voice_ico = view.findViewById(R.id.play_voice_ico);
            voice_time = view.findViewById(R.id.voice_time);

            // The click toggles playback. If this id is playing, it stops. Otherwise it starts the
            // item's file and registers this holder for callbacks.
            play_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotifyDataItem notifyDataItem = (NotifyDataItem) v.getTag();
                    if(AudioPlay.getInstance().isPlaying(getId())){
                        AudioPlay.getInstance().stopPlay();
                    }else {
                        AudioPlay.getInstance().startPlay(getId(), notifyDataItem.getFileurl());
                        AudioPlay.getInstance().bindCallback(getId(), ViewHolder.this);
                    }
                }
            });

        }

        private void setId(String id){
            this.id = Integer.parseInt(id);
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void onEnd() {
            // The item comes from play_voice's tag, so callbacks update whatever item is bound
            // now. A holder that has never been bound returns early.
            NotifyDataItem data = (NotifyDataItem)play_voice.getTag();
            if(data == null){
                return;
            }
            // On end, the full duration is restored and the icon is deselected.
            voice_time.setText(data.getDuration() + "''");
            play_voice_ico.setSelected(false);
        }

        @Override
        public void onStart() {
            NotifyDataItem data = (NotifyDataItem)play_voice.getTag();
            if(data == null){
                return;
            }
            voice_time.setText(data.getDuration() + "''");
            play_voice_ico.setSelected(true);
        }

        /**
         * The remaining seconds are computed as in initData. For example, "30" at 29500 ms shows
         * 0'', and an unparseable duration is shown as is.
         */
        @Override
        public void onProgress(int currentPosition) {
            NotifyDataItem data = (NotifyDataItem)play_voice.getTag();
            if(data == null){
                return;
            }
            String duration = data.getDuration();
            try {
                int totalMs = Integer.parseInt(data.getDuration()) * 1000;
                currentPosition =  (totalMs - currentPosition)/1000 ;
                if (currentPosition < 0){
                    currentPosition = 0;
                }
                duration = "" + currentPosition;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            voice_time.setText(duration + "''");
        }
    }
}
