/*
 * Shows each string item as a single text row, reusing inflated rows through a holder stored in
 * the view tag.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;

public class BabyOnLineTotaltimeAdapter extends SetBaseAdapter<String> {

    @Override
    public View getView(int location, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row root's layout parameters are not resolved
            // against the list.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_babyonline_totaltime, null);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, location);
        return view;
    }

    private void setData(ViewHolder holder, int location) {
        // The item string is shown as is, with no formatting.
        String string = getItem(location);
        holder.tvTime.setText(string);
    }


    class ViewHolder {
        private TextView tvTime;
    }
}
