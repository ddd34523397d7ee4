/*
 * Lists schools by name and marks one as selected with an icon. The selected school is fixed when
 * the adapter is built: setData compares each row's school id with selectSchoolId, or marks the
 * first row when no id was given.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.SchoolModel;

/**
 *选择学校的adapter
 */
public class ChooseSchoolAdapter extends SetBaseAdapter<SchoolModel> {
    private Context context;
    private String selectSchoolId;

    public ChooseSchoolAdapter(Context context,String selectSchoolId) {
        this.context = context;
        this.selectSchoolId=selectSchoolId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 获得容器
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school_choose2, null);
            viewHolder.schoolNameTv= (TextView) convertView.findViewById(R.id.school_name);
            viewHolder.ivSelectTag= (ImageView) convertView.findViewById(R.id.iv_exchange_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setData(viewHolder, position);
        return convertView;
    }

    private void setData(ViewHolder viewHolder, int position) {
        // With no id, row 0 is marked whatever school it holds; each branch sets the icon both
        // ways so recycled rows drop a stale mark.
        if (TextUtils.isEmpty(selectSchoolId)){
            SchoolModel schoolModel = getItem(position);
            viewHolder.schoolNameTv.setText(schoolModel.getSchoolname());
            if (position==0){
                viewHolder.ivSelectTag.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the icon's space in the row layout.
                viewHolder.ivSelectTag.setVisibility(View.INVISIBLE);
            }
        }else {
            SchoolModel schoolModel = getItem(position);
            viewHolder.schoolNameTv.setText(schoolModel.getSchoolname());
            // An exact, case-sensitive match: if no school has this id, no row is marked, and two
            // schools sharing it would both be marked.
            if (selectSchoolId.equals(schoolModel.getSchoolid())){
                viewHolder.ivSelectTag.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivSelectTag.setVisibility(View.INVISIBLE);
            }        }
    }

    class ViewHolder {
        private TextView schoolNameTv;
        private ImageView ivSelectTag;
    }
}
