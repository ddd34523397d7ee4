/*
 * Lists class activities of one class, requested with a status value of 1, and lets the user
 * review them in batches. Paging works as in the other list: refresh from offset 0 replaces rows,
 * and bottom loads append 20 at a time. Selecting rows in the adapter shows an animated bar with
 * cancel, pass and block buttons. After confirmation, pass or block gathers the selected items
 * into mWaitRemoveList and sends their ids in one request. When that reply succeeds, those items
 * leave the list and a toast names the action; the waiting list is then emptied, which lets pass
 * and block work again.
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
import com.renvivo.parents.adpater.ActivitesListCheckAdapter;
import com.renvivo.parents.controller.GetActivityVerifyListsController;
import com.renvivo.parents.controller.SetCheckStateController;
import com.renvivo.parents.data.ActivitesModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CheckBtnLayoutAnimationHelp;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.NetWorkErrView;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassActivitysCheckFragment extends BaseFragment implements
        PulldownableListView.OnPullDownListener, AdapterView.OnItemClickListener,
        ScrollBottomLoadListView.OnScrollBottomListener, NetWorkErrView.ReloadListener,
        ClassActivitysActivity.SwitchClassListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    protected ScrollBottomLoadListView listView;
    NetWorkErrView netError;

    protected ActivitesListCheckAdapter adapter;

    /**
     * Offset of the next page; 0 makes the next list reply replace the rows, anything else
     * appends.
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
    public static ClassActivitysCheckFragment newInstance(int suduIndex, String classId) {
        Bundle bundle = new Bundle();
        bundle.putInt("suduIndex", suduIndex);
        bundle.putString("classId", classId);
        ClassActivitysCheckFragment fragment = new ClassActivitysCheckFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_check_class_activitys, container,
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
        adapter = new ActivitesListCheckAdapter();

        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnScrollBottomListener(this);

        emptyView = view.findViewById(R.id.no_data);

        listView.setOnItemLongClickListener(this);

        check_btn_layout = view.findViewById(R.id.check_btn_layout);
        check_btn_cancel = view.findViewById(R.id.check_btn_cancel);
        check_btn_pass = view.findViewById(R.id.check_btn_pass);
        check_btn_block = view.findViewById(R.id.check_btn_block);
        // The batch bar starts hidden; only the selection listener below shows it.
        check_btn_layout.setVisibility(View.GONE);
        check_btn_cancel.setOnClickListener(this);
        check_btn_pass.setOnClickListener(this);
        check_btn_block.setOnClickListener(this);

        // On every selection change, the bar slides in while at least one row is selected and
        // slides out when the count drops to 0.
        adapter.setSelectChangeListener(new ActivitesListCheckAdapter.SelectChangeListener() {
            @Override
            public void onSelectChange(int position, boolean isSelect, int totalSelect) {
                if (totalSelect > 0) {
                    CheckBtnLayoutAnimationHelp.startAnimationShow(check_btn_layout, listView);
                } else {
                    CheckBtnLayoutAnimationHelp.startAnimationHide(check_btn_layout, listView);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With the network up, a fresh load starts from offset 0. Offline, an empty list gives way to
     * the network-error view, the toast shows only when that view is hidden, and both spinners
     * stop either way.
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
        // Asks for count items from the given offset with status value 1; the reply is handled in
        // onEventEnd under GETACTIVITYVERIFYLISTS.
        pushEventNoDialog(new GetActivityVerifyListsController(), RenvivoMessage.GETACTIVITYVERIFYLISTS, classId, 1, position,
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

                    // Only an empty first page shows the empty image; the early return leaves the
                    // offset and load-more state untouched.
                    if (list.size() == 0 && nextListPosition == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        listView.endRun();
                        listView.endLoad();
                        return;
                    } else {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }

                    // Example: a first page of 20 rows sets the offset to 20 and keeps load-more
                    // on. A following page of 7 rows is appended, sets it to 40 and turns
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
        // On success, the items sent for review are removed and the toast wording follows
        // isPassed. The waiting list is emptied whatever the result, which unlocks the pass and
        // block buttons.
        if (action == RenvivoMessage.SETCHECKSTATE) {
            if (errorCode == 0) {
                adapter.removeAllItem(mWaitRemoveList);
                RenvivoToast.showSuccess(isPassed ? getString(R.string.class_activity_pass_s) : getString(R.string.class_avtivity_shield_s));
            }
            mWaitRemoveList.clear();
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
        // Passes 0 as the last argument, where the blocked list passes 2.
        ActivitiesInfoActivity.launch(this, (ActivitesModel) listItem, position, 0);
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
            // Acts only when the adapter is an ActivitesListAdapter. There, "replace" swaps in the
            // parcelled item and "delete" drops the row at that position.
            if(position >= 0 && adapter instanceof ActivitesListAdapter) {
                if("replace".equals(action)) {
                    ActivitesListAdapter adapter = ((ActivitesListAdapter)this.adapter);
                    ActivitesModel item = data.getParcelableExtra("data");
                    adapter.replaceByPosition(position, item);
                }else if("delete".equals(action)) {
                    ((ActivitesListAdapter)this.adapter).removeByPosition(position);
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
     * Batch bar and its buttons, looked up in initView; onClick tells the buttons apart by
     * identity.
     */
    private View        check_btn_layout;
    private View        check_btn_cancel;
    private View        check_btn_pass;
    private View        check_btn_block;
    @Override
    public void onClick(View v) {
        // Cancel asks first and, if confirmed, clears every selection in the adapter.
        if (v == check_btn_cancel) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setText(getString(R.string.class_activity_dialog_give_up_review));
            confirmDialog.setLeftBtnText(getString(R.string.class_activity_dialog_no));
            confirmDialog.setRightBtnText(getString(R.string.class_activity_dialog_give_up));
            confirmDialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    adapter.clearAllSelect();
                }
            });
            confirmDialog.show();
        }
        if (v == check_btn_pass) {
            // Ignored while an earlier pass or block request is still waiting for its reply.
            if (mWaitRemoveList.size() > 0) {
                return;
            }
            ConfirmDialog2 checkDialog = new ConfirmDialog2(getActivity());
            checkDialog.setTitle(getString(R.string.class_activity_pass_opt));
            checkDialog.setText(getString(R.string.class_activity_everyone_can_see));
            checkDialog.setRightBtnText(getString(R.string.class_avtivity_dialog_pass));
            checkDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    // true means pass; the block button passes false.
                    submitCheck(true);
                }
            });
            checkDialog.show();
        }
        if (v == check_btn_block) {
            if (mWaitRemoveList.size() > 0) {
                return;
            }
            ConfirmDialog2 checkDialog = new ConfirmDialog2(getActivity());
            checkDialog.setTitle(getString(R.string.class_activity_dialog_shirld_opt));
            checkDialog.setText(getString(R.string.class_activity_dialog_not_visible_to_everyone));
            checkDialog.setRightBtnText(getString(R.string.class_activity_dialog_shield));
            checkDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    submitCheck(false);
                }
            });
            checkDialog.show();
        }
    }

    /**
     * Remembers which action the pending request is for, so the success toast matches it.
     */
    boolean isPassed;//正在审核的操作，是通过还是屏蔽
    /**
     * Items sent in the pending review request. submitCheck fills it and the SETCHECKSTATE reply
     * empties it; while it is non-empty, new pass and block requests are refused.
     */
    ArrayList<ActivitesModel> mWaitRemoveList = new ArrayList<>();
    /**
     * Walks every adapter item, joins the ids of selected ones with commas and queues those items
     * in mWaitRemoveList. For example, selected ids 5 and 9 build "5,9," and trimming gives "5,9".
     * The last request argument is 0 for pass and 1 for block.
     */
    private void submitCheck(boolean isPass) {
        List<ActivitesModel> list = adapter.getAllItem();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            ActivitesModel model = list.get(i);
            if (model.isSelect()) {
                sb.append(model.getId());
                sb.append(",");
                mWaitRemoveList.add(model);
            }
        }
        // Drops the trailing comma left by the loop.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // Still empty means nothing was selected, so no request is sent and the waiting list stays
        // empty.
        if (sb.length() > 0) {
            isPassed = isPass;
            pushEvent(new SetCheckStateController(), RenvivoMessage.SETCHECKSTATE, 3, sb.toString(), isPass ? 0 : 1);
            UMengUtils.pushEvent("e_check_class_activity_batch");
        }
    }

    /**
     * 底部批量审核操作提示框是否正在被使用
     *
     * @return true:被使用
     */
    public boolean isSelectItem() {
        // The bar's visibility stands for "rows are selected", since the selection listener shows
        // it exactly while the count is above 0.
        if (check_btn_layout.getVisibility() == View.VISIBLE)
            return true;
        else
            return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Consumes long presses without acting on them, so they neither delete nor trigger an item
        // click.
        return true;
    }
}
