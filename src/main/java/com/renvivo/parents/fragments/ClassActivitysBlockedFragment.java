/*
 * Lists class activities of one class, requested with a status value of 4, 20 at a time. It has
 * pull-down refresh, load-more at the bottom, a network-error view and an empty image. Pulling
 * down or a reload resets the offset to 0 and the reply replaces the list, while a bottom load
 * sends the current offset and the reply is appended. The first load waits for onLazyLoad, and a
 * class switch reloads only after that. A long press offers to delete an item, holding it in
 * deleteItem until the delete reply removes it, and results from the detail screen replace or
 * remove a row by position.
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
import com.renvivo.parents.controller.DeleteContentController;
import com.renvivo.parents.controller.GetActivityVerifyListsController;
import com.renvivo.parents.data.ActivitesModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.NetWorkErrView;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassActivitysBlockedFragment extends BaseFragment implements
        PulldownableListView.OnPullDownListener, AdapterView.OnItemClickListener,
        ScrollBottomLoadListView.OnScrollBottomListener, NetWorkErrView.ReloadListener,
        ClassActivitysActivity.SwitchClassListener, AdapterView.OnItemLongClickListener {

    protected ScrollBottomLoadListView listView;
    NetWorkErrView netError;

    protected ActivitesListAdapter adapter;

    /**
     * Offset of the next page to fetch; 0 means the next list reply replaces the rows, anything
     * else means it appends.
     */
    int nextListPosition = 0;
    /**
     * Page size sent with every list request.
     */
    int count = 20;// 一次性加载多少条数据

    protected String classId;
    protected ImageView emptyView;// 没有数据显示

    /**
     * Copied onto each clicked item before its details open; -1 when the arguments lack it.
     */
    public int        suduIndex = 0;

    /**
     * onCreateView reads both values back from these arguments, so it expects the fragment to be
     * built here.
     */
    public static ClassActivitysBlockedFragment newInstance(int suduIndex, String classId) {
        Bundle bundle = new Bundle();
        bundle.putInt("suduIndex", suduIndex);
        bundle.putString("classId", classId);
        ClassActivitysBlockedFragment fragment = new ClassActivitysBlockedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_passed_blocked_class_activitys, container,
                false);
        suduIndex = getArguments().getInt("suduIndex", -1);
        classId = getArguments().getString("classId");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Cleared before lazyLoad so that onSwitchClass only stores a new class id until
        // onLazyLoad has run.
        isLazyLoadFinish = false;
        lazyLoad();
    }

    protected void initView(View view) {

        netError = view.findViewById(R.id.net_error);
        netError.setReloadListener(this);
        listView =  view.findViewById(R.id.homework_list);
        adapter = new ActivitesListAdapter();

        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnScrollBottomListener(this);

        emptyView = view.findViewById(R.id.no_data);

        listView.setOnItemLongClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With the network up, a fresh load starts from offset 0. Offline, an empty list gives way to
     * the network-error view, and the toast appears only when that view is not showing. Both
     * spinners are stopped either way so the list does not stay in a loading state.
     */
    @Override
    public void onStartRun(PulldownableListView listView) {
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            nextListPosition = 0;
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

            listView.endRun();
            this.listView.endLoad();
        }
    }

    protected void requestActivitysData(int position) {
        // With no class id, a toast is shown, the spinners stop and nothing is requested.
        if (TextUtils.isEmpty(classId)) {
            ToastUtils.showShortToast(R.string.class_activity_blocked_add_class);
            listView.endRun();
            listView.endLoad();
            return;
        }
        // Asks for count items from the given offset with status value 4; the reply is handled in
        // onEventEnd under GETACTIVITYVERIFYLISTS.
        pushEventNoDialog(new GetActivityVerifyListsController(), RenvivoMessage.GETACTIVITYVERIFYLISTS, classId, 4, position,
                count);
    }

    @Override
    protected void onEventEnd(int action, int errorCode, String result) {
        if (action == RenvivoMessage.GETACTIVITYVERIFYLISTS) {
            if (errorCode == 0) {
                try {
                    ArrayList<ActivitesModel> list = new ArrayList<ActivitesModel>();
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ActivitesModel model = new ActivitesModel(jsonObject);
                        list.add(model);
                    }

                    // Offset 0 means a refresh, so the page replaces the rows; otherwise it is
                    // appended.
                    if (nextListPosition == 0) {
                        adapter.replaceAll(list);
                    } else {
                        adapter.addAll(list);
                    }

                    // Only an empty first page shows the empty image; an empty later page keeps
                    // the existing rows and just turns load-more off below.
                    if (list.size() == 0 && nextListPosition == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        listView.endRun();
                        listView.endLoad();
                        // Returning here leaves the offset and load-more state untouched, after
                        // stopping both spinners.
                        return;
                    } else {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }

                    // Example: a first page of 20 rows sets the offset to 20 and keeps load-more
                    // on. A second page of 7 rows is appended, sets the offset to 40 and turns
                    // load-more off.
                    nextListPosition += 20;
                    if (list.size() < 20) {
                        listView.hasMoreLoad(false);
                    } else {
                        listView.hasMoreLoad(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached on error codes and parse failures too, so the spinners stop on every list
            // reply.
            listView.endRun();
            listView.endLoad();
        }
        // On success the stored item is removed from the adapter. deleteItem is cleared whatever
        // the result, so after a failed delete the user can long-press again.
        if(action == RenvivoMessage.DELCONTENT) {
            if (errorCode == 0) {
                if (this.deleteItem != null) {
                    adapter.removeItem(deleteItem);
                }
            }
            this.deleteItem = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int correctPosition, long arg3) {
        // 计算所点击项在应用数据集的真实位置
        final Object listItem = arg0.getAdapter().getItem(correctPosition);
        if(listItem == null) {
            return;
        }
        // Subtracts header rows to turn the list position into the adapter index that the detail
        // screen receives.
        int position = correctPosition - listView.getHeaderViewsCount();
        ActivitesModel model = (ActivitesModel) listItem;
        model.setSuduIndex(suduIndex);
        ActivitiesInfoActivity.launch(this, (ActivitesModel) listItem, position, 2);
        // Marked read locally after launching; notifyDataSetChanged redraws the row.
        model.setUnread("0");
        adapter.notifyDataSetChanged();
        MobclickAgent.onEvent(getActivity(), "e_a_detail");
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView listView) {
        MobclickAgent.onEvent(getActivity(), "e_a_loadmoredata");
        // Continues from the offset left by the last non-empty page.
        requestActivitysData(nextListPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 班级活动详情页关闭后返回的数据，删除或者替换掉状态改变的item
        if (requestCode == 3015 && resultCode == Activity.RESULT_OK) {
            // Only request code 3015 with RESULT_OK is handled; a missing position reads as -1 and
            // is ignored.
            int position = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
            if(position >= 0 && adapter instanceof ActivitesListAdapter) {
                // "replace" swaps in the item parcelled under "data", "delete" drops the row, and
                // any other action does nothing.
                if("replace".equals(action)) {
                    ActivitesListAdapter adapter = this.adapter;
                    ActivitesModel item = data.getParcelableExtra("data");
                    adapter.replaceByPosition(position, item);
                }else if("delete".equals(action)) {
                    this.adapter.removeByPosition(position);
                }

            }
        }
    }


    /**
     * True once onLazyLoad has run; onSwitchClass reloads only when it is set.
     */
    boolean isLazyLoadFinish = false;
    @Override
    public void onLazyLoad() {
        isLazyLoadFinish = true;
        onStartRun(listView);
    }

    @Override
    public boolean onReload() {
        // Retrying from the network-error view does the same as a pull-down refresh.
        onStartRun(listView);
        return true;
    }

    @Override
    public void onSwitchClass(String classId) {
        //全部版块，修改班级ID后，加载数据
        if(!TextUtils.isEmpty(classId) && !classId.equals(this.classId)) {
            // An empty or unchanged id is ignored. A new id is stored and reloads from offset 0
            // only after the lazy load; before it, the lazy load itself uses the new id.
            this.classId = classId;
            if(isLazyLoadFinish) {
                onStartRun(listView);
            }
        }
    }

    /**
     * Item waiting for a delete reply; while it is non-null, further long-press deletes are
     * blocked.
     */
    ActivitesModel deleteItem = null;
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // While a delete is pending, the long press is consumed and nothing else happens.
        if(deleteItem != null) {
            return true;
        }
        final ActivitesModel item = (ActivitesModel) parent.getAdapter().getItem(position);
        if(item != null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setText(getString(R.string.class_activity_bloced_del));
            confirmDialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    // Set only when the user confirms, so cancelling the dialog leaves nothing
                    // pending.
                    deleteItem = item;
                    pushEvent(new DeleteContentController(), RenvivoMessage.DELCONTENT, 3, item.getId());
                }
            });
            confirmDialog.show();
        }
        // Returning true consumes the long press so it does not also fire an item click.
        return true;
    }
}
