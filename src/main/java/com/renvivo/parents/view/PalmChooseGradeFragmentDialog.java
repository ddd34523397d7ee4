/*
 * Shows the class picker inside a fragment, with multi-select only. Each row tap toggles the row's
 * check box and adds or removes the item in a selection list shared with the caller and the
 * adapter. OK reports that list and closes the dialog. onCreateDialog builds a dialog with no
 * title that closes on an outside touch. A blur helper is created in onCreate and then called from
 * onActivityCreated, onStart and onDismiss.
 */
package com.renvivo.parents.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChooseClassAdapter;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.utils.etsyblur.BlurDialogFragmentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：年级弹框
 */
@SuppressLint("ValidFragment")
public class PalmChooseGradeFragmentDialog extends DialogFragment implements
        android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

    private Context context;
    private ListView grade_list;
    private List<ClassData> classlist = new ArrayList<ClassData>();
    private List<ClassData> oldlist = new ArrayList<ClassData>();

    private PalmChooseGradeCallBack callback;
    ChooseClassAdapter adapter;
    private Button ok;
    private BlurDialogFragmentHelper mHelper;


    /**
     * The framework uses this constructor when it recreates the fragment; context and callback are
     * then null and both lists are empty.
     */
    public PalmChooseGradeFragmentDialog() {

    }

    public PalmChooseGradeFragmentDialog(Context context, int theme, List<ClassData> classlist) {
        this.context = context;
        this.classlist = classlist;
    }

    public PalmChooseGradeFragmentDialog(Context context, List<ClassData> classlist) {
        this.context = context;
        this.classlist = classlist;
    }

    public PalmChooseGradeFragmentDialog(Context context, List<ClassData> classlist,
                                         List<ClassData> oldlist,
                                         PalmChooseGradeCallBack callback) {
        this.context = context;
        this.classlist = classlist;
        this.oldlist = oldlist;
        this.callback = callback;
    }


    public PalmChooseGradeFragmentDialog(Context context) {
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created here because onActivityCreated, onStart and onDismiss all call the
        // helper after this point.
        mHelper = new BlurDialogFragmentHelper(this);
        mHelper.onCreate();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHelper.onActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The helper is called before the base class handles the dismissal.
        mHelper.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is themed against the host activity, while the adapter below uses the context
        // passed to the constructor.
        Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogX);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_palm_choose_grade);
        grade_list = (ListView) dialog.findViewById(R.id.grade_list);
        ok = (Button) dialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(this);
        // The adapter gets the same selection list that the row taps edit; the display items are
        // added after the adapter is attached.
        adapter = new ChooseClassAdapter(context, oldlist, classlist);
        grade_list.setOnItemClickListener(this);
        grade_list.setAdapter(adapter);
        adapter.addAllItem(classlist);
        // A touch outside cancels without calling the callback, leaving any toggled items already
        // changed in the caller's list.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    @Override
    public void onClick(View v) {

        // With no callback, the click neither reports nor dismisses.
        if (callback != null) {
            switch (v.getId()) {
                case R.id.dialog_ok:
                    if (callback != null) callback.ok(oldlist);
                    break;
            }
            this.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Expects the row's check_class tag to hold its ClassData; the box is toggled first and
        // the list follows its new state.
        CheckBox hCheckBox = (CheckBox) view.findViewById(R.id.check_class);
        hCheckBox.setChecked(!hCheckBox.isChecked());
        ClassData hClassData = (ClassData) hCheckBox.getTag();
        if (hCheckBox.isChecked()) {
            // Skips an item that is already selected, so repeated taps never add duplicates.
            if (!oldlist.contains(hClassData)) {
                oldlist.add(hClassData);
            }
        } else {
            oldlist.remove(hClassData);
        }
    }

    /**
     * Same contract as the plain dialog's callback, declared separately so the two are distinct
     * types.
     */
    public interface PalmChooseGradeCallBack {
        public void ok(List<ClassData> currentlist);
    }
}
