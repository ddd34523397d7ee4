/*
 * Lists point-earning tasks, showing each task's name, its total points in a format that depends
 * on whether the app runs as the parent app, and a completion badge. getView inflates a row or
 * reuses one, then passes its holder to initData for binding.
 */
package com.renvivo.parents.adpater;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.PointModel;

public class MyFlwerAdapter extends SetBaseAdapter<PointModel> {

    public MyFlwerAdapter() {

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_flwer, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initData(holder, position);
        return convertView;

    }

    private void initData(ViewHolder holder, int position) {
        PointModel pm = getItem(position);
        holder.name.setText(pm.name);
        // The same allpoint value goes into a different format string for each app flavor, so each
        // format's placeholder must match allpoint's type for String.format.
        if(RenvivoAppction.isParentApp){
            holder.tv_rule.setText(String.format(RenvivoAppction.getApplication().getString(R.string.flower_num_f_s),pm.allpoint));
        }else{
            holder.tv_rule.setText(String.format(RenvivoAppction.getApplication().getString(R.string.performance_num_f_s),pm.allpoint));
        }

        // Only addpoint "0" counts as unfinished, with a yellow background and a prompt; any other
        // value, null included, shows the gray completed state. Both branches set background, text
        // and color because the row may be recycled.
        if ("0".equals(pm.addpoint)) {
            holder.accomplishstate_bg.setBackgroundResource(R.drawable.roundness_yellow_n);
            holder.tv_accomplishstate.setText(R.string.go_to_finish);
            holder.tv_accomplishstate.setTextColor(Color.parseColor("#f2c11b"));
        } else {
            holder.accomplishstate_bg.setBackgroundResource(R.drawable.roundness_gray);
            holder.tv_accomplishstate.setText(R.string.completed);
            holder.tv_accomplishstate.setTextColor(Color.parseColor("#dadada"));
        }
    }

    /**
     * Looks up the four child views once, in its constructor; the row keeps the holder as its tag.
     */
    public class ViewHolder {
        public final TextView name;
        public final TextView tv_rule;
        public final LinearLayout accomplishstate_bg;
        public final TextView tv_accomplishstate;

        public ViewHolder(View view) {
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_rule = (TextView) view.findViewById(R.id.tv_rule);
            this.accomplishstate_bg = (LinearLayout) view.findViewById(R.id.ll_accomplishstate);
            this.tv_accomplishstate = (TextView) view.findViewById(R.id.tv_accomplishstate);


        }
    }


}
