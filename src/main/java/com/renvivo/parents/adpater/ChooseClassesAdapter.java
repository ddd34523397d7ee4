/*
 * Shows classes in a grid with a name and a checked state taken from each class's isSelect flag.
 * The constructor works out a cell size from the screen width. getView reuses one ViewHolder per
 * inflated view, and setData refreshes the name and check on each bind.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.view.CircleImageView;

public class ChooseClassesAdapter extends SetBaseAdapter<ClassData> {
    private Context context;
    private int gridWidth;
    private int gridHeight;

    public ChooseClassesAdapter(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen width minus 40dp is split into three and rounded up, and the height keeps a
        // 320:240 ratio. With a 1080-pixel screen and dp2px(40f) returning 120, the width is
        // (1080-120)/3 = 320 and the height is 320*240/320 = 240.
        gridWidth = (int) Math.ceil((dm.widthPixels - DensityUtils.dp2px(40f)) / 3f);
        gridHeight = (int) Math.ceil((gridWidth * 240) / 320.0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 获得容器
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_classes, null);
            viewHolder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
            viewHolder.checkBoxTitle = (CheckedTextView) convertView.findViewById(R.id.checkBoxTitle);
            viewHolder.child_name = (TextView) convertView.findViewById(R.id.child_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setData(viewHolder, position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position) {
        ClassData classData = getItem(position);

        viewHolder.child_name.setText(classData.name);
        // Set in both branches so a recycled cell never shows the previous item's check.
        if (classData.isSelect) {
            viewHolder.checkBoxTitle.setChecked(true);
        } else {
            viewHolder.checkBoxTitle.setChecked(false);
        }
        // The view's tag is the row's ClassData, so code holding the view can reach the item
        // directly.
        viewHolder.checkBoxTitle.setTag(classData);
    }

    public static class ViewHolder {
        CircleImageView imgHead;
        CheckedTextView checkBoxTitle;
        TextView child_name;

    }
}
