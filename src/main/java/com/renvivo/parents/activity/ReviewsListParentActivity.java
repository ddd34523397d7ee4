/*
 * Shows a paged list of reviews for the baby of the logged-in parent, with reviewer name and
 * avatar. Paging matches the teacher list: pages of 20 from offset start, pull-down replaces and
 * bottom load appends. On creation, a parent login also sends a read-state flag for reviews. When
 * the list ends up empty, it shows either a network-off view with a retry or a no-data image.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ReviewsParentAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.data.ReviewsModel;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.NetWorkOffView;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewsListParentActivity extends BaseActivity implements ScrollBottomLoadListView.OnScrollBottomListener, PulldownableListView.OnPullDownListener {
    private BaseController mController;
    private ImageView noDataImg;
    ScrollBottomLoadListView mList = null;
    ReviewsParentAdapter mAdapter = null;
    /**
     * Page size. A reply with fewer rows than this turns off bottom loading.
     */
    int count = 20;
    /**
     * Offset of the next request. A value of 0 replaces the adapter contents.
     */
    int start = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "e_c_Parent_CommentList");
        setContentView(R.layout.activity_reviews_list_parent);
        mList = (ScrollBottomLoadListView) findViewById(R.id.reviews_list);
        noDataImg = findViewById(R.id.no_data);
        mList.setOnScrollBottomListener(this);
        mList.setOnPullDownListener(this);
        mAdapter = new ReviewsParentAdapter();
        mList.setAdapter(mAdapter);
        setTitleCenterText(getString(R.string.title_review_list));

        request();

        // Field initializers run before onCreate, so this value replaces the 0 given where the
        // field is declared.
        suduindex = (Integer) getIntent().getSerializableExtra("suduindex");

        if (mDataInitConfig.isParentLogin()){
            // Marks reviews as read, with readtype "review" and objectid "0".
            HashMap<String, Object> jsonObject = new HashMap<>();
            jsonObject.put("readtype", "review");
            jsonObject.put("objectid", "0");
            pushEventNoDialog(new ReadStateFlagController(),jsonObject,RenvivoMessage.READ_STATE_FLAG);
        }
    }

    int suduindex = 0;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void request() {
        JSONObject object = new JSONObject();
        try {
            // The baby id comes from the parent login data, not from the Intent.
            object.put("babyid", mDataInitConfig.getParentLoginData().Baby.id);
            object.put("start", start);
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new controller is built for each request, always replying to mBasehandler.
        mController = new BaseController(mDataInitConfig, mBasehandler);
        mController.send(mDataInitConfig.getUrl("OpenReview_getRecordsOnParent"), object, 860);
    }

    @Override
    public void onStartRun(PulldownableListView v) {
        // No network check here. An empty offline reply is handled in initData through the
        // network-off view.
        start = 0;
        request();
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView v) {
        // Next offset is the number of rows already shown. For example, 20 rows gives start 20.
        start = mAdapter.getCount();
        request();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleRightText = getString(R.string.title_review_list);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
    }

    public static void launch(Context context, int suduindex) {
        Intent intent = new Intent(context, ReviewsListParentActivity.class);
        intent.putExtra("suduindex",suduindex);
        context.startActivity(intent);
    }

    @Override
    public boolean callbackMessages(Message msg) {

        // Only the progress dialog is hidden for every message. List indicators are stopped in
        // initData, so only after a records reply.
        hideDialog();
        int what = msg.what;
        switch (what) {
            case RenvivoMessage.MESSAGE_OPENREVIEW_GETRECORDSONPARENT:
                initData(msg.obj.toString());
                break;
        }
        return super.callbackMessages(msg);
    }

    private void initData(String json) {
        List<ReviewsModel> items = new ArrayList<ReviewsModel>();
        try {
            JSONArray array = new JSONArray(json);
            JSONObject item = null;
            for (int i = 0; i < array.length(); i++) {
                item = array.getJSONObject(i);
                ReviewsModel model = new ReviewsModel();
                // A missing field and a JSON null both become an empty string; avatarurl fills
                // avatar.
                model.content = item.has("content") ? (item.isNull("content") ? "" : item.getString("content")) : "";
                model.id = item.has("id") ? (item.isNull("id") ? "" : item.getString("id")) : "";
                model.date = item.has("date") ? (item.isNull("date") ? "" : item.getString("date")) : "";
                model.name = item.has("name") ? (item.isNull("name") ? "" : item.getString("name")) : "";
                model.avatar = item.has("avatarurl") ? (item.isNull("avatarurl") ? "" : item.getString("avatarurl")) : "";
                items.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example with count 20: a reply of 20 rows keeps bottom loading on, while 19 or fewer
        // turns it off.
        if (items.size() < count) {
            mList.hasMoreLoad(false);
        } else {
            mList.hasMoreLoad(true);
        }
        // Pull-down and bottom-load indicators are ended before the rows change.
        mList.endLoad();
        mList.endRun();
        if (start == 0) {
            mAdapter.replaceAll(items);
        } else {
            mAdapter.addAll(items);
        }
        // An empty list while offline hides the no-data image and adds a network-off view to
        // page_content. An empty list while online shows the no-data image and clears the footer
        // text.
        if (mAdapter.getCount() == 0) {
            if(!NetworkConnected.isNetworkConnected(this)){
                noDataImg.setVisibility(View.GONE);
                new NetWorkOffView(this, (ViewGroup) findViewById(R.id.page_content), new NetWorkOffView.LoadData() {
                    @Override
                    public void backLoad() {
                        // Retry reloads from offset 0. A null view is passed because onStartRun
                        // does not use it.
                        onStartRun(null);
                    }
                });
            }else{
                noDataImg.setVisibility(View.VISIBLE);
                mList.setText("");
            }
        } else {
            noDataImg.setVisibility(View.GONE);
        }
    }

}
