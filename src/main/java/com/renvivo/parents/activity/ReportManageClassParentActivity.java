/*
 * Lists the parents of one class, given by id and name, and lets the user send a recommendation to
 * a parent, limited by a per-item count. onCreate starts the list request, and onEventEnd parses
 * the reply into adapterData, the full transformed list, then shows it filtered by searchText. The
 * header search box filters adapterData locally on each edit and sends no request. A tap lowers
 * the item's count and sends a recommend request, keeping the item in recommendItem so that
 * onEventEnd can restore the count on failure before showing a result dialog.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ReportManageListAdapter;
import com.renvivo.parents.adpater.base.RecyclerHeaderAdapter;
import com.renvivo.parents.controller.GetReportManageParentController;
import com.renvivo.parents.controller.RecommendController;
import com.renvivo.parents.data.ReportManageListData;
import com.renvivo.parents.utils.ReportManageDataUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.google.gson.Gson;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportManageClassParentActivity extends BaseActivity implements ReportManageListAdapter.OnItemClickListener {
    private EditText edit;
    private View editTip;
    private View progress;
    private RecyclerView recyclerView;
    private ReportManageListAdapter adapter;
    /**
     * Full transformed list from the last successful load. Search results are always derived from
     * it, and it is only reassigned when a new list reply is parsed, never by filtering.
     */
    private ArrayList<ReportManageListData> adapterData;
    private String classId;
    private String className;
    private ConfirmDialog dialog;
    /**
     * Item whose count was lowered by the pending tap; cleared when any recommend result arrives.
     * A second tap before the reply overwrites it, so only the latest item can be restored.
     */
    private ReportManageListData recommendItem;

    /**
     * @param classId
     *            查询的班级id
     */
    public static void launch(Activity activity, String classId, String className) {
        // Both extras are read back in onCreate; a missing extra leaves classId or className null.
        Intent intent = new Intent(activity, ReportManageClassParentActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, and className feeds the title text built in
        // initActivityAttribute.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_manageclassparentlist);
        initView();
        // The class id is the only parameter; the reply is handled by the GETBABYSMSNUM branch of
        // onEventEnd.
        pushEventNoDialog(new GetReportManageParentController(), RenvivoMessage.GETBABYSMSNUM, new Object[]{ classId });
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute mActivityAttribute) {
        mActivityAttribute.isTitleLeftButton = true;
        // The manage string, the class name and the parent string are joined with no separator; a
        // null className would appear as the text null.
        mActivityAttribute.titleContentText = getString(R.string.manage) + className + getString(R.string.parent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        progress = findViewById(R.id.sk_progress);
        adapter = new ReportManageListAdapter(this,true);
        // The search box is a header row wrapped around the list adapter, so it scrolls with the
        // list.
        RecyclerHeaderAdapter headerAdapter = new RecyclerHeaderAdapter(adapter);
        View headerView = LayoutInflater.from(this).inflate(R.layout.search_edit,null);
        edit = (EditText) headerView.findViewById(R.id.search_edit);
        editTip = headerView.findViewById(R.id.search_tip);
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        edit.addTextChangedListener(searchTW);
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onEventEnd(int controllerId, int resultCode, String result) {
        if (controllerId == RenvivoMessage.RECOMMEND) {
            // On failure the count lowered in onItemClick is raised back, e.g. "2" returns to "3";
            // on success the lowered count stays.
            if (resultCode != 0 && recommendItem != null) {
                recommendItem.setTimes(Integer.parseInt(recommendItem.getTimes()) + 1 + "");
                adapter.notifyDataSetChanged();
            }
            recommendItem = null;
            // If a result dialog is still open, no second one is stacked; recommendItem has
            // already been cleared either way.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new ConfirmDialog(this);
            if (resultCode == 0) {
                dialog.setText(getString(R.string.send_successful));
            } else if (resultCode == 109) {
                dialog.setText(getString(R.string.recommend_install_finish));
            } else if (resultCode == 107) {
                dialog.setText(getString(R.string.report_phone_num_err));
            }else {
                dialog.setText(getString(R.string.report_err_retry));
            }
            dialog.setSingleButton();
            dialog.show();
        }
        if (controllerId == RenvivoMessage.GETBABYSMSNUM) {
            // The progress view is hidden after success and failure alike.
            progress.setVisibility(View.GONE);
            if (resultCode == 0) {
                try {
                    // The reply must be a JSON array of parent objects, each mapped to
                    // ReportManageListData by Gson; a JSONException is logged and leaves
                    // adapterData and the shown list unchanged.
                    JSONArray parentlistArray = new JSONArray(result);
                    Gson gson = new Gson();
                    ArrayList<ReportManageListData> dataList = new ArrayList<>();
                    for (int i = 0; i < parentlistArray.length(); i++) {
                        JSONObject jo = parentlistArray.getJSONObject(i);
                        ReportManageListData data = gson.fromJson(jo.toString(), ReportManageListData.class);
                        dataList.add(data);
                    }
                    adapterData = ReportManageDataUtils.transformToAdapterDataForParent(dataList);
                    // Text typed before the data arrived is applied now, so the list matches the
                    // search box rather than showing everything.
                    if (!TextUtils.isEmpty(searchText)) {
                        adapter.replaceAll(ReportManageDataUtils.searchOnAdapterData(adapterData, searchText));
                    } else {
                        adapter.replaceAll(adapterData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.report_request_err_retry));
            }
        }
    }

    /**
     * Last applied filter with spaces removed; empty means the full list is shown.
     */
    String searchText = "";
    /**
     * description:监听输入事件。
     */
    TextWatcher searchTW = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            String inputText = s.toString();
            // Spaces are dropped before filtering, so typing "a b" filters on "ab".
            String replaceSpaceText = inputText.replace(" ","");
            // The hint follows the raw text, so a box holding only spaces hides the hint while the
            // stripped filter is empty.
            if (TextUtils.isEmpty(inputText)) {
                editTip.setVisibility(View.VISIBLE);
            } else {
                editTip.setVisibility(View.GONE);
            }
            // Edits that only add or remove spaces leave the stripped text equal to the last
            // filter and skip re-filtering.
            if (replaceSpaceText.equals(searchText)) {
                return;
            }
            searchText = replaceSpaceText;
            if (!TextUtils.isEmpty(searchText)) {
                ArrayList<ReportManageListData> list = ReportManageDataUtils.searchOnAdapterData(adapterData, searchText);
                adapter.replaceAll(list);
            }else {
                adapter.replaceAll(adapterData);
            }
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        ReportManageListData data = adapter.getItem(position);
        // Items with a non-empty getTime value ignore taps entirely.
        if (data != null && !TextUtils.isEmpty(data.getTime())) {
            return;
        }
        if (data != null) {
            try {
                // A non-numeric count throws NumberFormatException, which is logged, and no
                // request is sent.
                int time = Integer.parseInt(data.getTimes());
                if (time > 0) {
                    // The count drops locally before the server answers, e.g. "3" becomes "2". The
                    // 287 handler changes it back when the request fails.
                    data.setTimes((time - 1) + "");
                    recommendItem = data;
                    pushEvent(new RecommendController(),RenvivoMessage.RECOMMEND,"3",data.getId());
                    adapter.notifyDataSetChanged();
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setText(this.getString(R.string.recommend_install_finish));
                    dialog.setSingleButton();
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
