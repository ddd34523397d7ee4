/*
 * Lists devices with a name line and an info line per row, caching the two text views in a
 * ViewHolder kept as the view tag. The rows come from the getItem and getCount of SetBaseAdapter.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.VerifyDeviceModel;

public class VerifyDeviceListAdapter extends SetBaseAdapter<VerifyDeviceModel> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_verifydevicelist, null);
            holder.device_name = (TextView) convertView.findViewById(R.id.device_name);
            holder.device_version = (TextView) convertView.findViewById(R.id.device_version);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VerifyDeviceModel item = getItem(position);
        holder.device_name.setText(item.getDevicename());
        holder.device_version.setText(item.getDeviceinfo());
        // The divider is hidden on the last row only and keeps its space, since INVISIBLE is used.
        // It is shown again on other rows because a recycled view may come from the last position.
        if(position == getCount()-1){
            convertView.findViewById(R.id.device_line).setVisibility(View.INVISIBLE);
        } else {
            convertView.findViewById(R.id.device_line).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView device_name;
        TextView device_version;
    }
}
