package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NewNoticeWebActivity;
import com.renvivo.parents.controller.GetNewNoticeListController;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.data.UnreadlistModel;
import com.renvivo.parents.event.NewNoticeFilterEvent;
import com.renvivo.parents.event.NewNoticeItemUpdateEvent;
import com.renvivo.parents.event.NewNoticePublishEvent;
import com.renvivo.parents.event.NewNoticePushEvent;
import com.renvivo.parents.event.NewNoticeUpdateUnreadEvent;
import com.renvivo.parents.event.RefreshUnreadCountEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoad2ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发给我的
 */
public class NewNoticeMyReceiveFragment extends BaseFragment implements NewNoticeFragmentHelp.Callback {
    NewNoticeFragmentHelp fragmentHelp;
    int type = 0;
    /**
     * Set when a first-page request is sent and cleared only when a 336 reply arrives. Further
     * startRun calls are dropped in between, so a request that never ends there blocks later
     * refreshes.
     */
    boolean isStartRunning = false;
    public static NewNoticeMyReceiveFragment newInstance() {
        NewNoticeMyReceiveFragment fragment = new NewNoticeMyReceiveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentHelp = new NewNoticeFragmentHelp(this,this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = fragmentHelp.onCreateView(inflater, container, savedInstanceState);
        // The footer is shown only for directors.
        fragmentHelp.setShowFooter(mDataInitConfig.isDirector());
        // Unlike the other two lists, items here show their unread state.
        fragmentHelp.setShowUnreadSate(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentHelp.onViewCreated(view,savedInstanceState);
        fragmentHelp.startRun();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStartRun(PulldownableListView pulldownListView, int pagerNum, int pageCount) {
        if(isStartRunning){
            return ;
        }
        isStartRunning = true;
        // The fourth argument 1 selects this list; code 336 routes the reply to onEventEnd.
        pushEventNoDialog(new GetNewNoticeListController(),RenvivoMessage.GET_NEW_NOTICE_LIST,type,1,pagerNum,pageCount);
        //请求待办数量
        if(mDataInitConfig.isDirector()){
            Fragment fragment = getParentFragment();
            if(fragment instanceof NewNoticeFragment){
                ((NewNoticeFragment) fragment).onGetReviewCount();
            }
        }
        // Each first-page load also asks for the unread counts to be refreshed.
        EventBus.getDefault().post(new RefreshUnreadCountEvent());

    }

    @Override
    public void onBottomLoad(ScrollBottomLoad2ListView scrollListView, int pagerNum, int pageCount) {
        pushEventNoDialog(new GetNewNoticeListController(),RenvivoMessage.GET_NEW_NOTICE_LIST,type,1,pagerNum,pageCount);
    }
    @Override
    protected void onEventEnd(int originalCode, int resultCode, String resultValues) {
        if(originalCode==RenvivoMessage.GET_NEW_NOTICE_LIST){
            // Bottom-load replies share code 336, so they clear the flag as well.
            isStartRunning = false;
            fragmentHelp.onEventEnd(resultCode,resultValues);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewNoticeModel data = (NewNoticeModel) parent.getAdapter().getItem(position);
        // Type 4 items open nothing, but msg_viewNotice is still logged for every click, including
        // null items.
        if(data != null && data.getType() != 4) {
            // For a parent login, service 2 decides access to the detail page. Each check shows
            // its own payment dialog and stops there.
            if(mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(2)){
                new PaymentDialog(getActivity(),getString(R.string.notice_passed_pay_info_service_detail)).show();
                return;
            }
            if(mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(2)){
                new PaymentDialog(getActivity(),true).show();
                return;
            }

            if(data.getType() == 1){
                UMengUtils.pushEvent("check_notification_detail", "type", "通知");
            }else if(data.getType() == 2){
                UMengUtils.pushEvent("check_notification_detail", "type", "投票");
            }else if(data.getType() == 3){
                UMengUtils.pushEvent("check_notification_detail", "type", "报名");
            }
            UMengUtils.pushEvent("check_notification_detail", "title",data.getTitle());
            // An unread value of 0 is logged as unread, and anything else as read.
            UMengUtils.pushEvent("check_notification_detail", "status", data.getUnread() == 0?"未读":"已读");
            // Here the director flag supplies the third launch argument, where the other lists
            // always pass true.
            NewNoticeWebActivity.launch(this,data,mDataInitConfig.isDirector(),2222);
        }
        UMengUtils.pushEvent("msg_viewNotice");
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNewNoticeFilter(NewNoticeFilterEvent event){
        type = event.type;
        fragmentHelp.startRun();
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNewNoticePublish(NewNoticePublishEvent event){
        if(event.isRetract()){
            if(event.getOldNotice() != null){
                fragmentHelp.adapter.removeItem(event.getOldNotice());
            }
        }else{
            // Any publish that is not a retract, whether edit or new, just reloads.
            fragmentHelp.startRun();
        }

    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNewNoticeItemUpdate(NewNoticeItemUpdateEvent event){
        NewNoticeModel model = event.getNoticeData();
        // The global count drops only when the helper reports a change and the count is above
        // zero, so it never goes below 0. For example, 3 becomes 2 and listeners are notified.
        boolean update = fragmentHelp.updateItem(model);
        if(update){
            if(mDataInitConfig.getUnreadList() != null){
                int unreadSize = mDataInitConfig.getUnreadList().new_notify;
                if(unreadSize > 0){
                    UnreadlistModel unreadList = mDataInitConfig.getUnreadList();
                    unreadList.new_notify = unreadSize - 1;
                    EventBus.getDefault().post(new NewNoticeUpdateUnreadEvent());
                }
            }
        }
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNewNoticePush(NewNoticePushEvent event){
        // A pushed notice reloads through startRun, subject to the isStartRunning guard.
        fragmentHelp.startRun();
    }
}
