/*
 * Shows a list of classes in a dialog and keeps the user's picks in a selection list that the
 * caller and the list adapter also hold. In multi-select mode, each row tap toggles that row's
 * check box and adds or removes the item, and OK passes the list to the callback and closes the
 * dialog. In radio mode, a tap that checks a new row makes it the only selection, reports it at
 * once and closes. The mode is read in onCreate, so it must be set through the constructor.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChooseClassAdapter;
import com.renvivo.parents.data.ClassData;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：年级弹框
 */
public class PalmChooseGradeDialog extends Dialog implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

    private Context                  context;
    private ListView                 grade_list;
    /**
     * Items to display; the constructors that take a list replace it, so this empty list stays
     * only with the context-only constructor.
     */
    private List<ClassData>          classlist = new ArrayList<ClassData>();
    /**
     * Current selection; constructors that take it keep the caller's list reference, so taps
     * change the caller's list in place.
     */
    private List<ClassData>          oldlist   = new ArrayList<ClassData>();

    private PalmChooseGradeCallBack  callback;
    ChooseClassAdapter               adapter;
    private Button                   ok;
    /**
     * Read once in onCreate to pick the row listener; only the last constructor sets it.
     */
    private boolean                  isRadio   = false;

    public PalmChooseGradeDialog(Context context, int theme, List<ClassData> classlist) {
        super(context, theme);
        this.context = context;
        this.classlist = classlist;
    }

    public PalmChooseGradeDialog(Context context, List<ClassData> classlist) {
        super(context);
        this.context = context;
        this.classlist = classlist;
    }

    public PalmChooseGradeDialog(Context context, List<ClassData> classlist, List<ClassData> oldlist, PalmChooseGradeCallBack callback) {
        super(context);
        this.context = context;
        this.classlist = classlist;
        this.oldlist = oldlist;
        this.callback = callback;
    }

    public PalmChooseGradeDialog(Context context, List<ClassData> classlist, List<ClassData> oldlist, PalmChooseGradeCallBack callback, boolean isRadio) {
        super(context);
        this.context = context;
        this.classlist = classlist;
        this.oldlist = oldlist;
        this.callback = callback;
        this.isRadio = isRadio;
    }

    public PalmChooseGradeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_palm_choose_grade);
        grade_list = (ListView) this.findViewById(R.id.grade_list);
        ok = (Button) this.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(this);
        adapter = new ChooseClassAdapter(context, oldlist, classlist);
        // Radio mode uses GradeListener, which closes on a tap; otherwise taps only toggle and the
        // OK button closes.
        if (isRadio) {
            grade_list.setOnItemClickListener(new GradeListener());
        }else{
            grade_list.setOnItemClickListener(this);
        }
        grade_list.setAdapter(adapter);
        adapter.addAllItem(classlist);
    }

    @Override
    public void onClick(View v) {

        // Both reporting and dismissing sit inside this check, so with no callback the click
        // returns and the dialog stays open.
        if (callback != null) {
            switch (v.getId()) {
                case R.id.dialog_ok:
                    if (callback != null) callback.ok(oldlist);
                    break;
            }
            this.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on each row having a check_class box whose tag holds its ClassData; contains and
        // remove match items by equals.
        CheckBox hCheckBox = (CheckBox) view.findViewById(R.id.check_class);
        hCheckBox.setChecked(!hCheckBox.isChecked());
        ClassData hClassData = (ClassData) hCheckBox.getTag();
        if (hCheckBox.isChecked()) {
            // Keeps an item from being added twice when its box is checked again.
            if (!oldlist.contains(hClassData)) {
                oldlist.add(hClassData);
            }
        } else {
            // Unchecking removes the first matching item, or does nothing if it was never
            // selected.
            oldlist.remove(hClassData);
        }
    }

    class GradeListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox hCheckBox = (CheckBox) view.findViewById(R.id.check_class);
            hCheckBox.setChecked(!hCheckBox.isChecked());
            ClassData hClassData = (ClassData) hCheckBox.getTag();
            // Example: with selection [A], tapping unchecked row B checks it; B is not in the
            // list, so the list becomes [B] and ok([B]) fires. Tapping already-checked A unchecks
            // the box, skips this branch, and still reports [A].
            if (hCheckBox.isChecked()) {
                if (!oldlist.contains(hClassData)) {
                    oldlist.clear();
                    oldlist.add(hClassData);
                }
            }
            // Reports and closes on every tap, whether or not the selection changed.
            if(callback != null){
                callback.ok(oldlist);
            }
            PalmChooseGradeDialog.this.dismiss();
        }

    }

    /**
     * Receives the selection list object itself, the same one the dialog edited, not a copy.
     */
    public interface PalmChooseGradeCallBack {
        public void ok(List<ClassData> currentlist);
    }
}
