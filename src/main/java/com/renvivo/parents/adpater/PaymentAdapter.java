/*
 * Filters payment services as they are added, keeping only those whose isshow is "1". It then
 * draws each kept service's name and Glide-loaded icon.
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
import com.renvivo.parents.data.PaymentMethodModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The payment services: icon and name each; services not marked shown (isshow "1") are left out.
 */
public class PaymentAdapter extends SetBaseAdapter<PaymentMethodModel> {
    @Override
    public void addAll(Collection<PaymentMethodModel> collection) {
        List<PaymentMethodModel> shown = new ArrayList<>();
        // A null collection still reaches the base as an empty list.
        if (collection != null) {
            for (PaymentMethodModel model : collection) {
                // Comparing from the literal's side keeps a null isshow from throwing.
                if ("1".equals(model.isshow)) {
                    shown.add(model);
                }
            }
        }
        super.addAll(shown);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_item, parent, false);
        }
        PaymentMethodModel item = getItem(position);
        ImageView icon = convertView.findViewById(R.id.payment_icon);
        TextView name = convertView.findViewById(R.id.payment_name);
        name.setText(item.servicename);
        Glide.with(parent.getContext()).load(item.icon).into(icon);
        return convertView;
    }
}
