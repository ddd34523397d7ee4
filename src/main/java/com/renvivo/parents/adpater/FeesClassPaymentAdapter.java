/*
 * Lists each student's class fee payment with name, paid state and amount; recycled row views are
 * reused, but the text views are looked up again on every call.
 */
package com.renvivo.parents.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.FeesClassPaymentModel;

public class FeesClassPaymentAdapter extends SetBaseAdapter<FeesClassPaymentModel> {
    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        if (cv == null)
            cv = RelativeLayout.inflate(parent.getContext(), R.layout.adapter_fees_payment_all, null);

        FeesClassPaymentModel data = getItem(position);
        TextView tv_name = (TextView) cv.findViewById(R.id.name);
        tv_name.setText(data.studentname);
        TextView state = (TextView) cv.findViewById(R.id.state);
        // A paystate of "0" shows not paid; every other value shows submitted.
        if (data.paystate.equals("0")) {
            state.setText(R.string.not_paid);
        } else {
            state.setText(R.string.submitted);
        }
        TextView tv_money = (TextView) cv.findViewById(R.id.money);
        // The amount is shown as-is after the yuan sign, with no formatting or rounding.
        tv_money.setText("￥" + data.amount);
        return cv;
    }
}
