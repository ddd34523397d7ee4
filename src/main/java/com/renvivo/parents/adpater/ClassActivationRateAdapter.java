/*
 * Lists classes in ranked order, each showing its class name, teacher name and a flower count. The
 * rank comes from the list position alone, not from any field of the model, so the caller must
 * supply items already sorted. The first three rows show medal icons and later rows show their
 * rank as a number.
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
import com.renvivo.parents.data.ClassActivationRateModel;
import com.renvivo.parents.utils.DensityUtils;

public class ClassActivationRateAdapter extends MyRecyclerAdapter<ClassActivationRateModel> {

    public ClassActivationRateAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is a BabyActivationRateHolder and the cast
        // in onBindViewHolder holds.
        return new BabyActivationRateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_activation_tate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BabyActivationRateHolder activationRateHolder = (BabyActivationRateHolder) holder;
        ClassActivationRateModel rateModel = getItem(position);
        activationRateHolder.className.setText(rateModel.getClass_name());
        activationRateHolder.teacherName.setText(rateModel.getTeacher_name());
        activationRateHolder.rankingvalue.setText(rateModel.getFlowers());
        try {
            // Every branch sets the text, the minimum width and the background. A recycled holder
            // may arrive with the other style, so leaving any of the three unset would keep a
            // stale medal or number. Positions 0 to 2 clear the text and set the minimum width to
            // 0 so the medal drawable sizes the view.
            switch (position) {
                case 0:
                    activationRateHolder.rankingnum.setText("");
                    activationRateHolder.rankingnum.setMinWidth(0);
                    activationRateHolder.rankingnum.setBackgroundResource(R.drawable.icon_ranking_one);
                    break;
                case 1:
                    activationRateHolder.rankingnum.setText("");
                    activationRateHolder.rankingnum.setMinWidth(0);
                    activationRateHolder.rankingnum.setBackgroundResource(R.drawable.icon_ranking_two);
                    break;
                case 2:
                    activationRateHolder.rankingnum.setText("");
                    activationRateHolder.rankingnum.setMinWidth(0);
                    activationRateHolder.rankingnum.setBackgroundResource(R.drawable.icon_ranking_three);
                    break;
                default:
                    // Ranks are 1-based, so position 4 shows "5". It gets a 30dp minimum width and
                    // no background.
                    activationRateHolder.rankingnum.setText(String.valueOf(position + 1));
                    activationRateHolder.rankingnum.setMinWidth(DensityUtils.dp2px(30));
                    activationRateHolder.rankingnum.setBackground(null);
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * The outer adapter can read these private fields directly because Java gives an enclosing
     * class access to the private members of its nested classes.
     */
    public static class BabyActivationRateHolder extends RecyclerView.ViewHolder {

        private TextView rankingnum;
        private TextView className;
        private TextView teacherName;
        private TextView rankingvalue;


        public BabyActivationRateHolder(View view) {
            super(view);
            rankingvalue = (TextView) view.findViewById(R.id.ranking_value);
            rankingnum = (TextView) view.findViewById(R.id.ranking_num);
            className = (TextView) view.findViewById(R.id.class_name);
            teacherName = (TextView) view.findViewById(R.id.teacher_name);
        }


    }

}
