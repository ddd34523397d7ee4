/*
 * Fills an approver row from an ApprovalModel. A row is inflated and its three views are looked up
 * only when the list offers none to recycle. Name, phone and avatar are then written on every
 * call, so a recycled row never keeps the previous approver's data.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ApprovalModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;

/**
 * The people who can approve a request: avatar, name and phone.
 */
public class ApprovalAdapter extends SetBaseAdapter<ApprovalModel> {
    private final Context context;

    public ApprovalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the layout's own size params
            // while leaving the list to add the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_approval, parent, false);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.approval_avatar);
            holder.name = convertView.findViewById(R.id.approval_name);
            holder.tel = convertView.findViewById(R.id.approval_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApprovalModel item = getItem(position);
        holder.name.setText(item.getName());
        holder.tel.setText(item.getTel());
        // The avatar URL goes to LoadBitmap together with the default teacher avatar resource, and
        // it is rebound on each call like the text.
        LoadBitmap.setBitmapEx(holder.avatar, item.getAvatarurl(), R.drawable.teacher_default_avatar);
        return convertView;
    }

    static class ViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView tel;
    }
}
