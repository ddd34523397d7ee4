/*
 * Renders a numbered music list in which each row has a play/pause icon, a "use" button and a
 * swipe layout whose open state tracks whether that row is playing. getView reuses rows through
 * ViewHolder, and bindData then colors each row from item.isSelect() and wires its clicks to the
 * registered OnMusicListItemClicklienter. Every row's MyOnSlipStatusListener shares one set of
 * open swipe layouts. Opening any row closes every other layout recorded there.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.MusicModel;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.view.SwipeListLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 选择音乐
 */
public class SelectMusicLvAdapter extends SetBaseAdapter<MusicModel> {

    /**
     * Swipe layouts last reported as open. It is shared by every row's status listener, so one row
     * opening can close the others.
     */
    private Set<SwipeListLayout> sets = new HashSet();
    /**
     * May be null; every click path checks it before calling out.
     */
    private OnMusicListItemClicklienter lienter;

    public interface OnMusicListItemClicklienter {
        void onMusicPlayClick(int position);

        void onMusicPauseClick(int position);

        void onMusicUseClick(MusicModel music);
    }

    public void setOnMusicListItemClicklienter(OnMusicListItemClicklienter lienter) {
        this.lienter = lienter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context mContext = parent.getContext();
        final ViewHolder vHolder;
        // The ViewHolder is stored in the view's tag so a recycled row skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_music_lv, parent, false);
            vHolder = new ViewHolder(convertView);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        final MusicModel item = getItem(position);
        // Binding runs for both new and recycled rows, so bindData must reset every visual state
        // it touches.
        bindData(position, mContext, vHolder, item);
        return convertView;
    }

    protected void bindData(final int position, Context mContext, final ViewHolder vHolder, final MusicModel item) {
        // Numbering is 1-based: position 0 shows "1".
        vHolder.tvNum.setText(String.valueOf(position + 1));
        vHolder.tvMusicName.setText(item.getName());
        // A fresh listener is attached on each bind so it always refers to this row's current
        // swipe layout.
        vHolder.sllMain.setOnSwipeStatusListener(new MyOnSlipStatusListener(vHolder.sllMain));

        // Both branches set colors, icon and swipe state, because a recycled row keeps whatever
        // the previous item left. Here the swipe layout opens or closes without animation.
        if (item.isSelect()) {
            vHolder.tvNum.setTextColor(Color.parseColor("#3FDAB8"));
            vHolder.tvMusicName.setTextColor(Color.parseColor("#3FDAB8"));
            vHolder.ivMusicPlay.setImageResource(R.drawable.icon_new_music_pause);
            vHolder.sllMain.open(false);
        } else {
            vHolder.tvNum.setTextColor(Color.parseColor("#333333"));
            vHolder.tvMusicName.setTextColor(Color.parseColor("#333333"));
            vHolder.ivMusicPlay.setImageResource(R.drawable.icon_new_music_play);
            vHolder.sllMain.close(false);
        }

        vHolder.ivMusicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the swipe status, not item.isSelect(). The play branch changes
                // icon and colors only when a listener is set, while the pause branch resets them
                // either way.
                if (vHolder.sllMain.getStatus() == SwipeListLayout.Status.Close) {
                    vHolder.sllMain.open(true);
                    if (lienter != null) {
                        lienter.onMusicPlayClick(position);
                        vHolder.ivMusicPlay.setImageResource(R.drawable.icon_new_music_pause);
                        vHolder.tvNum.setTextColor(Color.parseColor("#3FDAB8"));
                        vHolder.tvMusicName.setTextColor(Color.parseColor("#3FDAB8"));
                    }
                } else {
                    vHolder.sllMain.close(true);
                    if (lienter != null) {
                        lienter.onMusicPauseClick(position);
                    }
                    vHolder.ivMusicPlay.setImageResource(R.drawable.icon_new_music_play);
                    vHolder.tvNum.setTextColor(Color.parseColor("#333333"));
                    vHolder.tvMusicName.setTextColor(Color.parseColor("#333333"));
                }
            }
        });

        vHolder.tvMusicUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before the listener hears which item was chosen.
                AudioPlay.getInstance().stopPlay();
                if (lienter != null) {
                    lienter.onMusicUseClick(item);
                }
            }
        });
    }

    protected class ViewHolder {

        SwipeListLayout sllMain;
        TextView tvNum;
        TextView tvMusicName;
        TextView tvMusicUse;
        ImageView ivMusicPlay;

        public ViewHolder(View view) {
            sllMain = (SwipeListLayout) view.findViewById(R.id.sll_main);
            tvNum = (TextView) view.findViewById(R.id.tvNum);
            tvMusicName = (TextView) view.findViewById(R.id.tvMusicName);
            tvMusicUse = (TextView) view.findViewById(R.id.tvMusicUse);
            ivMusicPlay = (ImageView) view.findViewById(R.id.ivMusicPlay);
        }
    }

    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // On Open, each recorded layout is closed with animation and dropped, then this layout
            // is recorded. Any other status only removes this layout from the set.
            if (status == SwipeListLayout.Status.Open) {
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }

                }
                sets.add(slipListLayout);
            } else {
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }
}
