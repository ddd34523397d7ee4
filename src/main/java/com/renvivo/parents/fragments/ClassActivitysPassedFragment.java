/*
 * Shows the activities of one class as a list that loads 20 rows per page, taking either the plain
 * activity list or a verify list depending on the isCheck argument. Pull-down, the network-error
 * reload button, a class switch and a flagged resume all go through onStartRun, which restarts at
 * offset 0; scrolling to the bottom asks for nextListPosition. Every request goes through
 * requestActivitysData, and its answer comes back in onEventEnd, which parses the JSON array and
 * either replaces or appends rows according to requestedPosition. Tapping a row opens its detail
 * screen, and results from that screen replace or delete the row at the same index.
 */
package com.renvivo.parents.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.ActivitiesInfoActivity;
import com.renvivo.parents.activity.ClassActivitysActivity;
import com.renvivo.parents.adpater.ActivitesListAdapter;
import com.renvivo.parents.controller.ActivitesListController;
import com.renvivo.parents.controller.GetActivityVerifyListsController;
import com.renvivo.parents.data.ActivitesModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.NetWorkErrView;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassActivitysPassedFragment extends BaseFragment implements
        PulldownableListView.OnPullDownListener, AdapterView.OnItemClickListener,
        ScrollBottomLoadListView.OnScrollBottomListener, NetWorkErrView.ReloadListener, ClassActivitysActivity.SwitchClassListener {

    protected ScrollBottomLoadListView listView;
    protected ActivitesListAdapter adapter;
    /**
     * Offset for the next bottom load; onEventEnd sets it to 20 past the page just answered, so
     * after the first page it is 20, then 40.
     */
    int nextListPosition = 0;
    /**
     * Page size sent only with the verify-list request; onEventEnd compares page sizes against the
     * literal 20.
     */
    int count = 20;
    protected ImageView emptyView;
    NetWorkErrView netError;
    /**
     * Copied into each tapped model before the detail screen opens; it is -1 when the argument is
     * missing.
     */
    public int suduIndex = 0;
    protected String classId;
    private boolean isCheck;

    /**
     * The three values are read back in onCreateView, with -1 and false as defaults.
     */
    public static ClassActivitysPassedFragment newInstance(int sudu, String classID, boolean isCheck) {
        Bundle bundle = new Bundle();
        bundle.putInt("suduIndex", sudu);
        bundle.putString("classId", classID);
        bundle.putBoolean("isCheck", isCheck);
        ClassActivitysPassedFragment homeworkPassedBlockedFragment = new ClassActivitysPassedFragment();
        homeworkPassedBlockedFragment.setArguments(bundle);
        return homeworkPassedBlockedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passed_blocked_class_activitys, container, false);
        suduIndex = getArguments().getInt("suduIndex", -1);
        classId = getArguments().getString("classId");
        isCheck = getArguments().getBoolean("isCheck", false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Cleared before lazyLoad so a recreated view reloads again, and so onSwitchClass waits
        // until onLazyLoad has run.
        isLazyLoadFinish = false;
        lazyLoad();
    }

    /**
     * Until onLazyLoad runs, onSwitchClass only stores the new class id, and the first load then
     * uses it.
     */
    boolean isLazyLoadFinish = false;

    @Override
    public void onLazyLoad() {
        isLazyLoadFinish = true;
        onStartRun(listView);
    }


    protected void initView(View view) {
        netError = (NetWorkErrView) view.findViewById(R.id.net_error);
        netError.setReloadListener(this);
        listView = (ScrollBottomLoadListView) view.findViewById(R.id.homework_list);
         adapter = new ActivitesListAdapter();
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollBottomListener(this);
        emptyView = (ImageView) view.findViewById(R.id.no_data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and is cleared before reloading, so a later resume does not load
        // again unless the flag is set again.
        if (ClassActivitysActivity.isRefresh) {
            ClassActivitysActivity.isRefresh = false;
            nextListPosition = 0;
            onStartRun(listView);
        }
    }


    @Override
    public void onStartRun(PulldownableListView view) {
        // With a network the list restarts from offset 0; without one, the error view is shown
        // only if there are no rows yet.
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            nextListPosition = 0;
            MobclickAgent.onEvent(getActivity(), "e_a_reload");
            requestActivitysData(nextListPosition);
        } else {
            if (adapter.getCount() == 0) {
                if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                netError.setVisibility(View.VISIBLE);
            }
            if (netError.getVisibility() != View.VISIBLE) {
                Toast.makeText(getActivity(), R.string.network_off, Toast.LENGTH_SHORT).show();
            }
            // Both the pull-down and bottom-load indicators are stopped, since either gesture may
            // have led here.
            listView.endRun();
            listView.endLoad();
        }
    }

    // The offset of the page last asked for: the first page's answer replaces the list, however
    // often it was asked for (on the page's start and on resume after a publish) before an answer came.
    private int requestedPosition = 0;

    protected void requestActivitysData(int listIndex) {
        // Recorded before the class-id check, so onEventEnd later treats the answer as a first or
        // a later page.
        requestedPosition = listIndex;
        // With no class the request is never sent, and the spinners are stopped here because no
        // answer will arrive to stop them.
        if (TextUtils.isEmpty(classId)) {
            ToastUtils.showShortToast(R.string.class_activity_blocked_add_class);
            listView.endRun();
            listView.endLoad();
            return;
        }
        if (!isCheck) {
            // The plain list takes the offset and class id; the verify list takes class id, 2,
            // offset and count, in that order.
            pushEventNoDialog(new ActivitesListController(), RenvivoMessage.ACTIVITES_LIST, listIndex, classId);
        } else {
            pushEventNoDialog(new GetActivityVerifyListsController(), RenvivoMessage.GETACTIVITYVERIFYLISTS, classId, 2, listIndex, count);
        }
    }

    @Override
    protected void onEventEnd(int what, int isok, String result) {
        switch (what) {
            case RenvivoMessage.ACTIVITES_LIST:
            case RenvivoMessage.GETACTIVITYVERIFYLISTS:
                // Only 0 counts as success; any other code skips parsing but still stops the
                // indicators below.
                if (isok == 0) {
                    try {
                        List<ActivitesModel> ActivitesModels = new ArrayList<ActivitesModel>();
                        JSONArray arrays = new JSONArray(result);
                        for (int i = 0; i < arrays.length(); i++) {
                            JSONObject json = arrays.getJSONObject(i);
                            ActivitesModel listModel = new ActivitesModel(json);
                            ActivitesModels.add(listModel);
                        }

                        if (requestedPosition == 0) {
                            adapter.replaceAll(ActivitesModels);
                        } else {
                            adapter.addAll(ActivitesModels);
                        }
                        // An empty later page (offset 20 or more) does not stop here: it appends
                        // nothing, advances the offset and turns off further loading.
                        if (ActivitesModels.size() == 0 && requestedPosition == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            listView.endRun();
                            listView.endLoad();
                            return;
                        }
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        nextListPosition = requestedPosition + 20;
                        // Example: 20 rows keeps bottom loading on, so one more request is made,
                        // and it may return 0 rows; 7 rows ends paging.
                        if (ActivitesModels.size() < 20) {
                            listView.hasMoreLoad(false);
                        } else {
                            listView.hasMoreLoad(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                listView.endRun();
                listView.endLoad();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object objectTag = parent.getAdapter().getItem(position);
        // A position with no model behind it, such as a header or footer, opens nothing.
        if (objectTag == null) {
            return;
        }
        // Header rows are subtracted so the index matches the adapter's data, which the detail
        // screen sends back in onActivityResult.
        position = position - listView.getHeaderViewsCount(); // 获取被点击项的索引
        ActivitesModel model = (ActivitesModel) objectTag;
        model.setSuduIndex(suduIndex);
        ActivitiesInfoActivity.launch(ClassActivitysPassedFragment.this, model, position, 1);
        // Marked read only locally, right after the detail screen is launched, and redrawn at
        // once.
        model.setUnread("0");
        adapter.notifyDataSetChanged();
        MobclickAgent.onEvent(getActivity(), "e_a_detail");
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        MobclickAgent.onEvent(getActivity(), "e_a_loadmoredata");
        requestActivitysData(nextListPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing position extra gives -1, and that result is ignored.
        if (requestCode == 3015 && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
            if (position >= 0 && adapter instanceof ActivitesListAdapter) {
                if ("replace".equals(action)) {
                    ActivitesModel model = data.getParcelableExtra("data");
                    adapter.replaceByPosition(position, model);
                } else if ("delete".equals(action)) {
                    adapter.removeByPosition(position);
                }
            }
        }
    }


    @Override
    public boolean onReload() {
        onStartRun(listView);
        return true;
    }

    @Override
    public void onSwitchClass(String classId) {
        // Empty ids and the class already shown cause no reload.
        if (TextUtils.isEmpty(classId) || classId.equals(this.classId)) {
            return;
        }
        this.classId = classId;
        if (isLazyLoadFinish) {
            onStartRun(listView);
        }
    }
}
