/*
 * Lists teachers with a live search box in the list header and lets the user send a recommendation
 * by tapping a row. One request loads the list; the parsed rows are turned into adapter data and
 * kept in adapterData as the unfiltered source. The TextWatcher filters that source, and each load
 * reapplies the current search text. A tap lowers the row's remaining-times counter, remembers the
 * row and sends a RECOMMEND request. The result handler puts the counter back if the request
 * failed and shows one confirm dialog for the outcome.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ReportManageListAdapter;
import com.renvivo.parents.adpater.base.RecyclerHeaderAdapter;
import com.renvivo.parents.controller.GetReportManageTeacherController;
import com.renvivo.parents.controller.RecommendController;
import com.renvivo.parents.data.ReportManageListData;
import com.renvivo.parents.utils.ReportManageDataUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.google.gson.Gson;
import com.renvivo.parents.http.RenvivoMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportManageTeacherListFragment extends UserInfoBaseFragment implements ReportManageListAdapter.OnItemClickListener {
    // Data
    private ReportManageListAdapter adapter;
    /**
     * The full, unfiltered list from the last load, or null before the first load ends. Searches
     * always filter this list, not what the adapter is showing.
     */
    private ArrayList<ReportManageListData> adapterData;

    // Search
    String searchText = "";
    /**
     * searchText holds the last applied filter with its spaces removed. Starting at the empty
     * string means no filter is applied before the user types.
     */
    TextWatcher searchTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            // All spaces are removed before matching, so "Li Ming " is searched as "LiMing".
            String trim = string.replace(" ", "");
            // The tip follows the raw text, so a field holding only spaces hides the tip even
            // though the filter is cleared.
            if (TextUtils.isEmpty(string)) {
                editTip.setVisibility(View.VISIBLE);
            } else {
                editTip.setVisibility(View.GONE);

            }
            // The filter reruns only when the space-free text changes, so typing an extra space
            // does not rebuild the list.
            if (!trim.equals(searchText)) {
                searchText = trim;
                // While adapterData is still null, any typed text is only stored in searchText.
                // The load result applies it later.
                if (!TextUtils.isEmpty(searchText) && adapterData != null) {
                    ArrayList<ReportManageListData> searchData = ReportManageDataUtils.searchOnAdapterData(adapterData, searchText);
                    adapter.replaceAll(searchData);

                } else {
                    adapter.replaceAll(adapterData);
                }
            }
        }
    };

    public ReportManageTeacherListFragment() {
    }

    public static Fragment newInstance() {
        ReportManageTeacherListFragment fragment = new ReportManageTeacherListFragment();
        return fragment;
    }

    // View
    private RecyclerView recyclerView;
    private EditText edit;
    private View editTip;
    private View progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        mDataInitConfig = RenvivoAppction.getDataInitConfig();
        View localView = inflater.inflate(R.layout.fragment_report_manageteacherlist, container, false);
        initView(localView);

        // Sent without a dialog; the progress view in the layout is the only loading sign.
        pushEventNoDialog(new GetReportManageTeacherController(), RenvivoMessage.GETTEACHERSMSNUM);
        return localView;
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        progress = rootView.findViewById(R.id.sk_progress);

        adapter = new ReportManageListAdapter(getActivity(), false);
        RecyclerHeaderAdapter recyclerHeaderAdapter = new RecyclerHeaderAdapter(adapter);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.search_edit, null);
        edit = headerView.findViewById(R.id.search_edit);
        editTip = headerView.findViewById(R.id.search_tip);
        recyclerHeaderAdapter.addHeaderView(headerView);

        recyclerView.setAdapter(recyclerHeaderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Attached after edit and editTip are found, because afterTextChanged uses editTip.
        edit.addTextChangedListener(searchTW);

        adapter.setOnItemClickListener(this);
    }


    @Override
    protected void onEventEnd(int sessionId, int errorCode, String result) {

        // The progress view is hidden only on success. A failed load leaves it showing and posts
        // an error message.
        if (sessionId == RenvivoMessage.GETTEACHERSMSNUM) {

            if (errorCode == 0) {
                progress.setVisibility(View.GONE);
                try {
                    JSONArray array = new JSONArray(result);
                    Gson gson = new Gson();
                    ArrayList<ReportManageListData> models = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        ReportManageListData model = gson.fromJson(o.toString(), ReportManageListData.class);
                        models.add(model);
                    }
                    // The current searchText is applied to the new data, so text typed while
                    // loading still filters the result.
                    adapterData = ReportManageDataUtils.transformToAdapterDataForTeacher(models);
                    if (!TextUtils.isEmpty(searchText)) {
                        adapter.replaceAll(ReportManageDataUtils.searchOnAdapterData(adapterData, searchText));
                    } else {
                        adapter.replaceAll(adapterData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                show(getString(R.string.report_mange_list_get_err));
            }
        }
//        老师推荐家长
        if (sessionId == RenvivoMessage.RECOMMEND) {
            // Puts back the count taken off in onItemClick, e.g. "2" returns to "3", and redraws
            // the rows.
            if (errorCode != 0 && recommendItem != null) {
                recommendItem.setTimes(Integer.parseInt(recommendItem.getTimes()) + 1 + "");
                adapter.notifyDataSetChanged();
            }
            // Cleared before the dialog check, so the pending row is released even when no new
            // dialog is shown.
            recommendItem = null;
            // A result dialog still on screen is kept, and no second dialog is stacked on it.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new ConfirmDialog(getActivity());
            // 0 shows the success text, 109 the report_manage_recommend_count3 text, 107 the
            // phone-number error text, and any other code the retry text.
            if (errorCode == 0) {
                dialog.setText(getString(R.string.report_manage_s));
            } else if (errorCode == 109) {
                dialog.setText(getString(R.string.report_manage_recommend_count3));
            } else if (errorCode == 107) {
                dialog.setText(getString(R.string.report_manage_phone_num_err));
            } else {
                dialog.setText(getString(R.string.report_manage_err_retry));
            }
            dialog.setSingleButton();
            dialog.show();
        }
    }

    /**
     * Holds the last result dialog so later results can tell whether one is still showing. The
     * out-of-count dialog in onItemClick is not stored here.
     */
    ConfirmDialog dialog;

    /**
     * The row whose recommendation is in flight, set on tap and cleared when any RECOMMEND result
     * arrives. Only one row is tracked, so a second tap before the result replaces it.
     */
    private ReportManageListData recommendItem;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {
        ReportManageListData item = adapter.getItem(position);
        if (item != null && !TextUtils.isEmpty(item.getTime())) {        //该家长本期已推荐，不执行点击操作
            return;
        }
        if (item != null) {
            try {
                // A times value that is not a number is caught and logged, and the tap does
                // nothing.
                int times = Integer.parseInt(item.getTimes());
                if (times > 0) {
                    // The counter is lowered before the request is sent, e.g. "3" becomes "2". The
                    // 287 result handler restores it when the request fails.
                    item.setTimes(times - 1 + "");
                    recommendItem = item;
                    // Sent with a dialog, with "2" and the row's id as request arguments.
                    pushEvent(new RecommendController(), RenvivoMessage.RECOMMEND, "2", item.getId());
                    adapter.notifyDataSetChanged();
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.setText(getString(R.string.report_manage_recommend_count3));
                    dialog.setSingleButton();
                    dialog.show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
