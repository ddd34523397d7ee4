/*
 * A confirmation dialog that shows the student's school and class, name, gender, birthday and the
 * parent's relation before a join. Done calls submit and then dismisses; cancel only dismisses.
 * updateData does nothing until onCreate has bound the views. onCreate fills the views from the
 * data given to the constructor, so an updateData call made before the first show is dropped.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.JoinClassStudentData;
import com.renvivo.parents.utils.RelationUtil;

/**
 * 家长加入班级确认框
 */
public class JoinClassConfirmDialog extends Dialog {

    private DialogCallback callback;
    /**
     * Set only after initView has bound the text views; updateData checks it so it never writes to
     * null fields.
     */
    boolean isCreate = false;
    JoinClassStudentData studentData;

    TextView curclasstext;
    TextView nametext;
    TextView gendertext;
    TextView birthdaytext;
    TextView relationtext;
    Button cancel;
    Button done;

    public JoinClassConfirmDialog(Context c, JoinClassStudentData studentData) {
        // Touches outside the dialog do not dismiss it; only the two buttons (or the default back
        // handling) close it.
        super(c, R.style.UpdateDialog);
        this.setCanceledOnTouchOutside(false);
        this.studentData = studentData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_class_confirm);
        initView();
        // The order matters: views are bound, the flag is set, and only then are they filled.
        isCreate = true;
        updateData(studentData);
    }

    public void setCallback(DialogCallback sureCallback) {
        this.callback = sureCallback;
    }

    public interface DialogCallback {
        public void submit();
    }

    private void initView() {
        curclasstext = (TextView) findViewById(R.id.cur_class_text);
        nametext = (TextView) findViewById(R.id.name_text);
        gendertext = (TextView) findViewById(R.id.gender_text);
        birthdaytext = (TextView) findViewById(R.id.birthday_text);
        relationtext = (TextView) findViewById(R.id.relation_text);
        cancel = (Button) findViewById(R.id.cancel);
        done = (Button) findViewById(R.id.done);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Submit runs before dismiss, so the callback sees the dialog while it is still showing.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.submit();
                }

                dismiss();
            }
        });

    }

    /**
     * The studentData argument is used for display only; the stored field is not changed.
     */
    public void updateData(JoinClassStudentData studentData){
        if (!isCreate){
            return;
        }
        // School and class names are joined with a space.
        curclasstext.setText(studentData.getSchoolName()+" "+studentData.getClassName());
        nametext.setText(String.format(getContext().getResources().getString(R.string.dialog_join_class_confirm_name),studentData.getStudentName()));
        // Only a sex value of "1" shows the man text; any other value, including null, shows the
        // woman text.
        gendertext.setText(String.format(getContext().getResources().getString(R.string.dialog_join_class_confirm_gender),"1".equals(studentData.getSex()) ? RenvivoAppction.getApplication().getString(R.string.join_class_confirm_man) : RenvivoAppction.getApplication().getString(R.string.join_class_confirm_woman)));
        birthdaytext.setText(String.format(getContext().getResources().getString(R.string.dialog_join_class_confirm_birthday),studentData.getBirthday()));

        // A non-empty relation must be a numeric id, which RelationUtil maps to text; an empty or
        // null relation leaves the placeholder blank.
        if(!TextUtils.isEmpty(studentData.getRelation()))
        relationtext.setText(String.format(getContext().getResources().getString(R.string.dialog_join_class_confirm_relation), RelationUtil.relationIdToText(Integer.parseInt(studentData.getRelation()))));
        else
        relationtext.setText(String.format(getContext().getResources().getString(R.string.dialog_join_class_confirm_relation), ""));
    }

}
