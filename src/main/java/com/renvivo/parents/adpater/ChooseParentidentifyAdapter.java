/*
 * Shows a list of plain strings, one per row, in the single text view of the item_school_choose
 * layout. A ViewHolder is made once per inflated view and stored as its tag, so recycled views
 * only have their text replaced.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;

/**
 *选择家长身份的adapter
 */
public class ChooseParentidentifyAdapter extends SetBaseAdapter<String> {
    private Context context;

    public ChooseParentidentifyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 获得容器
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school_choose, null);
            viewHolder.schoolNameTv= (TextView) convertView.findViewById(R.id.school_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setData(viewHolder, position);
        return convertView;
    }

    /**
     * Each row's text is the item at that position, so the order of items is the order on screen.
     */
    private void setData(ViewHolder viewHolder, int position) {
        String identify = getItem(position);
        viewHolder.schoolNameTv.setText(identify);
    }

    class ViewHolder {
        private TextView schoolNameTv;
    }
}
