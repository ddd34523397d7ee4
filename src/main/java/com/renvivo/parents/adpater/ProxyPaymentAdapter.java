/*
 * Fills each payment row from the rows held by SetBaseAdapter. The item at a position supplies the
 * title for payment_name and the image address that Glide loads into payment_icon.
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
import com.renvivo.parents.data.ProxyPaymentModel;

/**
 * The services paid through a partner: picture and title each.
 */
public class ProxyPaymentAdapter extends SetBaseAdapter<ProxyPaymentModel> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a null convertView is inflated. The inflate uses
        // attachToRoot false because the list attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_item, parent, false);
        }
        ProxyPaymentModel item = getItem(position);
        ImageView icon = convertView.findViewById(R.id.payment_icon);
        TextView name = convertView.findViewById(R.id.payment_name);
        name.setText(item.title);
        // Glide binds the load to the parent's context and replaces any pending load on a recycled
        // icon, so a reused row does not flash the earlier picture.
        Glide.with(parent.getContext()).load(item.image).into(icon);
        return convertView;
    }
}
