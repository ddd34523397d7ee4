/*
 * Shows a paged list of growth records for the logged-in user's baby, with the first page cached
 * locally. On view creation it builds the record controller and adapter, then reads the cache from
 * GrowingStorage, which reports back through onRunEnd. onRunEnd shows any cached rows and requests
 * the first page when online. Replies come to onEventEnd, where type 800 goes to backData to
 * replace or append rows and, for the first page, rewrite the cache. EventBus events, static flags
 * checked in onResume, list gestures and adapter deletions all start reloads or cache rewrites.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.GrowingActivity;
import com.renvivo.parents.activity.GrowingHistoryInfoActivity;
import com.renvivo.parents.adpater.GrowingAdapter;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.event.GetGrowingDynamicEvent;
import com.renvivo.parents.event.RefreshGrowingDynamicEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.storage.GrowingStorage;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrowthDynamicsFragment extends BaseFragment implements GrowingStorage.GrowingStorageCallback, GrowingAdapter.DeleteData {

    private ScrollBottomLoadListView growingListview;
    private ImageView netError;
    private ImageView noData;
    private View view;
    /**
     * Offset of the next page request. Zero marks a first-page load, which decides in backData
     * whether rows replace the list and the cache.
     */
    private int startIndex;
    private GrowingAdapter mGrowingAdapter;

    /*加载控制器*/
    private RecordController mRecordController;
    //max_count : 第一次加载数量，点击加载更多时每次加载数量

    private final int max_count = 20;
    private GrowingStorage growingStorage;
    /**
     * True when storage holds a non-empty first page; when offline it picks a toast over the
     * network-error image.
     */
    private boolean isCache = false;
    /**
     * The item whose delete request is pending, so the success branch can find it; a second delete
     * before the reply overwrites it.
     */
    private RecordModel mDeleteModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated, so the
        // widget fields stay valid.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_growth_dynamics, null);
        }
        // Paired with unregister in onDestroyView, so events only arrive while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View createdView, @Nullable Bundle savedInstanceState) {
        // initView must run first, since initData uses growingListview.
        initView();
        initData();
    }

    private void initView() {
        growingListview = (ScrollBottomLoadListView) view.findViewById(R.id.growingListview);
        netError = (ImageView) view.findViewById(R.id.net_error);
        noData = (ImageView) view.findViewById(R.id.no_data);
    }

    private void initData() {
        /*初始化加载设备*/
        mRecordController = new RecordController(mDataInitConfig, mBasehandler);
        new UserLevelController().init(mDataInitConfig, mBasehandler);
        growingListview.setVisibility(View.VISIBLE);
        // One listener serves both pull-down refresh and scroll-to-bottom paging.
        RefreshListener rs = new RefreshListener();
        growingListview.setOnPullDownListener(rs);
        growingListview.setOnScrollBottomListener(rs);
        mGrowingAdapter = new GrowingAdapter(getActivity(), this);
        growingListview.setAdapter(mGrowingAdapter);
        mGrowingAdapter.clear();
        String group = "";
        // The cache key joins the user name's MD5, the baby id and "grow", so each user and baby
        // pair gets its own cache; if building it throws, the group keeps its initial value.
        try {
            group = MD5.stringToMD5((mDataInitConfig.getUserName()))
                    + mDataInitConfig.getParentLoginData().Baby.id + "grow";
        } catch (Exception e) {
            e.printStackTrace();
        }
        growingStorage = new GrowingStorage(getActivity(), group);
        growingStorage.readGrowingStorage(this);
    }


    @Override
    public void onRunEnd(String group, List<RecordModel> data) {
        growingListview.hideBottomView();
        if (data != null && data.size() > 0) {
            growingListview.endLoad();
            growingListview.endRun();
            //如果成功了之后，就替换数据
            mGrowingAdapter.replaceAll(data);
            isCache = true;
        } else {
            isCache = false;
        }
        if (NetWorkStateUtils.checkNetworkState(RenvivoAppction.getApplication())) {
            // Reset so backData treats the reply as the first page and rewrites the cache.
            startIndex = 0;
            mRecordController.requestDay(800, startIndex, max_count, null);
        } else if (isCache) {
            ToastUtils.showShortToast(R.string.network_off);
        } else {
            growingListview.endRun();
            if(noData.getVisibility() == View.VISIBLE){
                noData.setVisibility(View.GONE);
            }
            netError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /** 当用户名已经改变时候，需要重新获取缓存需要资源*/
        if (GrowingHistoryInfoActivity.isDelData || GrowingActivity.isRefresh) {
            if (GrowingActivity.isRefresh) {
                String group = MD5.stringToMD5(mDataInitConfig.getUserName())
                        + mDataInitConfig.getParentLoginData().Baby.id + "grow";
                if (!growingStorage.getGroup().equals(group)) {
                    growingStorage = new GrowingStorage(getActivity(), group);
                }
            }
            GrowingActivity.isRefresh = false;
            EventBus.getDefault().post(new GetGrowingDynamicEvent(true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetGrowingDynamicEvent(GetGrowingDynamicEvent event) {
        loadViewDate(event.isClearData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGrowingDynamicEvent(RefreshGrowingDynamicEvent event) {
        // If the edited record sits within the first max_count rows, the cached top rows are
        // rewritten. For example, index 5 rewrites the cache, while index 25 leaves it untouched;
        // a full reload from 0 follows either way.
        RecordModel mRecordModel = event.getMRecordModel();
        mGrowingAdapter.replace(mRecordModel);
        int index = mGrowingAdapter.getAllItem().indexOf(mRecordModel);
        if (index >= 0 && index < max_count) {
            List<RecordModel> data = mGrowingAdapter.getTop20Data();
            growingStorage.writeGrowingStorage(data);
            isCache = true;
        }
        loadViewDate(true);
    }

    @Override
    public void delete(RecordModel model) {
        mDeleteModel = model;
        String params = "trailid=" + model.getTrailid();
        mRecordController.send(mDataInitConfig.getUrl("opentrail_deletetrail"), params, 840);
    }

    /**
     * An empty result stops paging, and on the first page it also clears the cache. The no-data
     * image is shown only if the network-error image is not showing. A non-empty first page
     * replaces both list and cache, and later pages are appended.
     */
    private void backData(String response) {
        growingListview.endLoad();
        growingListview.endRun();
        List<RecordModel> models = mRecordController.parserJson(response);
        if (models == null || models.size() == 0) {
            growingListview.hasMoreLoad(false);
            if (startIndex == 0) {
                growingStorage.writeGrowingStorage(null);
                isCache = false;
            }
            if(netError.getVisibility()!= View.VISIBLE){
                growingListview.hideBottomView();
                noData.setVisibility(View.VISIBLE);
            }
        } else {
            noData.setVisibility(View.GONE);
            if (startIndex == 0) {
                growingStorage.writeGrowingStorage(models);
                isCache = true;
                mGrowingAdapter.replaceAll(models);
            } else {
                mGrowingAdapter.addAllItem(models);
            }
            // A full page means more may follow: 20 rows keep paging on, 13 rows stop it.
            growingListview.hasMoreLoad(models.size() >= max_count);
        }
    }

    @Override
    protected void onEventEnd(int type, int errType, String response) {
        switch (type) {
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL:/*请求用户等级信息 */
                mDataInitConfig.mUserLevel = UserLevel.parserData(response);
                break;
            case 800:/*获取动态列表*/
                // errType 0 is success; on failure only the loading indicators stop. The
                // network-error image is hidden in both cases.
                if (errType == 0) {
                    backData(response);
                } else {
                    growingListview.endLoad();
                    growingListview.endRun();
                }
                netError.setVisibility(View.GONE);
                break;
            case RenvivoMessage.MESSAGE_OPENTRAIL_DELETETRAIL:/*请求删除动态*/
                /** 删除成功后刷新数据*/
                growingListview.hideBottomView();
                if (errType != 0) {
                    break;
                }
                // The index is read before removal, because afterwards indexOf would return -1 and
                // the cache rewrite would be skipped.
                int index = mGrowingAdapter.getAllItem().indexOf(mDeleteModel);
                mGrowingAdapter.removeItem(mDeleteModel);
                if(mGrowingAdapter.getAllItem().size()==0){
                    noData.setVisibility(View.VISIBLE);
                }else{
                    noData.setVisibility(View.GONE);
                }
                if (index >= 0 && index < max_count) {
                    List<RecordModel> data = mGrowingAdapter.getTop20Data();
                    growingStorage.writeGrowingStorage(data);
                    isCache = true;
                }
                break;
        }
    }

    public void loadViewDate(boolean isClear) {
        // The offset is the number of rows already shown, so with 40 rows the next request starts
        // at 40. Clearing resets it to 0 and empties the adapter before the request.
        startIndex = mGrowingAdapter.getCount();
        if (isClear) {
            startIndex = 0;
            mGrowingAdapter.clear();
        }
        mRecordController.requestDay(800, startIndex, max_count, null);
    }

    class RefreshListener implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener {

        @Override
        public void onBottomLoad(ScrollBottomLoadListView listView) {
            loadViewDate(false);
        }

        @Override
        public void onStartRun(PulldownableListView listView) {
            growingListview.hideBottomView();
            if (NetWorkStateUtils.checkNetworkState(RenvivoAppction.getApplication())) {
                loadViewDate(true);
            } else {
                growingListview.endRun();
                if (mGrowingAdapter.getCount() > 0) {
                    ToastUtils.showShortToast(R.string.network_off);
                } else {
                    if(noData.getVisibility() == View.VISIBLE){
                        noData.setVisibility(View.GONE);
                    }
                    netError.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
