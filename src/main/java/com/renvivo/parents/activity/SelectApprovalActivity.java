/*
 * Shows approvals fetched from the server and hands the one the user taps back to the caller as an
 * activity result. onCreate builds the list views, then pushes the fetch, so the views exist when
 * onEventEnd fills the adapter after the GETAPPROVALLIST event ends with code 0. The
 * mDataInitConfig teacher flag decides which parsed ApprovalModel items are kept. A tap stores the
 * chosen model under the "data" extra with RESULT_OK and finishes.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ApprovalAdapter;
import com.renvivo.parents.controller.GetApprovalListController;
import com.renvivo.parents.data.ApprovalModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectApprovalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView no_data;
    ListView approvallist;

    ApprovalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selectapproval);

        initView();

        // The fetch runs once per creation, and its reply comes back to onEventEnd under the same
        // RenvivoMessage id, which is how the two are matched.
        pushEventNoDialog(new GetApprovalListController(), RenvivoMessage.GETAPPROVALLIST);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SelectApprovalActivity.class);
        // startActivityForResult is what lets the caller receive the picked model in its
        // onActivityResult under this request code.
        activity.startActivityForResult(intent, 258);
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

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);

        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_select_approval);
    }

    @Override
    protected void onEventEnd(int id, int code, String data) {
        super.onEventEnd(id, code, data);
        // Only the approval-list event is handled here, and a nonzero code leaves the list and the
        // empty view unchanged.
        if (id == RenvivoMessage.GETAPPROVALLIST) {
            if (code == 0) {
                JSONArray jsonArray = null;
                try {
                    // The reply must be a top-level JSON array; malformed data throws
                    // JSONException and jumps to the catch, so the adapter keeps its previous
                    // items.
                    jsonArray = new JSONArray(data);
                    ArrayList<ApprovalModel> arrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        ApprovalModel model = new ApprovalModel(jo);
                        if (mDataInitConfig.isTeacher()) {
                            arrayList.add(model);
                        } else {
                            //非教师只保留 isleader 为 "0" 的审批
                            if (model.getIsleader().equals("0")) {
                                arrayList.add(model);
                            }
                        }
                    }
                    // replaceAll swaps in the filtered list. no_data is only ever made visible
                    // here and is never hidden again.
                    adapter.replaceAll(arrayList);
                    // The empty view also appears when items arrived but all were filtered out,
                    // for example a non-teacher receiving only items whose isleader is "1".
                    if (arrayList.size()==0){
                        no_data.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initView() {
        no_data = (TextView) findViewById(R.id.no_data);
        approvallist = (ListView) findViewById(R.id.approval_list);
        adapter = new ApprovalAdapter(this);
        approvallist.setAdapter(adapter);
        approvallist.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into the adapter because no header views are added to this
        // ListView.
        ApprovalModel approvalModel = adapter.getItem(position);

        Intent intent = new Intent();
        // The whole model goes into the result Intent, so the caller reads it back from the "data"
        // extra.
        intent.putExtra("data", approvalModel);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
