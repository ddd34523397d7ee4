package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ReviewListAdapter;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.controller.ReviewController;
import com.renvivo.parents.data.ReviewListModel;
import com.renvivo.parents.data.UnreadlistModel;
import com.renvivo.parents.event.RefreshMsgPageClassDynamicCountEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewListActivity extends BaseActivity
        implements ScrollBottomLoadListView.OnScrollBottomListener, PulldownableListView.OnPullDownListener, AdapterView.OnItemClickListener {
    public static final int REVIEW_DETAIL_REQUEST_CODE = 256;

    public static void launch(Context activity) {
        Intent intent = new Intent(activity, ReviewListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.friends_group_msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        initView();
    }

    private ScrollBottomLoadListView reviewlist;
    private ImageView emptyView;

    /**
     * 初始化view
     */
    private void initView() {
        reviewlist = (ScrollBottomLoadListView) findViewById(R.id.leave_list);
        emptyView = (ImageView) findViewById(R.id.iv_empty);

        reviewlist.setOnScrollBottomListener(this);
        reviewlist.setOnPullDownListener(this);
        reviewlist.setOnItemClickListener(this);
        reviewlist.hideBottomView();
        adapter = new ReviewListAdapter(this);
        reviewlist.setAdapter(adapter);
        requestData(true);

        clearReadPoint();
    }

    int start = 0;
    int count = 20;

    private void requestData(boolean dialog) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start", start);
            jsonObject.put("count", count);
            jsonObject.put("verified", mDataInitConfig.getUserstate());

            if (dialog)
                pushEvent(new ReviewController(), RenvivoMessage.GET_REVIEW_LIST, jsonObject);
            else
                pushEventNoDialog(new ReviewController(), RenvivoMessage.GET_REVIEW_LIST, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void clearReadPoint() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("readtype", "falimy");
        map.put("objectid", "");
        pushEventNoDialog(new ReadStateFlagController(), map, RenvivoMessage.READ_STATE_FLAG);
    }

    private ReviewListAdapter adapter;

    @Override
    protected void onEventEnd(int what, int errcode, String msg) {
        super.onEventEnd(what, errcode, msg);
        hideDialog();
        if (what == RenvivoMessage.GET_REVIEW_LIST) {
            reviewlist.endLoad();
            reviewlist.endRun();
            if (errcode == 0) {
                try {
                    JSONArray reviewChild = new JSONArray(msg);
                    ArrayList<ReviewListModel> reviewList = new ArrayList<ReviewListModel>();

                    for (int i = 0; i < reviewChild.length(); i++) {
                        JSONObject jsonObject = reviewChild.getJSONObject(i);
                        ReviewListModel reviewListModel = new ReviewListModel(jsonObject);
                        reviewList.add(reviewListModel);
                    }

                    if (reviewList.size() < count) {
                        reviewlist.hasMoreLoad(false);
                    } else {
                        reviewlist.hasMoreLoad(true);
                    }

                    if (reviewList.size() == 0 && adapter.getAllItem().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        reviewlist.hideBottomView();
                        return;
                    } else {
                        emptyView.setVisibility(View.GONE);
                        if (start == 0) {
                            adapter.replaceAll(reviewList);
                        } else {
                            adapter.addAll(reviewList);
                        }
                        start = start + count;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (what == RenvivoMessage.READ_STATE_FLAG) {
            if (errcode == 0) {
                UnreadlistModel unreadlistModel = mDataInitConfig.getUnreadList();
                unreadlistModel.falimy = 0;
                mDataInitConfig.setUnreadList(unreadlistModel);

                EventBus.getDefault().post(new RefreshMsgPageClassDynamicCountEvent());
            }


        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView listview) {
        requestData(false);
    }

    @Override
    public void onStartRun(PulldownableListView listview) {
        start = 0;
        requestData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReviewListModel item = (ReviewListModel) parent.getAdapter().getItem(position);
        int index = position - reviewlist.getHeaderViewsCount();
        if (null != item) {
            ReviewDetailActivity.launch(this, item, index, REVIEW_DETAIL_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REVIEW_DETAIL_REQUEST_CODE == requestCode && RESULT_OK == resultCode && null != data) {
            ReviewListModel reviewListModel = data.getParcelableExtra("model");
            int position = data.getIntExtra("position", -1);
            if (reviewListModel != null && position != -1) {
                adapter.replaceItem(position, reviewListModel);
            }
        }
    }
}
