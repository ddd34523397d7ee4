/*
 * Lists schools or grades, showing the school name or grade name and the combined number of
 * students and teachers.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ClassBean;

public class ContactTLChooseAdapter extends SetBaseAdapter<ClassBean> {

    private Context mContext;

    public ContactTLChooseAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView;
        if(convertView == null){
            mView = LayoutInflater.from(mContext).inflate(R.layout.adapter_contact_tl_sc, null);
        }else {
            mView = convertView;
        }
        ClassBean model = getItem(position);
        TextView name = (TextView)mView.findViewById(R.id.name);
        // Schools are labelled by name and grades by gradename.
        if (model.isSchool) {
            name.setText(model.name);
        } else {
            name.setText(model.gradename);
        }
        TextView teachercount = (TextView)mView.findViewById(R.id.count);
        // Both counts are strings parsed here, so "12" students and "3" teachers show "15人"; a
        // value that is not numeric throws NumberFormatException.
        int count = Integer.parseInt(model.studentcount) + Integer.parseInt(model.teachercount);
        teachercount.setText(count + "人");
        return mView;
    }
}
