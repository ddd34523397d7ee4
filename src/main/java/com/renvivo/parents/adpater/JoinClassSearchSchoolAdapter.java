/*
 * Shows a flat list of schools, one text row per JoinClassSchoolModel, on top of the
 * SetBaseAdapter base, which supplies getItem. Each row caches its name view in a ViewHolder
 * stored as the view's tag, so recycled rows skip the lookup.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.JoinClassSchoolModel;

public class JoinClassSearchSchoolAdapter extends SetBaseAdapter<JoinClassSchoolModel>{

    private Context context;
    private LayoutInflater layoutInflater;

    public JoinClassSearchSchoolAdapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_jc_search_school, parent,false);

            // The tag set here is what the cast below reads back for every recycled row.
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position),(ViewHolder)convertView.getTag());

        return convertView;
    }

    private void initializeViews(JoinClassSchoolModel model,ViewHolder holder){
        holder.schoolName.setText(model.getFullName());
    }

    protected class ViewHolder{
        private TextView schoolName;

        public ViewHolder(View view){
            schoolName = (TextView) view.findViewById(R.id.school_name);
        }
    }
}
