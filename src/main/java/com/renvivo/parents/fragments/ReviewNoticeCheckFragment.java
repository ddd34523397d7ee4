/*
 * Loads a paged list of notices awaiting review and lets the user select several of them to pass
 * or shield in one batch. List requests send the offset nextListPosition and page size count, and
 * the replies come back to onEventEnd, which parses them into NewNoticeModel items, replaces or
 * appends them, and moves the offset on. Selection changes reported by the adapter slide a button
 * bar in or out. Confirming a pass or shield collects the selected items into waitRemoveList,
 * sends their ids, and removes those items when the reply succeeds. bottomLoading and
 * refreshAfterLoad hold back a pull-down refresh that arrives while a page load is still running,
 * and EventBus events can remove one notice or reload the list.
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
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NewNoticeWebActivity;
import com.renvivo.parents.adpater.NewReviewNoticeCheckListAdapter;
import com.renvivo.parents.controller.GetNewReviewNoticeListController;
import com.renvivo.parents.controller.NewSetCheckStateController;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.event.NewNoticePassOrShiledEvent;
import com.renvivo.parents.event.NewNoticePublishEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CheckBtnLayoutAnimationHelp;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.NetWorkErrView;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewNoticeCheckFragment extends BaseFragment implements NetWorkErrView.ReloadListener,
        PulldownableListView.OnPullDownListener,
        ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Paging list with pull-down refresh and scroll-to-bottom loading; this fragment listens for
     * both, and for item clicks.
     */
    private ScrollBottomLoadListView mListView;

    /**
     * Empty-state image; it is hidden whenever the network error view is shown instead.
     */
    private ImageView iv;
    private NewReviewNoticeCheckListAdapter mAdapter;
    /**
     * check_btn_layout is the batch action bar; it starts GONE and is shown only while the adapter
     * reports at least one selected item.
     */
    private View check_btn_layout, check_btn_cancel, check_btn_pass, check_btn_block;
    NetWorkErrView netError;

    public static ReviewNoticeCheckFragment newInstance() {
        return new ReviewNoticeCheckFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review_notice_check, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first, so the list, adapter and views exist before any load or event
        // handler uses them.
        initView(view);
        lazyLoad();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyLoad() {
        onStartRun(mListView);
    }

    private void initView(View view) {
        mListView = (ScrollBottomLoadListView) view.findViewById(R.id.notify_list);
        netError = (NetWorkErrView) view.findViewById(R.id.net_error);
        netError.setReloadListener(this);

        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);

        mAdapter = new NewReviewNoticeCheckListAdapter(true);
        mListView.setAdapter(mAdapter);

        // The footer stays hidden until a page reply decides whether more pages exist.
        mListView.hideBottomView();
        iv = (ImageView) view.findViewById(R.id.no_data);

        check_btn_layout = view.findViewById(R.id.check_btn_layout);
        check_btn_cancel = view.findViewById(R.id.check_btn_cancel);
        check_btn_pass = view.findViewById(R.id.check_btn_pass);
        check_btn_block = view.findViewById(R.id.check_btn_block);

        check_btn_layout.setVisibility(View.GONE);
        check_btn_cancel.setOnClickListener(this);
        check_btn_pass.setOnClickListener(this);
        check_btn_block.setOnClickListener(this);

        mAdapter.setSelectChangeListener(new NewReviewNoticeCheckListAdapter.SelectChangeListener() {
            @Override
            public void onSelectChange(int position, boolean isSelected, int selectCount) {
                // selectCount is the total number of selected items, so deselecting the last one
                // (count 0) hides the bar and any selection above zero shows it.
                if (selectCount > 0) {
                    CheckBtnLayoutAnimationHelp.startAnimationShow(check_btn_layout, mListView);
                } else {
                    CheckBtnLayoutAnimationHelp.startAnimationHide(check_btn_layout, mListView);
                }
            }
        });

    }


    /**
     * Offset of the next page to request. 0 means the next reply replaces the list; each
     * successful page adds count, e.g. 0 → 20 → 40.
     */
    int nextListPosition = 0;
    /**
     * Page size sent with every list request.
     */
    int count = 20;
    /**
     * True from onBottomLoad until that page's reply reaches onEventEnd.
     */
    boolean bottomLoading = false;
    /**
     * Marks a refresh that was asked for during a bottom load; when the load's reply arrives, that
     * reply is dropped and the refresh runs from offset 0.
     */
    boolean refreshAfterLoad = false;

    @Override
    public void onBottomLoad(ScrollBottomLoadListView scrollBottomLoadListView) {
        // The flag is set before the request, so a refresh arriving in the meantime is deferred
        // rather than sent alongside it.
        bottomLoading = true;
        pushEventNoDialog(new GetNewReviewNoticeListController(), RenvivoMessage.GET_NEW_NOTICE_LIST_REVIEW, 1, nextListPosition, count);
    }

    @Override
    public void onStartRun(PulldownableListView pulldownableListView) {

        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            // Resetting the offset to 0 now would make the pending bottom page's reply call
            // replaceAll and wipe the earlier rows, so the refresh is only recorded.
            if (bottomLoading) {
                refreshAfterLoad = true;
                return;
            }
            // Offset 0 makes the reply replace the whole list instead of appending.
            nextListPosition = 0;
            pushEventNoDialog(new GetNewReviewNoticeListController(), RenvivoMessage.GET_NEW_NOTICE_LIST_REVIEW, 1, nextListPosition, count);
        } else {
            // When offline, the error view replaces the content only if there are no rows to show;
            // existing rows stay visible.
            if (mAdapter.getCount() == 0) {
                if (iv.getVisibility() == View.VISIBLE) {
                    iv.setVisibility(View.GONE);
                }
                netError.setVisibility(View.VISIBLE);
            }
            // The toast appears only when the error view is not showing, so an empty list gets the
            // error view without a toast.
            if (netError.getVisibility() !=View.VISIBLE)
            Toast.makeText(getActivity(), R.string.network_off, Toast.LENGTH_SHORT).show();
            // Both indicators are ended because either a pull-down or a bottom load may have
            // started this call.
            mListView.endLoad();
            mListView.endRun();
        }
    }


    @Override
    protected void onEventEnd(int it_type, int state, String result) {
        super.onEventEnd(it_type, state, result);
        hideDialog();
        switch (it_type){
            case RenvivoMessage.SETCHECKSTATE_PASS:
                if (state == 0) {
                    // On success the batch collected by submitCheck is removed, and the empty
                    // image is shown if nothing remains.
                    mAdapter.removeAllItem(waitRemoveList);
                    RenvivoToast.showSuccess(getString(R.string.review_notice_check_pass));
                    if (mAdapter.getAllItem().size() == 0) {
                        iv.setVisibility(View.VISIBLE);
                        mListView.hideBottomView();
                    } else {
                        iv.setVisibility(View.GONE);
                        mListView.hideBottomView();
                    }
                }
                // Cleared even when the request failed; otherwise the guard in onClick would keep
                // blocking every later pass or shield.
                waitRemoveList.clear();

                break;
            case RenvivoMessage.SETCHECKSTATE_SHIELD:
                // Same handling as a pass; only the success message differs.
                if (state == 0) {
                    mAdapter.removeAllItem(waitRemoveList);
                    RenvivoToast.showSuccess(getString(R.string.review_notice_shield_s));
                    if (mAdapter.getAllItem().size() == 0) {
                        iv.setVisibility(View.VISIBLE);
                        mListView.hideBottomView();
                    } else {
                        iv.setVisibility(View.GONE);
                        mListView.hideBottomView();
                    }
                }
                waitRemoveList.clear();
                break;
            case RenvivoMessage.GET_NEW_NOTICE_LIST_REVIEW:
                // Any list reply ends the bottom load, including one that is about to be dropped.
                bottomLoading = false;
                // A refresh was deferred while this page loaded: the reply is discarded and
                // onStartRun now requests from offset 0.
                if (refreshAfterLoad) {
                    refreshAfterLoad = false;
                    mListView.endLoad();
                    onStartRun(mListView);
                    break;
                }
                mListView.endLoad();
                mListView.endRun();
                if (state == 0) {
                    try {
                        JSONArray jresult = new JSONArray(result);
                        ArrayList<NewNoticeModel> list = new ArrayList<NewNoticeModel>();
                        for (int i = 0; i < jresult.length(); i ++) {

                            JSONObject jsonObject = jresult.getJSONObject(i);
                            NewNoticeModel model = new NewNoticeModel(jsonObject);
                            list.add(model);
                        }
                        // The threshold is 10 while count is 20, so a page of 15 items still
                        // reports that more can load, while 9 items stops paging.
                        if (list.size() < 10) {
                            mListView.hasMoreLoad(false);
                        } else {
                            mListView.hasMoreLoad(true);
                        }

                        // An empty first page clears the adapter and shows the empty image,
                        // returning before the offset advances so it stays 0.
                        if (list.size() == 0 && nextListPosition == 0) {
                            iv.setVisibility(View.VISIBLE);
                            mAdapter.replaceAll(list);
                            mListView.hideBottomView();
                            return;
                        }
                        iv.setVisibility(View.GONE);
                        mListView.hideBottomView();
                        if (nextListPosition == 0) {
                            mAdapter.replaceAll(list);
                        } else {
                            mAdapter.addAll(list);
                        }
                        // The offset advances by count rather than by the number received: a page
                        // of 15 still moves it from 0 to 20.
                        nextListPosition += count;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewNoticeModel item= (NewNoticeModel) parent.getAdapter().getItem(position);
        // Rows for which the adapter returns no model are ignored.
        if (item == null) return;
        // Request code 2222 is matched again in onActivityResult to apply edits made on the detail
        // screen.
        NewNoticeWebActivity.launch(this,item,mDataInitConfig.isDirector(),0,2222);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request 2222 are applied; a missing "position" extra defaults to -1
        // and is ignored.
        if(requestCode ==2222 && resultCode == Activity.RESULT_OK){
            int position=data.getIntExtra("position",-1);
            String action=data.getStringExtra("action");
            if(position>=0){
                // "replace" swaps in the parcelable model at that row and "delete" removes the
                // row; any other action changes nothing.
                if("replace".equals(action)){
                    NewNoticeModel model=data.getParcelableExtra("data");
                    mAdapter.replaceByPosition(position,model);
                }else if("delete".equals(action)){
                    mAdapter.removeByPosition(position);
                }
            }
        }
    }

    @Override
    public boolean onReload() {
        // Retrying from the error view runs the same path as a pull-down refresh.
        onStartRun(mListView);
        return true;
    }


    @Override
    public void onClick(View v) {
        if (v == check_btn_cancel) {
            // Cancel asks for confirmation before clearing every selection in the adapter.
            ConfirmDialog cd = new ConfirmDialog(getActivity());
            cd.setText(getString(R.string.dialog_is_audit));
            cd.setLeftBtnText(getString(R.string.dialog_is_audit_n));
            cd.setRightBtnText(getString(R.string.dialog_is_audit_y));
            cd.setCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    mAdapter.clearAllSelect();
                }
            });
            cd.show();
        }
        if (v == check_btn_pass) {
            // While waitRemoveList still holds a batch awaiting its reply, new pass requests are
            // ignored, so two batches never overlap.
            if (waitRemoveList.size() > 0) return;
            ConfirmDialog2 cd = new ConfirmDialog2(getActivity());
            cd.setTitle(getString(R.string.news_x5_pass_opt));
            cd.setText(getString(R.string.news_x5_all_visible));
            cd.setRightBtnText(getString(R.string.news_x5_web_pass));
            cd.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    submitCheck(true);
                }
            });
            cd.show();
        }

        if (v == check_btn_block) {
            // Same guard as pass: no shield request while an earlier batch is still pending.
            if (waitRemoveList.size() > 0) return;
            ConfirmDialog2 cd = new ConfirmDialog2(getActivity());
            cd.setTitle(getString(R.string.news_x5_shield_opt));
            cd.setText(getString(R.string.news_x5_shiedld_all_visible));
            cd.setRightBtnText(getString(R.string.dyanmic_check1_shield));
            cd.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    submitCheck(false);
                }
            });
            cd.show();
        }
    }

    /**
     * Joins the ids of the selected items with commas, e.g. ids 3 and 7 give "3,7" once the
     * trailing comma is dropped, and records each of those items in waitRemoveList. With nothing
     * selected the string stays empty, so no request or analytics event is sent.
     */
    private void submitCheck(boolean isPassed) {
        List<NewNoticeModel> list = mAdapter.getAllItem();
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < list.size(); i ++) {
            NewNoticeModel model = list.get(i);
            if (model.isSelect()) {
                ids.append(model.getId());
                ids.append(",");
                waitRemoveList.add(model);
            }
        }
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }

        if (ids.length() > 0) {
            this.isPassed = isPassed;
            if (isPassed) {
                pushEvent(new NewSetCheckStateController(), RenvivoMessage.SETCHECKSTATE_PASS, ids.toString());
                //批量通过，统计一次
                UMengUtils.pushEvent("e_click_notice_audit_batch_pass_or_shield");
            } else {
                pushEvent(new NewSetCheckStateController(), RenvivoMessage.SETCHECKSTATE_SHIELD, ids.toString());
                UMengUtils.pushEvent("e_click_notice_audit_single_pass_or_shield");

            }
            //审核入口统计， 只要进行审核操作，就统计1次
            UMengUtils.pushEvent("e_check_notice_batch");
        }
    }


    /**
     * Items sent in the current batch; onEventEnd removes them from the adapter on success and
     * clears the list after any pass or shield reply.
     */
    boolean isPassed;
    ArrayList<NewNoticeModel> waitRemoveList = new ArrayList<NewNoticeModel>();

    /**
     * 动态通知是否进入选择模式
     *
     * @return
     */
    public boolean isSelectItem() {
        if (check_btn_layout.getVisibility() == View.VISIBLE) { //按钮布局显示时，才是选择状态如果派发了取消选择事件会在此处取消
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration in onViewCreated, so each new view of this
        // fragment registers exactly once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNoticePublish(NewNoticePublishEvent event) {
        //发布回收一条通告
        if (event.isRetract()) {
            // A retracted notice is removed if it is present in the list, and the empty image and
            // footer are then updated from the remaining count.
            if (event.getOldNotice() != null) {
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
            //修改通告成功
            onStartRun(mListView);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNoticePublish(NewNoticePassOrShiledEvent event) {
        // Only type 0 reloads the list; any other type is ignored.
        if(event.type==0) {
            onStartRun(mListView);
        }
    }

}
