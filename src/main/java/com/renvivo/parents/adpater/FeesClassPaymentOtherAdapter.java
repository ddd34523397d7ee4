/*
 * Lists class fee payments as student name and amount, like the paid-state list but without a
 * state column; recycled rows are reused, and their text views are looked up on each call.
 */
package com.renvivo.parents.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.FeesClassPaymentModel;

public class FeesClassPaymentOtherAdapter extends SetBaseAdapter<FeesClassPaymentModel> {
    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        if (cv == null)
            cv = RelativeLayout.inflate(parent.getContext(), R.layout.adapter_fees_payment_other, null);

        FeesClassPaymentModel data = getItem(position);
        TextView tv_name = (TextView) cv.findViewById(R.id.name);
        tv_name.setText(data.studentname);

        TextView tv_money = (TextView) cv.findViewById(R.id.money);
        // The amount text is the yuan sign followed by the raw value.
        tv_money.setText("￥" + data.amount);
        return cv;
    }
}
