/*
 * Lists school bus lines so the caller can pick one. launch starts this screen for a result with
 * request code 267. If a list is passed in, it is shown as is; otherwise the list is fetched, and
 * a pull-down fetches it again without a dialog. onEventEnd rebuilds the list from the JSON array,
 * and onItemClick returns the tapped model and closes the screen.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetSchoolBusListController;
import com.renvivo.parents.data.SchoolBusGoogleMapModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Google校车列表
 *
 *
 */

public class SchoolBusGoogleMapListActivity extends BaseActivity implements PulldownableListView.OnPullDownListener, AdapterView.OnItemClickListener {
    ScrollBottomLoadListView schoolbuslist;
    private SchoolBusGoogleMapListAdapter adapter;

    /**
     * Lines now shown; taken from the intent or rebuilt on each successful fetch.
     */
    ArrayList<SchoolBusGoogleMapModel> data;
    public static void launch(Activity context,ArrayList<SchoolBusGoogleMapModel> data){
        Intent it = new Intent(context,SchoolBusGoogleMapListActivity.class);
        if (data != null){
            it.putParcelableArrayListExtra("data",data);
        }
        // The caller gets request code 267 and, on RESULT_OK, the chosen model under "data".
        context.startActivityForResult(it, 267);
    }
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_school_bus_list);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_schoolbuslist);
        initView();
        data = getIntent().getParcelableArrayListExtra("data");
        if (data != null){
            adapter.replaceAll(data);
            // endRun is also called when no request is made, so the list does not stay in its
            // running state.
            schoolbuslist.endRun();
        }else {
            pushEvent(new GetSchoolBusListController(), RenvivoMessage.GETSCHOOLBUSLIST);
        }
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
        // Paging at the bottom is turned off because the whole list comes in one response.
        schoolbuslist.endLoad();
        schoolbuslist.hasMoreLoad(false);
        schoolbuslist.hideBottomView();

        adapter = new SchoolBusGoogleMapListAdapter(this);
        schoolbuslist.setAdapter(adapter);

        schoolbuslist.setOnPullDownListener(this);
        schoolbuslist.setOnItemClickListener(this);
    }

    @Override
    protected void onEventEnd(int callindex, int event_result, String responseData) {
        super.onEventEnd(callindex, event_result, responseData);
        if (callindex == RenvivoMessage.GETSCHOOLBUSLIST) {
            // endRun is called before the result check, so the pull state ends even when the
            // request fails.
            schoolbuslist.endRun();
            if (event_result == 0) {
                try {
                    JSONArray jsonArray = new JSONArray(responseData);
                    // A fresh list replaces the old one, so repeated pulls never duplicate rows.
                    data = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The local variable shadows the field, which is why the list is reached
                        // through this.data.
                        SchoolBusGoogleMapModel data = new SchoolBusGoogleMapModel(jsonArray.getJSONObject(i));
                        this.data.add(data);
                    }
                    adapter.replaceAll(this.data);
                    schoolbuslist.setTextColor(getResources().getColor(R.color.font_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStartRun(PulldownableListView pullDown) {
        pushEventNoDialog(new GetSchoolBusListController(), RenvivoMessage.GETSCHOOLBUSLIST);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SchoolBusGoogleMapModel data = (SchoolBusGoogleMapModel)parent.getAdapter().getItem(position);
        if (data != null){
            Intent it = new Intent();
            // The cast picks the Parcelable overload; the caller reads the model back under
            // "data".
            it.putExtra("data", (android.os.Parcelable) data);
            setResult(Activity.RESULT_OK,it);
            finish();
        }
    }
}
