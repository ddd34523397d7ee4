/*
 * Shows a paged, pull-to-refresh list of notices fetched with type 4 on
 * GET_NEW_NOTICE_LIST_SHIELD, plus long-press delete and detail editing. Refresh sets the offset
 * to 0 and replaces the rows. A bottom scroll requests the next page at nextListPosition and
 * appends it. The offset moves forward by count after each page that reaches the adapter. A
 * refresh asked for during a bottom load is deferred through refreshAfterLoad until that load
 * returns. Deletes, the detail screen's result and two EventBus events change the shown rows in
 * place or trigger a new refresh.
 */
package com.renvivo.parents.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NewNoticeWebActivity;
import com.renvivo.parents.adpater.NewReviewNoticeCheckListAdapter;
import com.renvivo.parents.controller.DeleteContentController;
import com.renvivo.parents.controller.GetNewReviewNoticeListController;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.event.NewNoticePassOrShiledEvent;
import com.renvivo.parents.event.NewNoticePublishEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.NetWorkErrView;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 老师端  已屏蔽的通知列表
 */
public class ReviewNoticeBlockedFragment extends BaseFragment implements NetWorkErrView.ReloadListener, PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ImageView iv;
    private ScrollBottomLoadListView mListView;
    private NewReviewNoticeCheckListAdapter mAdapter;

    /**
     * Offset sent with the next list request. 0 means the result replaces the list, anything else
     * means it is appended.
     */
    int nextListPosition = 0;
    /**
     * Page size sent to the server and added to the offset after each shown page.
     */
    int count = 20;
    /**
     * True from a bottom-load request until its result arrives. While it is set, refreshes are
     * deferred.
     */
    boolean bottomLoading = false;
    /**
     * Set when a refresh arrives during a bottom load. The list result handler then discards that
     * page and refreshes.
     */
    boolean refreshAfterLoad = false;

    public static ReviewNoticeBlockedFragment newInstance() {
        return new ReviewNoticeBlockedFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review_notice_passed_blocked, container, false);
    }

    @Override
    public void onLazyLoad() {
        // Uses mListView and the views from initView, which is why onViewCreated calls initView
        // before lazyLoad.
        onStartRun(mListView);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        lazyLoad();
        // Registered here and unregistered in onDestroyView, so events are only taken while the
        // view and its widgets exist.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.notify_list);
        netError = view.findViewById(R.id.net_error);
        netError.setReloadListener(this);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);
        mAdapter = new NewReviewNoticeCheckListAdapter(false);
        mListView.setAdapter(mAdapter);
        // The footer stays hidden until there is data; each list result hides it again after
        // updating the rows.
        mListView.hideBottomView();
        iv=view.findViewById(R.id.no_data);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView target_) {
        bottomLoading = true;
        // Asks for count rows at the current offset, e.g. 20 rows from 40 on the third page.
        pushEventNoDialog(new GetNewReviewNoticeListController(), RenvivoMessage.GET_NEW_NOTICE_LIST_SHIELD,4, nextListPosition, count);
    }

    @Override
    public void onStartRun(PulldownableListView target_) {
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            // Starting a refresh now would reset nextListPosition while the bottom page is still
            // pending. The refresh is flagged instead and run when that page returns.
            if (bottomLoading) {
                refreshAfterLoad = true;
                return;
            }
            nextListPosition = 0;
            pushEventNoDialog(new GetNewReviewNoticeListController(), RenvivoMessage.GET_NEW_NOTICE_LIST_SHIELD,4,nextListPosition, count);
        } else {
            // Offline with no rows, the no-data image gives way to the network error view. The
            // toast shows only when that view is not visible, i.e. when rows are still on screen.
            if (mAdapter.getCount() == 0) {
                if(iv.getVisibility() == View.VISIBLE){
                    iv.setVisibility(View.GONE);
                }

                netError.setVisibility(View.VISIBLE);
            }
            if(netError.getVisibility() != View.VISIBLE){
                Toast.makeText(getActivity(), R.string.network_off, Toast.LENGTH_SHORT).show();
            }
            // Both the bottom-load and pull-down indicators are stopped, since either one may have
            // started this call.
            mListView.endLoad();
            mListView.endRun();
        }
    }

    @Override
    protected void onEventEnd(int sessionId, int errorCode, String result) {
        super.onEventEnd(sessionId, errorCode, result);
        hideDialog();
        // A delete result removes the chosen row only on success. deleteItem is cleared either way
        // so long presses work again.
        if (sessionId == RenvivoMessage.DELCONTENT) {
            if (0 == errorCode) {
                if (null != deleteItem) {
                    mAdapter.removeItem(deleteItem);
                }
            }
            deleteItem=null;
            return;
        }
        switch (sessionId) {
            case RenvivoMessage.GET_NEW_NOTICE_LIST_SHIELD:
                bottomLoading = false;
                // The bottom page is thrown away and a fresh refresh runs from offset 0. Its own
                // result then goes through the normal path.
                if (refreshAfterLoad) {
                    refreshAfterLoad = false;
                    mListView.endLoad();
                    onStartRun(mListView);
                    break;
                }
                mListView.endLoad();
                mListView.endRun();
                if (errorCode == 0) {
                    try {
                        JSONArray array = new JSONArray(result);
                        ArrayList<NewNoticeModel> models = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.getJSONObject(i);
                            NewNoticeModel model = new NewNoticeModel(data);
                            models.add(model);
                        }
                        // Fewer than 10 rows turns off further bottom loads, e.g. a page of 7
                        // stops loading while a page of 20 allows more.
                        if (models.size() < 10) {
                            mListView.hasMoreLoad(false);
                        } else {
                            mListView.hasMoreLoad(true);
                        }
                        // Only an empty first page shows the no-data image. An empty later page
                        // falls through, appends nothing and still moves the offset.
                        if (models.size() == 0 && nextListPosition == 0) {//空数据
                            iv.setVisibility(View.VISIBLE);
                            mAdapter.replaceAll(models);
                            mListView.hideBottomView();
                            return;
                        }
                        iv.setVisibility(View.GONE);
                        mListView.hideBottomView();
                        if (nextListPosition == 0) {
                            mAdapter.replaceAll(models);
                        } else {
                            mAdapter.addAll(models);
                        }
                        // Example: the first page of 20 rows moves the offset from 0 to 20, so the
                        // next bottom load asks from 20.
                        nextListPosition += count;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
        NewNoticeModel renvivoModel = (NewNoticeModel) adapter.getItem(position);
        if(renvivoModel==null){
            return;
        }
        // Opened with request code 2222, which onActivityResult checks to apply the edit or delete
        // made on the detail screen.
        NewNoticeWebActivity.launch(this, renvivoModel, mDataInitConfig.isDirector(), 1, 2222);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {
            // A missing position defaults to -1, so a result with no position changes nothing.
            int position = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
            if (position >= 0) {
                if ("replace".equals(action)) {
                    NewNoticeModel model = data.getParcelableExtra("data");     //修改数据
                    mAdapter.replaceByPosition(position, model);
                } else if ("delete".equals(action)) {      //删除数据
                    mAdapter.removeByPosition(position);
                }
            }
        }
    }

    @Override
    public boolean onReload() {
        onStartRun(mListView);
        return true;
    }

    NetWorkErrView netError;
    private NewNoticeModel deleteItem = null;

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // While a delete request is pending, further long presses are consumed and ignored.
        if (null != deleteItem) {
            return true;
        }
        ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
        final NewNoticeModel item  = (NewNoticeModel) adapter.getItem(position);
        if (item != null) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setText(getString(R.string.title_activity_detail_confirm_del));
            dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    // deleteItem is set only after the user confirms, so cancelling the dialog
                    // does not block later deletes.
                    deleteItem = item;
                    pushEvent(new DeleteContentController(), RenvivoMessage.DELCONTENT,2,item.getId());
                }
            });
            dialog.show();
        }
        // Returning true stops the long press from also firing onItemClick.
        return true;
    }
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNoticePublish(NewNoticePublishEvent event) {
        // A retracted notice is removed locally, and the no-data image follows whether any rows
        // remain.
        if (event.isRetract()) {                   //撤回事件
            if (null != event.getOldNotice()) {
                mAdapter.removeItem(event.getOldNotice());
                if (mAdapter.getAllItem().size() == 0) {
                    iv.setVisibility(View.VISIBLE);
                    mListView.hideBottomView();
                } else {
                    iv.setVisibility(View.GONE);
                    mListView.hideBottomView();
                }
            }
        } else if (event.isEditModel()) {

            // An edited notice makes the whole list reload from offset 0, not a single row.
            onStartRun(mListView);


        }
    }
    /**
     * 通知通过或屏蔽事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNoticePublish(NewNoticePassOrShiledEvent event) {
        int type = event.type;
        // Only type 1 reloads the list; other types are ignored here.
        if (type == 1) {            //类型为1，需要刷新本地列表
            onStartRun(mListView);
        }
    }

}
