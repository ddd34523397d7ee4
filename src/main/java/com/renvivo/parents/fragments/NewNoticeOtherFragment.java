package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renvivo.parents.activity.NewNoticeWebActivity;
import com.renvivo.parents.controller.GetNewNoticeListController;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.event.NewNoticeFilterEvent;
import com.renvivo.parents.event.NewNoticeItemUpdateEvent;
import com.renvivo.parents.event.NewNoticePublishEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoad2ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Third notice list, requested with list value 2. It opens every item with the flag true and logs
 * no type labels.
 */
public class NewNoticeOtherFragment extends BaseFragment implements NewNoticeFragmentHelp.Callback {
    NewNoticeFragmentHelp fragmentHelp;
    /**
     * Filter value from NewNoticeFilterEvent; stays 0 until one arrives.
     */
    int type = 0;

    public static NewNoticeOtherFragment newInstance() {
        NewNoticeOtherFragment fragment = new NewNoticeOtherFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so it survives recreation of the view.
        fragmentHelp = new NewNoticeFragmentHelp(this,this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = fragmentHelp.onCreateView(inflater, container, savedInstanceState);
        fragmentHelp.setShowFooter(true);
        fragmentHelp.setShowUnreadSate(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentHelp.onViewCreated(view,savedInstanceState);
        fragmentHelp.startRun();
        // Paired with the unregister in onDestroyView; EventBus throws on a second register of the
        // same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStartRun(PulldownableListView pulldownListView, int pagerNum, int pageCount) {
        // There is no in-flight guard here, unlike the receive list, so each startRun call sends a
        // request.
        pushEventNoDialog(new GetNewNoticeListController(),RenvivoMessage.GET_NEW_NOTICE_LIST,type,2,pagerNum ,pageCount);
        //请求待办数量
        if(mDataInitConfig.isDirector()){
            // Only directors inside NewNoticeFragment refresh the pending review count.
            Fragment fragment = getParentFragment();
            if(fragment instanceof NewNoticeFragment){
                ((NewNoticeFragment) fragment).onGetReviewCount();
            }
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoad2ListView scrollListView, int pagerNum, int pageCount) {
        pushEventNoDialog(new GetNewNoticeListController(),RenvivoMessage.GET_NEW_NOTICE_LIST,type,2,pagerNum,pageCount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewNoticeModel data = (NewNoticeModel) parent.getAdapter().getItem(position);
        if(data != null){
            NewNoticeWebActivity.launch(this,data,true,2222);
            }
            // Logged on every click, even when the item is null.
            UMengUtils.pushEvent("msg_viewNotice");
    }
    @Override
    protected void onEventEnd(int originalCode, int resultCode, String resultValues) {
        // Only list replies are handled; all other codes are ignored.
        if(originalCode==RenvivoMessage.GET_NEW_NOTICE_LIST){
            fragmentHelp.onEventEnd(resultCode,resultValues);
        }
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNewNoticeFilter(NewNoticeFilterEvent event){
        type = event.type;
        fragmentHelp.startRun();
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNewNoticePublish(NewNoticePublishEvent event){
        // A retract removes the item locally; any other publish reloads the list.
        if(event.isRetract()){
            if(event.getOldNotice() != null){
                fragmentHelp.adapter.removeItem(event.getOldNotice());
            }
        }else{
            fragmentHelp.startRun();
        }

    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNewNoticeItemUpdate(NewNoticeItemUpdateEvent event){
        NewNoticeModel model = event.getNoticeData();
        fragmentHelp.updateItem(model);
    }

}
