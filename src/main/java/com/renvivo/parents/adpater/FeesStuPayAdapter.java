/*
 * Shows the fee items of a FeesDetailModel, one row per Type with its name and its amount after
 * the yuan sign. A recycled row is reused, and its text views are found again each time it is
 * bound.
 */
package com.renvivo.parents.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.FeesDetailModel;

public class FeesStuPayAdapter extends SetBaseAdapter<FeesDetailModel.Type> {
    @Override
    public View getView(int i, View cv, ViewGroup parent) {
        if (cv == null)
            cv = RelativeLayout.inflate(parent.getContext(), R.layout.adapter_fees_stu_pay, null);

        FeesDetailModel.Type data = getItem(i);
        TextView tv_name = (TextView) cv.findViewById(R.id.name);
        tv_name.setText(data.name);

        TextView tv_pay = (TextView) cv.findViewById(R.id.payment);
        tv_pay.setText("￥" + data.amount);
        return cv;
    }
}
