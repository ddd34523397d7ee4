/*
 * A title-less dialog listing the given time strings; tapping any row closes it. The list is
 * copied in the constructor and handed to the adapter when onCreate builds the views.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.BabyOnLineTotaltimeAdapter;

import java.util.ArrayList;
import java.util.List;

public class BabyOnlineTotalTimeDialog extends Dialog implements AdapterView.OnItemClickListener {

    private List<String> totalTimeList = new ArrayList<>();
    private ListView lvTotaltime;
    private TextView title;

    BabyOnLineTotaltimeAdapter adapter;

    public BabyOnlineTotalTimeDialog(Context context, List<String> totalTimeList) {
        super(context, R.style.AlertDialogBGT);
        // Copying into the dialog's own list means later changes to the caller's list do not reach
        // it; a null argument would fail in addAll.
        this.totalTimeList.clear();
        this.totalTimeList.addAll(totalTimeList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_babyonline_totaltimel);

        lvTotaltime = (ListView) findViewById(R.id.lv_totaltime);
        title = (TextView) findViewById(R.id.dialog_head_title);
        title.setText(RenvivoAppction.getApplication().getResources().getString(R.string.all_time_tips));
        adapter = new BabyOnLineTotaltimeAdapter();
        lvTotaltime.setOnItemClickListener(this);
        lvTotaltime.setAdapter(adapter);
        // The copied list reaches the adapter only here, when the dialog is first created.
        adapter.addAllItem(totalTimeList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dismiss();
    }

    @Override
    public void show() {
        // lvTotaltime is still null before the first onCreate, which Dialog.show triggers on first
        // display. requestWindowFeature must be called before any content is set and throws if
        // called later, so the title bar is removed only on that first show.
        if (lvTotaltime == null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.show();
    }
}
