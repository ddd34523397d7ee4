/*
 * Lists classes with the number of students who paid against the class total, one row per
 * FeesStateModel, looking up the views on every bind without a holder.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.FeesStateModel;

import java.text.DecimalFormat;

public class ChooseFeesClassAdapter extends SetBaseAdapter<FeesStateModel> {


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_count, null);
        }
        FeesStateModel model = getItem(position);

        ((TextView)convertView.findViewById(R.id.name)).setText(model.classname);
        String temp = RenvivoAppction.getApplication().getString(R.string.choose_fees_class_txt);
        // The "00" pattern pads to at least two digits, so 5 paid of 30 shows "05" and "30", while
        // 123 stays "123".
        DecimalFormat df = new DecimalFormat("00");
        ((TextView)convertView.findViewById(R.id.arrive)).setText(String.format(temp, df.format(Integer.valueOf(model.paystudentnum)), df.format(Integer.valueOf(model.studentnum))));

        return convertView;
    }
}
