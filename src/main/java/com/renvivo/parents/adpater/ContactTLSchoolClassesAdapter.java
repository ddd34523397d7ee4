/*
 * Shows one row per class with its name and its total number of people, students plus teachers,
 * formatted into a string resource. A passed convertView is reused, but the child views are looked
 * up again on each call.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ClassBean;

public class ContactTLSchoolClassesAdapter extends SetBaseAdapter<ClassBean> {
    private Context mContext;

    public ContactTLSchoolClassesAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            // Inflated without a parent, so the layout params on the layout's own root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_contact_tl_sc,null);
        }
        Object obj = getItem(position);

        TextView textView = (TextView) convertView.findViewById(R.id.name);
        ClassBean classBean = (ClassBean) obj;
        textView.setText(classBean.name);

        TextView countView = (TextView) convertView.findViewById(R.id.count);
        // Both counts arrive as strings: a studentcount of "30" and a teachercount of "2" give 32.
        // A null or non-numeric value makes parseInt throw NumberFormatException.
        int count = Integer.parseInt(classBean.studentcount) + Integer.parseInt(classBean.teachercount);
        countView.setText(String.format(RenvivoAppction.getApplication().getString(R.string.hw_info_list_people_f_d), count));
        return convertView;
    }
}
