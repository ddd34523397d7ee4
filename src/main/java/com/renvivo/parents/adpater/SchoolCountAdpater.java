/*
 * Shows per-class counts, one row per ClassCount. Each row gets the class name and the
 * school_count_txt format filled with noarrive first and arrive second, for example 2 not arrived
 * and 28 arrived. A recycled convertView is reused without a holder, so both text views are looked
 * up on each call.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.SchoolCountModel;

public class SchoolCountAdpater extends SetBaseAdapter<SchoolCountModel.ClassCount> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootview = convertView;
        if (rootview == null) {
            rootview = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_school_count, null);
        }
        SchoolCountModel.ClassCount classCount = getItem(position);
        TextView name = rootview.findViewById(R.id.name);
        name.setText(classCount.classname);
        TextView arrive = rootview.findViewById(R.id.arrive);
        String extra = RenvivoAppction.getApplication().getString(R.string.school_count_txt);
        arrive.setText(String.format(extra, classCount.noarrive, classCount.arrive));
        return rootview;
    }
}
