package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.NewNoticeWebActivity;
import com.renvivo.parents.controller.GetNewNoticeListController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.event.NewNoticeFilterEvent;
import com.renvivo.parents.event.NewNoticeItemUpdateEvent;
import com.renvivo.parents.event.NewNoticePublishEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoad2ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  我发布的
 */
public class NewNoticeMyPostFragment extends BaseFragment implements NewNoticeFragmentHelp.Callback {
    /**
     * All list behaviour lives in the helper; this fragment only supplies the request parameters
     * and reacts through the Callback methods and bus events.
     */
    NewNoticeFragmentHelp fragmentHelp;
    /**
     * Filter value taken from NewNoticeFilterEvent and sent with every list request; stays 0 until
     * such an event arrives.
     */
    int type = 0;

    public static NewNoticeMyPostFragment newInstance() {
        NewNoticeMyPostFragment fragment = new NewNoticeMyPostFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the helper and its state outlive destruction and
        // recreation of the view.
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
        // Registered here and unregistered in onDestroyView so each view holds exactly one
        // registration; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStartRun(PulldownableListView pulldownListView, int pagerNum, int pageCount) {
        // Code 336 is what onEventEnd routes back to the helper. The fourth argument is 0 here,
        // while the receive and other lists pass 1 and 2.
        pushEventNoDialog(new GetNewNoticeListController(),RenvivoMessage.GET_NEW_NOTICE_LIST,type,0,pagerNum,pageCount);
        //请求待办数量
        if(mDataInitConfig.isDirector()){
            // Only directors refresh the pending review count, and only when hosted inside
            // NewNoticeFragment.
            Fragment fragment = getParentFragment();
            if(fragment instanceof NewNoticeFragment){
                ((NewNoticeFragment) fragment).onGetReviewCount();
            }
        }

    }

    @Override
    public void onBottomLoad(ScrollBottomLoad2ListView listView, int pagerNum, int pageCount) {
        pushEventNoDialog(new GetNewNoticeListController(),RenvivoMessage.GET_NEW_NOTICE_LIST,type,0,pagerNum,pageCount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewNoticeModel data = (NewNoticeModel) parent.getAdapter().getItem(position);
        if(data != null){
        // Types 1 to 3 each log a label; any other type logs none but still opens the page.
        if(data.getType() == 1){
            UMengUtils.pushEvent("my_notification_type", "type", "通知");
        }else if(data.getType() == 2){
            UMengUtils.pushEvent("my_notification_type", "type", "投票");
        }else if(data.getType() == 3){
            UMengUtils.pushEvent("my_notification_type", "type", "报名");
        }
            UMengUtils.pushEvent("msg_viewNotice");
            NewNoticeWebActivity.launch(this,data,true,2222);
        }

    }

    @Override
    protected void onEventEnd(int originalCode, int resultCode, String resultValues) {
        // First-page and bottom-load replies both arrive under 336.
        if(originalCode==RenvivoMessage.GET_NEW_NOTICE_LIST){
            fragmentHelp.onEventEnd(resultCode,resultValues);
        }
        // The local statistics save at the end runs for every 266 reply, whatever the result code.
        if(originalCode == RenvivoMessage.POINTSYSTEM){
            // The points reply is parsed only on success and outside the parent app. It is
            // expected to be a JSON array whose first object holds an int "flower".
            if (resultCode==0 && !RenvivoAppction.isParentApp ) {

                try {
                    JSONArray data = new JSONArray(resultValues);
                    JSONObject object = data.getJSONObject(0);
                    int flowerCount = object.getInt("flower");
                    // A positive count is shown in the toast and posts the flower task event; zero
                    // or less shows only the success title. A malformed reply is only printed.
                    if(flowerCount > 0){
                        RenvivoToast.showSafe(getString(R.string.send_successful),String.format(getString(R.string.new_notice_performance_value),flowerCount),R.drawable.toast_flower);
                        EventBus.getDefault().post(new FlowerTaskEvent((byte) 9));
                    }else {
                        RenvivoToast.showSafe(getString(R.string.send_successful),"",0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            //添加统计
            FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_notice");


        }
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNewNoticeFilter(NewNoticeFilterEvent event){
        type = event.type;
        fragmentHelp.startRun();
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNewNoticePublish(NewNoticePublishEvent event){
        // A retract removes the item locally without reloading; a null old notice is ignored.
        if(event.isRetract()){
            if(event.getOldNotice() != null){
                fragmentHelp.adapter.removeItem(event.getOldNotice());
            }
        }else{
            // An edit only reloads. A new notice also reloads and asks for points with
            // "addNotify", whose reply comes back as code 266.
            if(event.isEditModel()){
                fragmentHelp.startRun();
            }else {
                fragmentHelp.startRun();
                pushEventNoDialog(new PointSystemController(),RenvivoMessage.POINTSYSTEM,"addNotify");
            }

        }

    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onNewNoticeItemUpdate(NewNoticeItemUpdateEvent event){
        NewNoticeModel model = event.getNoticeData();
        // The return value is not needed here, since this list keeps no unread count.
        fragmentHelp.updateItem(model);
    }
}
