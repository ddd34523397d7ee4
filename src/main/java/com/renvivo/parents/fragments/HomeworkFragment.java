/*
 * Shows a paged list of either homework or class activities for one class, picked by the "type"
 * argument that newInstance stores with the tab name and a grid index. onCreateView reads those
 * arguments, picks the matching adapter and wires the list's pull-down, bottom-load and item-click
 * callbacks to this fragment. If a class id is known, it starts a refresh. onStartRun resets the
 * offset and sends the first page request, tagged 212 or 213, and onBottomLoad asks for the next
 * page from the stored offset. callbackMessages parses each JSON reply, replaces or appends the
 * rows and moves the offset on. Item clicks open detail screens, and onActivityResult applies
 * edits or deletions that come back from an activity's detail screen.
 */
package com.renvivo.parents.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ActivitiesInfoActivity;
import com.renvivo.parents.activity.HomeworkInfoActivity;
import com.renvivo.parents.activity.PublishHomeWorkActivity;
import com.renvivo.parents.activity.PublishSchoolExercisesActivity;
import com.renvivo.parents.adpater.ActivitesListAdapter;
import com.renvivo.parents.adpater.HomeWorkListAdapter;
import com.renvivo.parents.adpater.SetBaseAdapter;
import com.renvivo.parents.controller.ActivitesListController;
import com.renvivo.parents.controller.HomeworkListController;
import com.renvivo.parents.data.ActivitesModel;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.HomeWorkModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.myTopListener;
import com.renvivo.parents.view.NetWorkOffView;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkFragment extends BaseFragment implements PulldownableListView.OnPullDownListener,
        AdapterView.OnItemClickListener, ScrollBottomLoadListView.OnScrollBottomListener {


    /**
     * Empty-state image, shown only when the first page comes back with no rows; hidden when the
     * network is off.
     */
    private ImageView iv;
    private ImageView netError;
    /**
     * Class whose list is requested; filled from the config, then overridden by mCurrentClass or
     * by the app-wide selected class before each refresh.
     */
    private String classesId = "";
    /**
     * "homework" selects the homework branch everywhere in this class; any other value is handled
     * as activities.
     */
    private String type = "";

    /**
     * Static, so one flag is shared by every instance; the next onResume of any instance clears it
     * and reloads.
     */
    public static boolean isRefresh = false;
    public int suduIndex = 0;

    /**
     * Offset of the next page to request; 0 means the next reply replaces the adapter content
     * instead of appending to it.
     */
    int nextListPosition = 0;
    /**
     * Page size for homework requests and the threshold for "more pages"; for example, after a
     * first page of 20 rows the offset becomes 20.
     */
    int count = 20;
    private SetBaseAdapter adapter;
    private ScrollBottomLoadListView listView;

    private String sudukuName;

    /**
     * type must be non-null because equals is called on it; the grid index is looked up by the
     * drawable of the matching grid tile and later copied into each opened item.
     */
    public static HomeworkFragment newInstance(String tabName, String type) {
        HomeworkFragment fragment = new HomeworkFragment();
        Bundle args = new Bundle();
        args.putString("GroupName", tabName);
        args.putString("type", type);
        int index = 0;
        if (type.equals("homework")) {
            index = DataInitConfig.getInstance().getSudukuIndex(R.drawable.kinder_grid_homework);
        } else {
            index = DataInitConfig.getInstance().getSudukuIndex(R.drawable.kinder_grid_activity);
        }
        args.putInt("suduIndex", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity instanceof FrameActivity) {
            mActivity = (FrameActivity) activity;
        }
        // Arguments are required here, so the fragment must be built through newInstance.
        suduIndex = getArguments().getInt("suduIndex", 0);
        mGroupName = getArguments().getString("GroupName");
        type = getArguments().getString("type");


        if (type.equals("homework")) {
            sudukuName = DataInitConfig.getInstance().getSudukuName(R.drawable.kinder_grid_homework);
        } else {
            sudukuName = DataInitConfig.getInstance().getSudukuName(R.drawable.kinder_grid_activity);
        }

        // Handler bound to this fragment; the replies to pushEventNoDialog requests are handled in
        // callbackMessages by their what code.
        mBasehandler = new RenvivoHandler(mDataInitConfig.getContext(), this);
        View v = inflater.inflate(R.layout.fragment_kinder_homework, container, false);
        listView = (ScrollBottomLoadListView) v
                .findViewById(R.id.homework_list);
        netError = (ImageView) v.findViewById(R.id.net_error);


        // The adapter type must match the reply type parsed in callbackMessages and the casts in
        // onItemClick and onActivityResult.
        if (type.equals("homework")) {
            adapter = new HomeWorkListAdapter(getActivity());
        } else {
            adapter = new ActivitesListAdapter(getActivity());
        }

        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollBottomListener(this);


        initTopSelectClassText(sudukuName);

        // Precedence: the configured class id, replaced by the id of mCurrentClass when one is
        // set.
        classesId = mDataInitConfig.getCurrentClassesIdOfSet();

        if (mCurrentClass != null) {
            classesId = mCurrentClass.id;
        }
        iv = (ImageView) v.findViewById(R.id.no_data);

        // A refresh is only started when a class id exists; startRun is posted 500 ms later on the
        // list's own queue instead of being run inline.
        if (!TextUtils.isEmpty(classesId)) {
            listView.hideBottomView();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.startRun();
                }
            }, 500);
        } else {
            // With no class, no request is made and only a message is shown.
            show("没有找到班级，请先添加班级");
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The top bar belongs to the activity, so its images and listener are set again on each
        // resume to replace those of the previous screen.
        hideButtomFragment(true);

        mActivity.getTopFragment().setLeftImage(
                R.drawable.selector_return_tab);
        // The edit button appears only for non-parent logins; onClickRight repeats the same check.
        if (!mDataInitConfig.isParentLogin()) {
            mActivity.getTopFragment().setRightImage(R.drawable.selector_edit);
        }
        mActivity.getTopFragment().setTopListener(
                new myTopListener() {

                    @Override
                    public void onClickLeft(View v) {
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onClickCenter(View v) {
                        super.onClickCenter(v);
                        showTopPopWindow(
                                mActivity.getTopFragment().getView(),
                                0,
                                mActivity.getTopFragment().getView().getHeight());

                    }

                    @Override
                    public void onClickRight(View v) {
                        // Publishing needs a class: mCurrentClass is used if set, otherwise the
                        // app-wide selected class is adopted into mCurrentClass; if both are null
                        // the tap does nothing.
                        if (!mDataInitConfig.isParentLogin()) {
                            if (type.equals("homework")) {
                                if (mCurrentClass != null) {
                                    MobclickAgent.onEvent(mActivity, "e_p_homework");
                                    PublishHomeWorkActivity.launch(getActivity(),
                                            mCurrentClass.id);
                                } else if (RenvivoAppction.getCurrntSelectClass() != null) {
                                    mCurrentClass = RenvivoAppction.getCurrntSelectClass();
                                    PublishHomeWorkActivity.launch(getActivity(),
                                            mCurrentClass.id);
                                }
                            } else {
                                if (mCurrentClass != null) {
                                    MobclickAgent.onEvent(mActivity, "e_p_activity");
                                    PublishSchoolExercisesActivity.launch(getActivity(), mCurrentClass.id);
                                } else if (RenvivoAppction.getCurrntSelectClass() != null) {
                                    mCurrentClass = RenvivoAppction.getCurrntSelectClass();
                                    PublishSchoolExercisesActivity.launch(getActivity(), mCurrentClass.id);
                                }
                            }
                        }
                    }

                });

        // The flag is cleared before reloading so that a later resume does not reload again.
        if (isRefresh) {
            isRefresh = false;
            onStartRun(null);
        }

        initTopSelectClassText(sudukuName);
    }

    @Override
    public void popWindowlistSelect(ClassData cColorClass) {
        if (mCurrentClass == null) {
            super.popWindowlistSelect(cColorClass);
            if (RenvivoAppction.getCurrntSelectClass() != null) {
                if (!RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
                    mCurrentClass = RenvivoAppction.getCurrntSelectClass();
                    classesId = mCurrentClass.id;
                    onStartRun(null);
                }
            }
        } else {
            super.popWindowlistSelect(cColorClass);
            if (RenvivoAppction.getCurrntSelectClass() != null) {
                if (!RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
                    mCurrentClass = RenvivoAppction.getCurrntSelectClass();
                    classesId = mCurrentClass.id;
                    onStartRun(null);
                }
            } else {
                if (mCurrentClass != null) {
                    classesId = cColorClass.id;
                    onStartRun(null);
                }
            }
        }
    }


    @Override
    public void onStartRun(PulldownableListView view) {

        // Online: the offset is reset to 0, and a valid app-wide selected class (id not "-1")
        // overrides classesId. The homework request sends class id, offset and count; the activity
        // request sends offset then class id, with no count.
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            nextListPosition = 0;
            if (type.equals("homework")) {
                MobclickAgent.onEvent(getActivity(), "e_h_reload");
                if (RenvivoAppction.getCurrntSelectClass() != null) {
                    if (!RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
                        classesId = RenvivoAppction.getCurrntSelectClass().id;
                        pushEventNoDialog(new HomeworkListController(), what212, classesId, nextListPosition, count);
                    } else {
                        pushEventNoDialog(new HomeworkListController(), what212, classesId, nextListPosition, count);
                    }
                } else {
                    pushEventNoDialog(new HomeworkListController(), what212, classesId, nextListPosition, count);
                }
            } else {
                MobclickAgent.onEvent(getActivity(), "e_a_reload");
                if (RenvivoAppction.getCurrntSelectClass() != null) {
                    if (!RenvivoAppction.getCurrntSelectClass().id.equals("-1")) {
                        classesId = RenvivoAppction.getCurrntSelectClass().id;
                        pushEventNoDialog(new ActivitesListController(), what213, nextListPosition, classesId);
                    } else {
                        pushEventNoDialog(new ActivitesListController(), what213, nextListPosition, classesId);
                    }
                } else {
                    pushEventNoDialog(new ActivitesListController(), what213, nextListPosition, classesId);
                }
            }
        } else {
            // Offline: both images are hidden and a NetWorkOffView is attached to page_content,
            // whose retry calls onStartRun again. The adapter is cleared and the list's refresh
            // and load indicators are stopped.
            if (iv.getVisibility() == View.VISIBLE) {
                iv.setVisibility(View.GONE);
            }
            netError.setVisibility(View.GONE);
            if ((ViewGroup) getView().findViewById(R.id.page_content) != null) {
                new NetWorkOffView(getContext(), ((ViewGroup) getView().findViewById(R.id.page_content)), new NetWorkOffView.LoadData() {
                    @Override
                    public void backLoad() {
                        onStartRun(null);
                    }
                });
            }
            adapter.clear();
            listView.hideBottomView();
            listView.endRun();
            listView.endLoad();
        }
    }

    /**
     * Codes that tag the two request kinds; callbackMessages dispatches on them.
     */
    final private static int what212 = 212;
    final private static int what213 = 213;

    @Override
    public boolean callbackMessages(Message msg) {
        super.callbackMessages(msg);
        int what = msg.what;
        int arg1 = msg.arg1;
        if (what == what212) {// 作业
            if (arg1 == 0) {
                try {
                    ArrayList<HomeWorkModel> data = new ArrayList<HomeWorkModel>();

                    JSONArray ja = new JSONArray("" + msg.obj);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        HomeWorkModel item = new HomeWorkModel(jo);
                        data.add(item);
                    }
                    // Fewer rows than the page size marks the last page; for example, 20 rows
                    // keeps bottom loading on and 7 rows turns it off.
                    if (data.size() < count) {
                        listView.hasMoreLoad(false);
                    } else {
                        listView.hasMoreLoad(true);
                    }

                    // Offset 0 means a fresh refresh, so old rows are dropped; any later page is
                    // appended.
                    if (nextListPosition == 0) {
                        adapter.replaceAll(data);
                    } else {
                        adapter.addAll(data);
                    }
                    // Only an empty first page shows the empty image; an empty later page leaves
                    // the existing rows visible.
                    if (data.size() == 0 && nextListPosition == 0) {
                        iv.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        return true;
                    } else {
                        iv.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // The offset moves by the page size, not by the number of rows received; for
                    // example, 20 becomes 40.
                    nextListPosition += count;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            listView.endRun();
            listView.endLoad();
            netError.setVisibility(View.GONE);
        }

        if (what == what213) {// 活动
            if (arg1 == 0) {
                try {
                    ArrayList<ActivitesModel> data = new ArrayList<ActivitesModel>();

                    JSONArray ja = new JSONArray("" + msg.obj);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        ActivitesModel item = new ActivitesModel(jo);
                        data.add(item);
                    }
                    if (nextListPosition == 0) {
                        adapter.replaceAll(data);
                    } else {
                        adapter.addAll(data);
                    }
                    if (data.size() == 0 && nextListPosition == 0) {
                        iv.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        return true;
                    } else {
                        iv.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    // The activity branch uses a fixed 20 both as the offset step and as the "more
                    // pages" threshold.
                    nextListPosition += 20;
                    if (data.size() < 20) {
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
            netError.setVisibility(View.GONE);
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's own adapter, so position counts header rows; a null
        // item, such as a header, is ignored.
        Object tag = parent.getAdapter().getItem(position);
        if (tag != null) {
            if (tag instanceof HomeWorkModel) {
                // Parent logins without service 5 open get a payment prompt; the second check can
                // also show a payment dialog. Only the final branch opens the detail screen.
                if (mDataInitConfig.isParentLogin()
                        && !mDataInitConfig
                        .getParentLoginData().isOpenService(5)) {
                    new PaymentDialog(getContext(),
                            "购买信息服务后，即可查看班级\n作业详情").show();

                } else if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(5)){
                    new PaymentDialog(getActivity(), Boolean.valueOf(true)).show();
                }else {
                    // The grid index is copied onto the model before launch, and the row is then
                    // marked read locally.
                    HomeWorkModel data = (HomeWorkModel) tag;
                    data.setSuduIndex(suduIndex);
                    adapter.notifyDataSetChanged();
                    HomeworkInfoActivity.launch(getActivity(), data);
                    data.setUnread("0");
                    MobclickAgent.onEvent(getActivity(), "e_h_detail");//作业详情
                }
            } else {
                // Header rows are subtracted so the index matches the adapter position that the
                // detail screen returns as "position".
                int index = position - listView.getHeaderViewsCount();// 刷新项
                ActivitesModel data = (ActivitesModel) tag;
                data.setSuduIndex(suduIndex);
                adapter.notifyDataSetChanged();
                // The fragment itself is passed; onActivityResult handles the returning request
                // code 3015.
                ActivitiesInfoActivity.launch(this, data, index);
                data.setUnread("0");
                MobclickAgent.onEvent(getActivity(), "e_a_detail");//活动详情
            }
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView listView) {
        if (type.equals("homework")) {
            pushEventNoDialog(new HomeworkListController(), what212, classesId, nextListPosition, count);
        } else {
            pushEventNoDialog(new ActivitesListController(), what213, nextListPosition, classesId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3015
                && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
            if (position >= 0 && adapter instanceof ActivitesListAdapter) {
                ActivitesListAdapter mAdapter = (ActivitesListAdapter) adapter;
                if ("replace".equals(action)) {
                    ActivitesModel item = (ActivitesModel) data.getParcelableExtra("data");
                    mAdapter.replaceByPosition(position, item);
                } else if ("delete".equals(action)) {
                    mAdapter.removeByPosition(position);
                }
            }
        }
    }
}
