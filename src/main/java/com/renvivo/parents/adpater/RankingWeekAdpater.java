/*
 * Fills one ranking row per RankingModel.Teacher taken from the SetBaseAdapter base class. getView
 * inflates a row or reuses one, caching its views in a Holder tag, and initWaitView writes the
 * name, the reactive value, a rank marker and the avatar. Rankings "1", "2" and "3" appear as one
 * of three drawables; any other value appears as text.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.RankingModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

public class RankingWeekAdpater extends SetBaseAdapter<RankingModel.Teacher> {

    private DataInitConfig mDataInitConfig = DataInitConfig.getInstance();
    private Context mContext;

    public RankingWeekAdpater(Context context, int tag) {
        mContext = context;
        this.tag = tag;
    }

    /**
     * Holds the value passed to the constructor; TAG_WAIT is 1 and TAG_ALREADY is 2.
     */
    public int tag;
    public static final int TAG_WAIT = 1;
    public static final int TAG_ALREADY = TAG_WAIT + 1;


    static class Holder {
        TextView name;
        CircleImageView head;
        TextView value;
        TextView ranking;
        ImageView ranking_img;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        RankingModel.Teacher modle = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_ranking_list, parent, false);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.head = (CircleImageView) convertView.findViewById(R.id.ranking_head);
            holder.value = (TextView) convertView.findViewById(R.id.value);
            holder.ranking = (TextView) convertView.findViewById(R.id.ranking);
            holder.ranking_img = (ImageView) convertView.findViewById(R.id.ranking_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field is written on each bind, so nothing from a recycled row's earlier item
        // remains.
        initWaitView(holder, modle);

        return convertView;
    }


    /**
     * Reads the ranking field of the model.
     */
    private void initWaitView(Holder holder, RankingModel.Teacher model) {
        holder.name.setText(model.name);

        holder.value.setText(model.reactive);
        String ranking = model.ranking;
        // Both markers are reset first because a recycled row may still show the other; the image
        // is shown by default and the text hidden.
        holder.ranking_img.setVisibility(View.VISIBLE);
        holder.ranking.setVisibility(View.GONE);
        // Matching is on exact strings, so "2" picks the second drawable while "02" becomes text.
        // For example, "12" hides the image and shows "12".
        if (ranking.equals("1")) {
            holder.ranking_img.setImageResource(R.drawable.ranking_1);
        } else if (ranking.equals("2")) {
            holder.ranking_img.setImageResource(R.drawable.ranking_2);
        } else if (ranking.equals("3")) {
            holder.ranking_img.setImageResource(R.drawable.ranking_3);
        } else {
            holder.ranking_img.setVisibility(View.GONE);
            holder.ranking.setVisibility(View.VISIBLE);
            holder.ranking.setText(model.ranking);
        }
        // The avatar load falls back to the default head drawable.
        LoadBitmap.setBitmapEx(holder.head, model.avatarurl, R.drawable.pickup_default_head);
    }


}
