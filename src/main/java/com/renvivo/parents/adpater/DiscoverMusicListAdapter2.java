/*
 * Binds a list of music items into RecyclerView rows. Each row shows the item's number, title,
 * play count, formatted duration and creation date. The item flagged as playing is drawn in the
 * accent color with an animated indicator loaded through Glide. Row taps go to the registered
 * OnItemClickLinstener with the model and its position, and all label patterns are format strings
 * taken from the application's resources.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.BaseRecyclerAdapter;
import com.renvivo.parents.data.DiscoverMusicInfoModel;
import com.renvivo.parents.utils.AudioPlay;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiscoverMusicListAdapter2 extends BaseRecyclerAdapter<DiscoverMusicInfoModel, DiscoverMusicListAdapter2.TxtViewHolder> {
    private DiscoverMusicListAdapter2.OnItemClickLinstener listener;

    public DiscoverMusicListAdapter2(Context context) {
        super(context);
    }

    @Override
    public TxtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_music_list2, parent, false);
        return new TxtViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TxtViewHolder holder, int position) {
        bindData(holder, getItem(position), position);
    }


    /**
     * Runs on every bind, including reused holders, so each view state set here has to be set in
     * every branch. The click listener is replaced each time and captures the position as of this
     * bind, not the row's position at tap time. With no listener registered, taps are ignored.
     */
    protected void bindData(final TxtViewHolder holder, final DiscoverMusicInfoModel model, final int position) {
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null)
                    listener.onClick(model,position);
            }
        });
        // Both branches reset the title color and indicator visibility. Without the else branch, a
        // recycled row that once showed the playing item would keep the green title and GIF.
        if(model.isPlay){
            holder.tv_music_name.setTextColor(Color.parseColor("#3FDAB8"));
            Glide.with(context).load(R.drawable.disocver_play_gif).into(holder.iv_play_left_bg);
            holder.iv_play_left_bg.setVisibility(View.VISIBLE);

        }else{
            holder.tv_music_name.setTextColor(Color.parseColor("#ff333333"));
            holder.iv_play_left_bg.setVisibility(View.GONE);

        }
        // The concatenation builds a String, so the CharSequence overload of setText is used
        // rather than an int overload, which TextView treats as a string resource id.
        holder.tv_num.setText("" + model.index);
        holder.tv_music_name.setText(model.title);
        holder.tv_play_count.setText(String.format(RenvivoAppction.getApplication().getString(R.string.discover_play_count), model.allViews));
        // duration must hold a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise, during binding. The parsed number is formatted by
        // AudioPlay's musicTimeFormat.
        holder.tv_video_time.setText(String.format(RenvivoAppction.getApplication().getString(R.string.discover_video_music_total_time), AudioPlay.getInstance().musicTimeFormat(Integer.parseInt(model.duration))));
        holder.tv_update_time.setText(String.format(RenvivoAppction.getApplication().getString(R.string.discover_video_music_update_date), timeFormat(model.createTime)));

    }

    public void setOnClickLinstener(OnItemClickLinstener listener) {
        this.listener = listener;
    }

    public interface OnItemClickLinstener {
        void onClick(DiscoverMusicInfoModel model, int position);
    }

    /**
     * Reparses a timestamp shaped like yyyy-MM-ddTHH:mm:ss and keeps only its yyyy-MM-dd part,
     * using the device locale. parse reads from the start of the string, so any text after the
     * seconds is ignored. On a ParseException the trace is printed and an empty string is
     * returned, so the update label shows its pattern with an empty date.
     */
    private String timeFormat(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            Date parse = format.parse(time);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format1.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Looks up the row's subviews once per inflated layout, so binding does no further
     * findViewById calls.
     */
    class TxtViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num,tv_music_name,tv_play_count,tv_video_time,tv_update_time;
        RelativeLayout rl_item;
        ImageView iv_play_left_bg;

        TxtViewHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_music_name = itemView.findViewById(R.id.tv_music_name);
            tv_play_count = itemView.findViewById(R.id.tv_play_count);
            tv_video_time = itemView.findViewById(R.id.tv_video_time);
            tv_update_time = itemView.findViewById(R.id.tv_update_time);
            iv_play_left_bg = itemView.findViewById(R.id.iv_play_left_bg);

        }

    }

}
