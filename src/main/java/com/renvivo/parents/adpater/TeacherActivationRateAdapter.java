/*
 * Shows a ranked list of teachers with each name and exps value. The first three positions show
 * ranking drawables instead of a number, and later positions show their 1-based rank. Rows inflate
 * one layout into BabyActivationRateHolder, and the item list and getItem come from
 * MyRecyclerAdapter.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.TeacherActivationRateModel;
import com.renvivo.parents.utils.DensityUtils;

public class TeacherActivationRateAdapter extends MyRecyclerAdapter<TeacherActivationRateModel> {
    public TeacherActivationRateAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_baby_activation_tate, parent, false);
        return new BabyActivationRateHolder(inflate);
    }

    /**
     * Caches the three views each row binds.
     */
    public static class BabyActivationRateHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView rankingvalue;
        private TextView rankingnum;

        public BabyActivationRateHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            rankingvalue = itemView.findViewById(R.id.ranking_value);
            rankingnum = itemView.findViewById(R.id.ranking_num);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BabyActivationRateHolder babyActivationRateHolder = (BabyActivationRateHolder) holder;
        TeacherActivationRateModel item = getItem(position);
        babyActivationRateHolder.name.setText(item.getTeacher_name());
        babyActivationRateHolder.rankingvalue.setText(item.getExps());
        try {
            // Every branch sets text, min width and background, because a recycled holder keeps
            // the previous rank's styling. Position 0 clears the text, sets min width 0 and shows
            // icon_ranking_one. Position 5 shows "6" with a 30dp minimum width and no background.
            switch (position) {
                case 0:
                    babyActivationRateHolder.rankingnum.setText("");
                    babyActivationRateHolder.rankingnum.setMinWidth(0);
                    babyActivationRateHolder.rankingnum.setBackgroundResource(R.drawable.icon_ranking_one);
                    break;
                case 1:
                    babyActivationRateHolder.rankingnum.setText("");
                    babyActivationRateHolder.rankingnum.setMinWidth(0);
                    babyActivationRateHolder.rankingnum.setBackgroundResource(R.drawable.icon_ranking_two);
                    break;
                case 2:
                    babyActivationRateHolder.rankingnum.setText("");
                    babyActivationRateHolder.rankingnum.setMinWidth(0);
                    babyActivationRateHolder.rankingnum.setBackgroundResource(R.drawable.icon_ranking_three);
                    break;
                default:
                    babyActivationRateHolder.rankingnum.setText(String.valueOf(position + 1));
                    babyActivationRateHolder.rankingnum.setMinWidth(DensityUtils.dp2px(30));
                    babyActivationRateHolder.rankingnum.setBackground(null);
                    break;

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
