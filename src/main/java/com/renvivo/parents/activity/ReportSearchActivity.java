/*
 * Search screen for parents that sends each query typed in the box to the server and lists the
 * matches. searchType from the intent sets the adapter's boolean flag: true for 0, false for any
 * other value. The keyboard's search action sends the query, limited to the user's class groups
 * unless the user is a director, and the reply replaces the list. Tapping a result runs the same
 * recommend flow as the class parent list: the count drops, a request goes out, and onEventEnd
 * restores the count on failure before showing a result dialog.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ReportManageListAdapter;
import com.renvivo.parents.controller.RecommendController;
import com.renvivo.parents.controller.ReportSearchController;
import com.renvivo.parents.data.ReportManageListData;
import com.renvivo.parents.utils.ReportManageDataUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.google.gson.Gson;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:搜索的家长
 */
public class ReportSearchActivity extends BaseActivity implements ReportManageListAdapter.OnItemClickListener {
    private EditText edit;
    private View editTip;
    private RecyclerView recyclerView;
    private View searchCancel;
    private ReportManageListAdapter adapter;
    private ArrayList<ReportManageListData> adapterData;

    /**
     * 0 unless the launcher passes another value; read in onCreate before initView uses it.
     */
    int searchType = 0;

    ConfirmDialog dialog;
    /**
     * Item whose count was lowered while its recommend request is pending; cleared when any
     * recommend result arrives.
     */
    private ReportManageListData recommendItem;
    public static void launch(Activity activity, int searchType) {
        Intent intent = new Intent(activity, ReportSearchActivity.class);
        intent.putExtra("type", searchType);
        activity.startActivity(intent);
        // The screen slides in from the bottom; onBackPressed plays the matching slide-out.
        activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_defult);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.activity_bottom_out);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView because the adapter's flag depends on it.
        searchType = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_report_search);
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        if (searchType == 0) {
            adapter = new ReportManageListAdapter(this,true);
        } else {
            adapter = new ReportManageListAdapter(this,false);
        }
        edit = (EditText) findViewById(R.id.search_edit);
        editTip = findViewById(R.id.search_tip);
        searchCancel = findViewById(R.id.search_cancel);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through onBackPressed, so it also plays the slide-out animation.
                onBackPressed();
            }
        });
        edit.addTextChangedListener(searchTW);


        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = edit.getText().toString();
                    // An empty query shows a toast and returns true, consuming the action and
                    // sending nothing. A query of only spaces passes this check and is sent as it
                    // is.
                    if (TextUtils.isEmpty(key)) {
                        showToast(getString(R.string.chat_input_content_empty));
                        return true;
                    }
                    String teacherClassGroup = "";
                    // Directors search with an empty class group; other users pass their class ids
                    // from getClassesIdOfSet.
                    if (!mDataInitConfig.isDirector()) {
                        teacherClassGroup = mDataInitConfig.getClassesIdOfSet();
                    }
                    pushEvent(new ReportSearchController(), RenvivoMessage.SEARCHBABYACTIVATION, key, teacherClassGroup);
                    hideSoftInput(edit);
                    flag = true;
                }
                // True only for the search action, so other editor actions keep their default
                // handling.
                return flag;
            }
        });
        // The keyboard opens straight away, so the user can type without tapping the box.
        showSoftInput(edit);


        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onEventEnd(int controllerId, int resultCode, String result) {
        super.onEventEnd(controllerId, resultCode, result);
        if (controllerId == RenvivoMessage.SEARCHBABYACTIVATION) {
            // A non-zero result code leaves the current results in place and shows no message.
            if (resultCode == 0){
                try {
                    // Matches sit under parentlist in the first object of the reply array; a
                    // missing key throws JSONException, which is logged and leaves the list
                    // unchanged.
                    JSONArray array = new JSONArray(result);
                    JSONObject jsonObectData = array.getJSONObject(0);
                    JSONArray parentlistArray = jsonObectData.getJSONArray("parentlist");
                    Gson gson = new Gson();
                    ArrayList<ReportManageListData> dataList = new ArrayList<>();
                    for (int i = 0; i < parentlistArray.length(); i++) {
                        JSONObject jo = parentlistArray.getJSONObject(i);
                        ReportManageListData data = gson.fromJson(jo.toString(), ReportManageListData.class);
                        dataList.add(data);
                    }
                    ArrayList<ReportManageListData> adapterData = ReportManageDataUtils.transformToAdapterDataForParent(dataList);
                    // Each successful search replaces the whole list; no earlier results are kept.
                    adapter.replaceAll(adapterData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (controllerId == RenvivoMessage.RECOMMEND) {
            // On failure the lowered count is put back, e.g. "0" returns to "1"; on success it
            // stays lowered.
            if (resultCode != 0 && recommendItem != null) {
                recommendItem.setTimes(Integer.parseInt(recommendItem.getTimes()) + 1 + "");
                adapter.notifyDataSetChanged();
            }
            recommendItem = null;
            // An open result dialog is left as it is, and no second one is shown.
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
    }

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
            // Only the hint reacts to typing; unlike the class parent list, results are not
            // filtered locally.
            if (TextUtils.isEmpty(s.toString())) {
                editTip.setVisibility(View.VISIBLE);
            } else {
                editTip.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        ReportManageListData data = adapter.getItem(position);
        // Entries with a non-empty getTime value ignore taps.
        if (data != null && !TextUtils.isEmpty(data.getTime())) {
            return;
        }
        if (data != null) {
            try {
                // A non-numeric count throws NumberFormatException, which is logged, and nothing
                // is sent.
                int time = Integer.parseInt(data.getTimes());
                if (time > 0) {
                    // The count is lowered before the reply arrives, e.g. "3" becomes "2", and the
                    // request carries "3" and the parent id.
                    data.setTimes((time - 1) + "");
                    recommendItem = data;
                    pushEvent(new RecommendController(),RenvivoMessage.RECOMMEND,"3",data.getId());
                    adapter.notifyDataSetChanged();
                } else {
                    // A count of zero or less shows the 109 message locally without sending a
                    // request.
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
