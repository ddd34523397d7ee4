/*
 * Shows a list of classes under a search-button header and opens a class's parent page when a row
 * is tapped. Creating the view builds the list, then fires one class-list request without a
 * dialog. The GETCLASSACTIVE result handler hides the loading indicator, turns the JSON array into
 * rows and swaps them into the adapter. The header opens a separate search screen rather than
 * filtering this list.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ReportManageClassParentActivity;
import com.renvivo.parents.activity.ReportSearchActivity;
import com.renvivo.parents.adpater.ReportManageParentListAdapter;
import com.renvivo.parents.adpater.base.RecyclerHeaderAdapter;
import com.renvivo.parents.controller.GetReportManageClassListController;
import com.renvivo.parents.data.ReportManageParentListData;
import com.google.gson.Gson;
import com.renvivo.parents.http.RenvivoMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportManageParentListFragment extends UserInfoBaseFragment implements ReportManageParentListAdapter.OnItemClickListener {


    public ReportManageParentListFragment() {
    }


    /**
     * Takes no arguments because the fragment gets all its data from the server request made when
     * its view is created.
     */
    public static Fragment newInstance() {
        ReportManageParentListFragment fragment = new ReportManageParentListFragment();
        return fragment;
    }

    // View
    private RecyclerView recyclerView;
    private View progress;

    // Data
    private ReportManageParentListAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView( inflater, container, savedInstanceState);
        // Sets the inherited config from the application before the view is built and the request
        // is sent.
        mDataInitConfig = RenvivoAppction.getDataInitConfig();

        View localView = inflater.inflate(R.layout.fragment_report_manageparentlist, container, false);
        initView(localView);

        // The loading indicator in the layout stays visible until onEventEnd handles this session
        // id.
        pushEventNoDialog(new GetReportManageClassListController(), RenvivoMessage.GETCLASSACTIVE);
        return localView;
    }

    /**
     * The row adapter is wrapped in a header adapter, so the search button shows as the first list
     * row above the class rows.
     */
    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        progress = rootView.findViewById(R.id.sk_progress);

        adapter = new ReportManageParentListAdapter(getActivity());
        RecyclerHeaderAdapter recyclerHeaderAdapter = new RecyclerHeaderAdapter(adapter);

        // Inflated with no parent because the header adapter, not a ViewGroup, decides where the
        // view is placed.
        final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.search_btn, null);
        recyclerHeaderAdapter.addHeaderView(headerView);

        recyclerView.setAdapter(recyclerHeaderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportSearchActivity.launch(getActivity(), 0);
            }
        });

        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onEventEnd(int sessionId, int errorCode, String result) {
        super.onEventEnd(sessionId, errorCode, result);

        // The indicator is hidden for success and failure alike; on failure the list keeps its old
        // contents and no message is shown.
        if (sessionId == RenvivoMessage.GETCLASSACTIVE) {
            progress.setVisibility(View.GONE);
            if (errorCode == 0) {
                try {
                    // Each array element is turned back into a string and mapped by Gson. A
                    // malformed response is only logged and leaves the list unchanged.
                    JSONArray array = new JSONArray(result);
                    ArrayList<ReportManageParentListData> models = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        ReportManageParentListData model = gson.fromJson(o.toString(), ReportManageParentListData.class);
                        models.add(model);
                    }
                    // replaceAll swaps in the whole list, so a repeated response does not
                    // duplicate rows.
                    adapter.replaceAll(models);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null item is ignored; otherwise the class id and name from the row are passed to the
        // class parent screen.
        ReportManageParentListData item = adapter.getItem(position);
        if (item != null) {
            ReportManageClassParentActivity.launch(getActivity(), item.getClassid(), item.getClassname());
        }
    }
}
