/*
 * Shows template kinds with a Glide-loaded icon and a name. The kind whose position equals the
 * stored selection is marked by its selected state and its text color.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.NewNoticeTemplateTypeModel;

/**
 * Kinds of notice templates: icon and name; the selected kind is drawn selected.
 */
public class NewNoticeTemplateTypeAdapter extends SetBaseAdapter<NewNoticeTemplateTypeModel> {
    /**
     * -1 matches no position, so nothing is drawn selected until setSelect is called.
     */
    private int select = -1;

    /**
     * Selection is kept by position only, and every row is redrawn to move the mark.
     */
    public void setSelect(int position) {
        select = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notice_template_type, parent, false);
        }
        NewNoticeTemplateTypeModel item = getItem(position);
        ImageView icon = convertView.findViewById(R.id.template_type_icon);
        TextView name = convertView.findViewById(R.id.template_type_name);
        name.setText(item.getName());
        Glide.with(parent.getContext()).load(item.getIcoUrl()).into(icon);
        convertView.setSelected(position == select);
        // Both branches set the state and the color because a recycled row may still carry the
        // previous selection.
        name.setTextColor(position == select ? 0xFF3FDAB8 : 0xFF333333);
        return convertView;
    }
}
