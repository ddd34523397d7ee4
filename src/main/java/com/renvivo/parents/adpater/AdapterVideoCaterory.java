/*
 * Builds each row in code as a centered TextView, reusing a recycled TextView when given one, and
 * compares each section's columnId with the id fixed at construction to pick the text color and
 * selected state.
 */
package com.renvivo.parents.adpater;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.PerfectVideoSectionBean;

/**
 * The video columns to choose from: each column's name, the current column (selectedColumnId)
 * drawn highlighted.
 */
public class AdapterVideoCaterory extends SetBaseAdapter<PerfectVideoSectionBean> {
    private final int selectedColumnId;

    public AdapterVideoCaterory(int selectedColumnId) {
        this.selectedColumnId = selectedColumnId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 10 dp in pixels: at a density of 3 this is 30 pixels.
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        PerfectVideoSectionBean item = getItem(position);
        text.setText(item.columnName);
        // The id is fixed at construction, so moving the highlight takes a new adapter.
        boolean selected = item.columnId == selectedColumnId;
        text.setTextColor(selected ? 0xFF3FDAB8 : 0xFF333333);
        text.setSelected(selected);
        return text;
    }
}
