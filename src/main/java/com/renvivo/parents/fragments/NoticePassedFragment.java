/*
 * Shows a paged list of notices, fetched as plain notifications or, when the isCheck argument is
 * set, as a verification list. Once the view exists it builds a per-account cache name, reads the
 * cached first page through NoticeStorage and then refreshes from the network; each resume
 * refreshes again. Server answers reach onEventEnd, which replaces the list and rewrites the cache
 * for the first page, or appends later pages. Clicking a row may open a payment dialog for
 * parents; otherwise it marks the notice read, sends its id to the server and opens the detail
 * screen, whose result replaces or removes that row.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NoticeDetailActivity;
import com.renvivo.parents.adpater.NotifyAdapter;
import com.renvivo.parents.controller.GetVerifyListsController;
import com.renvivo.parents.controller.KinderNotifyController;
import com.renvivo.parents.controller.ParentsReadNoticeController;
import com.renvivo.parents.data.NotifyDataItem;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.storage.NoticeStorage;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.view.NetWorkErrView;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticePassedFragment extends BaseFragment implements NetWorkErrView.ReloadListener,
        PulldownableListView.OnPullDownListener,
        ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener,
        NoticeStorage.NoticeStorageCallback {

    NetWorkErrView netError;
    private NotifyAdapter mAdapter;

    private ScrollBottomLoadListView mListView;
    private NoticeStorage noticeStorage;

    private boolean isCheck = false;

    /**
     * Both values are read back in onCreateView, where a missing suduIndex becomes -1 and a
     * missing isCheck becomes false.
     */
    public static NoticePassedFragment newInstance( int suduIndex, boolean isCheck) {
        Bundle bundle = new Bundle();
        bundle.putInt("suduIndex",suduIndex);
        bundle.putBoolean("isCheck",isCheck);
        NoticePassedFragment passedFragment = new NoticePassedFragment();
        passedFragment.setArguments(bundle);
        return passedFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_notice_passed_blocked, container, false);

        // Assumes the fragment was built by newInstance, since getArguments() is used without a
        // null check.
        suduIndex = getArguments().getInt("suduIndex",-1);
        isCheck = getArguments().getBoolean("isCheck",false);

        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // The cache name is the MD5 of the user name plus the baby id for parents or the school id
        // for teachers, then "notify3". For example, the same parent with two babies gets two
        // separate caches.
        String assignName = mDataInitConfig.getUserName();
        String md5Name = MD5.stringToMD5(assignName);
        if (mDataInitConfig.isParentLogin()) {
            // 如果是家长
            md5Name += mDataInitConfig.getParentLoginData().Baby.id+"notify3";
        } else {
            // 如果是教师
            md5Name += mDataInitConfig.getTeacherLoginData().schoolid+"notify3";
        }
        noticeStorage = new NoticeStorage(getActivity(), md5Name);
        lazyLoad();
    }

    @Override
    public void onLazyLoad() {
        // This fragment is the storage callback, so the cached list arrives in onRunEnd, which
        // then starts the network refresh.
        noticeStorage.readNoticeStorage(this);
    }

    private void initView(View view){
        mListView = (ScrollBottomLoadListView) view.findViewById(R.id.notify_list);
        netError = (NetWorkErrView) view.findViewById(R.id.net_error);
        netError.setReloadListener(this);

        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);
        mAdapter = new NotifyAdapter(getActivity());
        mListView.setAdapter(mAdapter);


        // The empty-state image, shown in place of the list when the first page comes back empty.
        iv = (ImageView) view.findViewById(R.id.no_data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view argument is unused by onStartRun, so null is passed and every resume reloads
        // from offset 0.
        onStartRun(null);
        // Redraws rows whose unread flag was cleared by a click before the detail screen opened.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        // Unlike a refresh, this keeps nextListPosition, so it asks for the page after the last
        // one received.
        requestData();
        MobclickAgent.onEvent(getActivity(),"e_s_no_refresh_up");//统计拉到底的次数
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            // 网络有效
            nextListPosition = 0;
            requestData();
            MobclickAgent.onEvent(getActivity(),"e_s_no_reload");//统计刷新的次数
        } else {
            // Offline with nothing on screen, the error view replaces the empty image; with rows
            // shown, only a toast is given. No request is sent, so both loading indicators are
            // stopped here.
            if(mAdapter.getCount() == 0){
                if(iv.getVisibility() == View.VISIBLE) {
                    iv.setVisibility(View.GONE);
                }
                netError.setVisibility(View.VISIBLE);
            }
            if (netError.getVisibility() != View.VISIBLE) {
                Toast.makeText(getActivity(), R.string.network_off,Toast.LENGTH_SHORT).show();
            }

            mListView.endLoad();
            mListView.endRun();
        }
    }

    /**
     * Offset of the next page to ask for, moved forward only after a successful answer; count is
     * the page size.
     */
    int nextListPosition = 0;
    int count = 20;

    /**
     * Only passed on to the detail screen.
     */
    public int suduIndex = 0;
    // The offset of the page last asked for: the first page's answer replaces the list, however
    // often it was asked for (on resume and after the cached list) before an answer came.
    private int requestedPosition = 0;

    private void requestData() {
        requestedPosition = nextListPosition;
        if (!isCheck)
        {
            HashMap<String, String> map = new HashMap<>();
            map.put("start", nextListPosition+"");
            map.put("count", count+"");
            pushEventNoDialog(new KinderNotifyController(), map, RenvivoMessage.KINDER_NOTIFY_ACTION);
            return;
        }else {

            // The verification list takes offset and count positionally, after two fixed values.
            pushEventNoDialog(new GetVerifyListsController(), RenvivoMessage.GETVERIFYLISTS, 2, 2, nextListPosition, count);
        }
    }

    private ImageView iv;

    @Override
    protected void onEventEnd(int tag, int flag, String resInfo) {
        super.onEventEnd(tag, flag, resInfo);
        hideDialog();
        // Other tags, such as the read notice sent from onItemClick, get no list handling here.
        if (tag == RenvivoMessage.KINDER_NOTIFY_ACTION || tag == RenvivoMessage.GETVERIFYLISTS) {
            // Indicators stop before the flag is checked, so a failed request (non-zero flag)
            // leaves the list unchanged but not loading.
            mListView.endLoad();
            mListView.endRun();
            if (flag == 0) {
                try {
                    JSONArray array = new JSONArray(resInfo);
                    ArrayList<NotifyDataItem> list = new ArrayList<NotifyDataItem>();
                    JSONObject jsonObject;
                    for (int i = 0; i<array.length(); i++) {
                        jsonObject = array.getJSONObject(i);
                        NotifyDataItem item = new NotifyDataItem(jsonObject);
                        list.add(item);
                    }


                    // A page of 9 items turns bottom loading off; 10 or more keeps it on, although
                    // pages ask for 20.
                    if (list.size()<10) {
                        mListView.hasMoreLoad(false);
                    } else {
                        mListView.hasMoreLoad(true);
                    }

                    // An empty first page clears the cache with null and returns before the offset
                    // advances. An empty later page falls through, appends nothing and still moves
                    // the offset.
                    if( list.size() == 0 && requestedPosition == 0){
                        iv.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        noticeStorage.writeNoticeStorage(null);
                        return;
                    }else{
                        iv.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }

                    // Only the first page is written to the cache, so the cache never holds
                    // appended pages.
                    if (requestedPosition == 0) {
                        mAdapter.replaceAll(list);
                        noticeStorage.writeNoticeStorage(list);
                    } else {
                        mAdapter.addAll(list);
                    }
                    // For example, an answer to offset 20 with count 20 sets the next offset to
                    // 40. Basing it on requestedPosition means repeated first-page answers keep it
                    // at 20.
                    nextListPosition = requestedPosition+count;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The item comes from the parent's adapter because pos counts list header views.
        NotifyDataItem item = (NotifyDataItem) parent.getAdapter().getItem(pos);
        if (item == null) {
            return ;
        }

        // Teachers skip both checks. Parents without service 4 are asked to pay; parents for whom
        // isExpiredSoon(4) returns false get the other dialog form.
        if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(4)) {
            PaymentDialog paymentDialog = new PaymentDialog(getActivity(), getString(R.string.notice_passed_pay_info_service_detail));
            paymentDialog.show();
            return ;
        }

        if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(4)) {
            PaymentDialog paymentDialog = new PaymentDialog(getActivity(), true);
            paymentDialog.show();
            return ;
        }

        String id2 = item.getId();
        MobclickAgent.onEvent(getActivity(),"e_s_no_detail");//数量统计
        pushEventNoDialog(new ParentsReadNoticeController(), RenvivoMessage.NOTICE_SEND_TO_TEACHER, new Object[]{id2});

        // Computed before the unread flag is cleared, so the detail screen gets the state from
        // before the click.
        boolean isRead = !"1".equals(item.getUnread());

        item.setUnread("0");
        mAdapter.notifyDataSetChanged();


        // Subtracting the headers gives the adapter index that onActivityResult later passes to
        // replaceByPosition or removeByPosition.
        NoticeDetailActivity.launch(this, item, pos - mListView.getHeaderViewsCount(), suduIndex, isRead,1);
    }

    @Override
    public void onRunEnd(String tag, ArrayList<NotifyDataItem> list) {
        // A cached list is shown only when it has rows, and a refresh always follows, whether
        // online or not.
        if (list != null && list.size() > 0) {
            mListView.endLoad();
            mListView.endRun();
            mAdapter.replaceAll(list);
        }
        onStartRun(mListView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A missing position comes back as -1 and is ignored, as are actions other than replace
        // and delete.
        if (requestCode == 3012 && resultCode == Activity.RESULT_OK) {
            int pos = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
            if (pos < 0) {
                return ;
            }

            if ("replace".equals(action)) {
                NotifyDataItem item2 = (NotifyDataItem) data.getSerializableExtra("data");
                mAdapter.replaceByPosition(pos, item2);
            } else if ("delete".equals(action)) {
                mAdapter.removeByPosition(pos);
            }

        }
    }


    @Override
    public boolean onReload() {
        // Retries the same refresh path as a pull-down and reports the reload as handled.
        onStartRun(mListView);
        return true;
    }

}
