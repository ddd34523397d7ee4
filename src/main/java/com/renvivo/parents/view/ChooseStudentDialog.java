/*
 * Lists the students held in the shared DataInitConfig. The student model given at construction
 * goes to the adapter as the current selection. Tapping a row marks that student as selected in
 * the adapter, reports it to the callback and dismisses. The close icon dismisses without
 * reporting anything. The list and the adapter are built once, in onCreate, so a re-show of the
 * same instance keeps its rows and the last selection.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChooseStudentAdapter;
import com.renvivo.parents.data.StudentModel;

public class ChooseStudentDialog extends Dialog implements AdapterView.OnItemClickListener {

    private ChooseStudentCallBack callback;
    private ListView school_list;
    ChooseStudentAdapter adapter;
    private Context context;
    private View exchange_close;
    private StudentModel selectStudentModel;

    /**
     * The second argument is stored as selectStudentModel and handed to the adapter in onCreate;
     * null is passed through as is.
     */
    public ChooseStudentDialog(Context context, StudentModel selectSchoolId) {
        super(context, R.style.AlertDialogBGT);
        this.context = context;
        this.selectStudentModel = selectSchoolId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_parent_choose_student);
        school_list = findViewById(R.id.school_list);
        exchange_close = findViewById(R.id.iv_exchange_close);
        exchange_close.setOnClickListener(v -> dismiss());
        adapter = new ChooseStudentAdapter(context, selectStudentModel);
        school_list.setOnItemClickListener(this);
        school_list.setAdapter(adapter);
        // The students are read only here, so a dialog shown again does not pick up students added
        // to the config in between.
        adapter.addAllItem(RenvivoAppction.getDataInitConfig().getStudents());
    }

    public void setChooseStudentCallBack(ChooseStudentCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            StudentModel model = adapter.getItem(position);
            // The adapter's selection changes only when a callback is set. Because the dialog
            // dismisses right after, the new mark is visible only if this same instance is shown
            // again.
            adapter.setSelectStudentModel(model);

            callback.select(model);
        }
        dismiss();
    }

    public interface ChooseStudentCallBack {
        public void select(StudentModel info);
    }

    @Override
    public void show() {
        // Must precede super.show(), since the first show runs onCreate and sets the content;
        // a later show of the same dialog has a decor already and requests nothing.
        if (getWindow().peekDecorView() == null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }


        super.show();
    }

}
