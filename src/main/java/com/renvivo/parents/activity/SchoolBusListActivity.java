/*
 * Shows a list of school buses and hands the one the user taps back to the screen that opened it.
 * If the caller passes a list under the "data" extra, the adapter is filled from it and no request
 * is made; otherwise GetSchoolBusListController fetches the list, and onEventEnd parses the JSON
 * array reply into the adapter. Pulling down sends the same request again without a dialog.
 * Tapping a row returns that SchoolBusModel under "data" with RESULT_OK and closes the screen.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.SchoolBusListAdapter;
import com.renvivo.parents.controller.GetSchoolBusListController;
import com.renvivo.parents.data.SchoolBusModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;

public class SchoolBusListActivity extends BaseActivity implements
        PulldownableListView.OnPullDownListener, AdapterView.OnItemClickListener{
    ScrollBottomLoadListView schoolbuslist;
    private SchoolBusListAdapter adapter;
    /**
     * Holds the list last shown, either from the launch extra or from the latest parsed reply.
     */
    ArrayList<SchoolBusModel> data;
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.title_school_bus_list);
    }

    public static void launch(Activity from, ArrayList<SchoolBusModel> data) {
        Intent intent = new Intent(from, SchoolBusListActivity.class);
        if (data != null)
            intent.putParcelableArrayListExtra("data", data);
        // Request code 267 is the one SchoolBusTrackActivity.onActivityResult checks. A null list
        // adds no extra, so the screen fetches the list itself.
        from.startActivityForResult(intent, 267);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_schoolbuslist);
        initView();
        data = getIntent().getParcelableArrayListExtra("data");
        // A passed-in list needs no request, so endRun is called here just as onEventEnd does
        // after a reply.
        if (data!=null){
            adapter.replaceAll(data);
            schoolbuslist.endRun();
        }else
            pushEvent(new GetSchoolBusListController(), RenvivoMessage.GETSCHOOLBUSLIST);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        schoolbuslist = (ScrollBottomLoadListView) findViewById(R.id.school_bus_list);
        // Load-more at the bottom is turned off because one reply carries the whole list.
        schoolbuslist.endLoad();
        schoolbuslist.hasMoreLoad(false);
        schoolbuslist.hideBottomView();
        adapter = new SchoolBusListAdapter(this);
        schoolbuslist.setAdapter(adapter);
        schoolbuslist.setOnPullDownListener(this);
        schoolbuslist.setOnItemClickListener(this);
    }

    @Override
    protected void onEventEnd(int requestCode, int output, String response) {
        super.onEventEnd(requestCode, output, response);
        if (requestCode == RenvivoMessage.GETSCHOOLBUSLIST) {
            schoolbuslist.endRun();
            // Only output 0 is parsed. On any other output, or if parsing throws, the adapter
            // keeps its earlier rows.
            if (output == 0) {
                try {
                    JSONArray array = new JSONArray(response);
                    data = new ArrayList<SchoolBusModel>();
                    SchoolBusModel model;
                    for (int i = 0; i < array.length(); i++) {
                        model = new SchoolBusModel(array.getJSONObject(i));
                        data.add(model);
                    }
                    adapter.replaceAll(data);
                    schoolbuslist.setTextColor(getResources().getColor(R.color.font_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        // Pull-down refresh sends the same request as onCreate, but without the dialog that
        // pushEvent uses.
        pushEventNoDialog(new GetSchoolBusListController(), RenvivoMessage.GETSCHOOLBUSLIST);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SchoolBusModel model = (SchoolBusModel) parent.getAdapter().getItem(position);
        if (model != null) {
            Intent intent = new Intent();
            // SchoolBusTrackActivity reads the chosen model back with getParcelableExtra under
            // this same "data" key.
            intent.putExtra("data", model);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
