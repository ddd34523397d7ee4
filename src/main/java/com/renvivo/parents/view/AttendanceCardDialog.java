/*
 * A ConfirmDialog whose inherited view field is filled with the attendance-card layout, inflated
 * with the context held in mContext.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.view.View;

import com.renvivo.parents.R;

public class AttendanceCardDialog extends ConfirmDialog {

    public AttendanceCardDialog(Context context) {
        super(context);
        view = View.inflate(mContext, R.layout.dialog_attendance_card, null);
    }
}
