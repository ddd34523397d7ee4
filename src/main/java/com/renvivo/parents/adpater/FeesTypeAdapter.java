/*
 * Shows fee types as a plain list of tuitionname labels. A row is inflated only when no recycled
 * one is given, and its label view is found again on every call.
 */
package com.renvivo.parents.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.FeesTypeModel;

public class FeesTypeAdapter extends SetBaseAdapter<FeesTypeModel> {
    @Override
    public View getView(int i, View cv, ViewGroup parent) {
        if (cv == null)
            cv = RelativeLayout.inflate(parent.getContext(), R.layout.adapter_fees_model, null);

        FeesTypeModel model = getItem(i);
        TextView tv_name = (TextView) cv.findViewById(R.id.name);
        tv_name.setText(model.tuitionname);
        return cv;
    }
}
