/*
 * A vertical list that rebuilds itself from a list of flower ranks, with one inflated row per
 * entry showing a circular avatar, a name and a flower count. The first three rows get medal
 * backgrounds, crown images and larger coloured flower text. From the fourth row on, the number
 * comes from the rank's own ranking value and the text stays small in the default colour. Each
 * call replaces all rows that were there before.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ResponseBabyStarRank;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

import java.util.ArrayList;

public class BabyStarRankListView extends LinearLayout {
    public BabyStarRankListView(Context context) {
        super(context);
        initialize(context);
    }

    public BabyStarRankListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BabyStarRankListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(@NonNull Context context) {
        this.setOrientation(VERTICAL);
    }

    /**
     * Overloads ViewGroup.addView with a list argument. The list must be non-null and already in
     * rank order, because the medal styling follows the position i, not getRanking.
     */
    public void addView(ArrayList<ResponseBabyStarRank.Rank> rankList) {
        Context context = getContext();
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0, len = rankList.size(); i < len; i++) {
            ResponseBabyStarRank.Rank rank = rankList.get(i);
            // Inflating with a null parent drops the row root's layout params, so addView gives
            // each row LinearLayout's vertical defaults: match_parent width and wrap_content
            // height.
            View rankItemView = LayoutInflater.from(context).inflate(R.layout.view_item_baby_star_rank, null);
            TextView tvNum = rankItemView.findViewById(R.id.tv_num);
            ImageView ivPhoto = rankItemView.findViewById(R.id.iv_photo);
            LoadBitmap.setBitmapCallback(ivPhoto, // 控件
                    rank.getAvatar_url(), // 头像
                    R.drawable.parent_default_avatar, // 默认头像
                    new CircleBitmapTransformationCallback()); // 圆形
            ImageView ivCrown = rankItemView.findViewById(R.id.iv_photo_crown);
            TextView tvName = rankItemView.findViewById(R.id.tv_name);
            TextView tvFlower = rankItemView.findViewById(R.id.tv_flower);

            // update data
            tvName.setText(rank.getStudent_name());
            tvFlower.setText(rank.getFlower());
            // The top three rows set no number text; their medal background stands in for it.
            // setTextSize works in sp, so these rows use 17 against 13 below.
            if (i == 0) {
                tvNum.setBackgroundResource(R.drawable.ic_baby_star_rank_one);
                tvFlower.setTextSize(17);
                tvFlower.setTextColor(
                        ContextCompat.getColor(context, R.color.baby_star_rank_one));
                ivCrown.setImageResource(R.drawable.ic_baby_star_rank_photo_one);
            } else if (i == 1) {
                tvNum.setBackgroundResource(R.drawable.ic_baby_star_rank_two);
                tvFlower.setTextSize(17);
                tvFlower.setTextColor(
                        ContextCompat.getColor(context, R.color.baby_star_rank_two));
                ivCrown.setImageResource(R.drawable.ic_baby_star_rank_photo_two);
            } else if (i == 2) {
                tvNum.setBackgroundResource(R.drawable.ic_baby_star_rank_three);
                tvFlower.setTextSize(17);
                tvFlower.setTextColor(
                        ContextCompat.getColor(context, R.color.baby_star_rank_three));
                ivCrown.setImageResource(R.drawable.ic_baby_star_rank_photo_three);
            } else {
                // Rows from the fourth on set no crown image, leaving whatever the item layout
                // defines.
                tvNum.setText(String.valueOf(rank.getRanking()));
                tvFlower.setTextSize(13);
                tvFlower.setTextColor(ContextCompat.getColor(context, R.color.text_color_def));
            }
            // Takes a single View, so this calls the inherited ViewGroup method, not this list
            // overload.
            this.addView(rankItemView);
        }
    }
}
