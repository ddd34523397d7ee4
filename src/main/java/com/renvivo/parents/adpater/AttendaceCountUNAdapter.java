/*
 * Shows students who have not arrived in two columns, name and reason, with row 0 always drawn as
 * a green header. For other rows the reason reads as leave only when attendstate equals "2";
 * otherwise it is blank.
 */
package com.renvivo.parents.adpater;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.StudentModel;

/**
 * 未到人员考勤统计Adapter
 */
public class AttendaceCountUNAdapter extends SetBaseAdapter<StudentModel> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attendace_countuna, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView adapter_condition = (TextView) convertView.findViewById(R.id.condition);
        // For position 0 this model is fetched but never shown, because that row always becomes
        // the header.
        StudentModel mStudentModel = getItem(position);
        // 第一行作为表头显示
        if (position == 0) {
            name.setText(R.string.attend_count_un_adapter_name);
            adapter_condition.setText(R.string.attend_count_un_adapter_reason);
            name.setTextColor(0xFF40B69D);
            adapter_condition.setTextColor(0xFF40B69D);
            return convertView;
        }
        // 考勤状态为2表示请假
        name.setTextColor(0xFF515151);
        // Colors are reset to grey because a recycled view may previously have been the green
        // header row.
        adapter_condition.setTextColor(0xFF515151);
        name.setText(mStudentModel.getName());
        if (!TextUtils.isEmpty(mStudentModel.getAttendstate()) && mStudentModel.getAttendstate().equals("2")) {
            adapter_condition.setText(R.string.title_vacate);
        } else {
            // Clearing the text keeps a recycled row from showing the previous student's leave
            // label.
            adapter_condition.setText("");
        }
        return convertView;
    }
}
