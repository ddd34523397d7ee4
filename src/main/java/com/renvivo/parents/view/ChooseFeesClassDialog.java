/*
 * Shows fee-state items in a dialog; a tap passes the chosen FeesStateModel to the registered
 * callback, if any, and always closes the dialog. The adapter exists from construction, so
 * setListVar can fill it before or after onCreate attaches it to the list view.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChooseFeesClassAdapter;
import com.renvivo.parents.data.FeesStateModel;

import java.util.List;

public class ChooseFeesClassDialog extends Dialog implements AdapterView.OnItemClickListener {
    private ChooseCallBack callback;

    /**
     * Created with the dialog, so setListVar works before the layout is inflated.
     */
    ChooseFeesClassAdapter adapter = new ChooseFeesClassAdapter();
    private ListView mList;

    public void setChooseCallBack(ChooseCallBack callBack) {
        this.callback = callBack;
    }


    public ChooseFeesClassDialog(Context context) {
        super(context, R.style.AlertDialogBGT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_fees);
        mList = (ListView) findViewById(R.id.list);
        mList.setOnItemClickListener(this);
        mList.setAdapter(adapter);
    }

    public void setListVar(List<FeesStateModel> list) {
        adapter.replaceAll(list);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a callback the tap only dismisses the dialog.
        if (callback != null) {
            FeesStateModel item = adapter.getItem(position);
            callback.select(item);
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ChooseCallBack{
        /**
         * 選中了班級進行下一步的操作
         *
         * @param subject
         */
        void select(FeesStateModel subject);
    }


}
