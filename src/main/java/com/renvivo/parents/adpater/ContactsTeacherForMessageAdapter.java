/*
 * Shows the teacher address book without contact actions: after the base adapter builds a row, the
 * call button, the message button and the phone number text are hidden.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ContactTeacherModel;

import java.util.List;

/**
 * <p/>
 * 老师通讯录（隐藏电话号码及拨号、短信入口）
 */
public class ContactsTeacherForMessageAdapter extends ContactsTeacherAdapter {

    public ContactsTeacherForMessageAdapter(Context context, List<ContactTeacherModel> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        View child;

        // Header rows lack these ids, so findViewById returns null for them and the null checks
        // leave them unchanged.
        if ((child = view.findViewById(R.id.contact_teacher_to_tel)) != null) {
            child.setVisibility(View.GONE);
        }

        if ((child = view.findViewById(R.id.contact_teacher_to_msg)) != null) {
            child.setVisibility(View.GONE);
        }

        if ((child = view.findViewById(R.id.contact_teacher_tel)) != null) {
            child.setVisibility(View.GONE);
        }

        return view;
    }

}
