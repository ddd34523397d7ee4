/*
 * Fills one grid cell per bus student with name and avatar. Cells are recycled through a
 * ViewHolder held in the view's tag, so only new cells pay for inflation and lookups.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.SchoolBusAttendModel;
import com.renvivo.parents.utils.LoadBitmap;

/**
 * Grid of the school bus's students (clocked, not clocked or all): avatar and name.
 */
public class CountAdapter extends SetBaseAdapter<SchoolBusAttendModel.StudentBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The parent's context is used for inflation because the adapter keeps no context of
            // its own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_bus_count, parent, false);
            holder = new ViewHolder();
            holder.head = convertView.findViewById(R.id.count_head_img);
            holder.name = convertView.findViewById(R.id.count_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SchoolBusAttendModel.StudentBean item = getItem(position);
        holder.name.setText(item.getName());
        // The head URL goes to LoadBitmap with the default parent avatar resource, and it is
        // rebound on each call just as the name is.
        LoadBitmap.setBitmapEx(holder.head, item.getHeadurl(), R.drawable.parent_default_avatar);
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView name;
    }
}
