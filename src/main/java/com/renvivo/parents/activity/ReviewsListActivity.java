/*
 * Shows a paged list of the reviews recorded for the student passed in the Intent. Each request
 * posts babyid, start and count (20). Pull-down resets start to 0 and the reply replaces the list.
 * Scrolling to the bottom sets start to the number of rows already shown, and the reply is
 * appended. Each reply is parsed into ReviewsModel rows; a page shorter than count turns off
 * further bottom loading.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ReviewsAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.ContactTLModel;
import com.renvivo.parents.data.ReviewsModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewsListActivity extends BaseActivity implements ScrollBottomLoadListView.OnScrollBottomListener, PulldownableListView.OnPullDownListener {
    private BaseController mController;
    ContactTLModel.Parent model = null;

    ScrollBottomLoadListView mList = null;
    ReviewsAdapter mAdapter = null;
    /**
     * Page size. A reply with fewer rows than this means there are no more pages.
     */
    int count = 20;
    /**
     * Offset of the next request. A value of 0 makes initData replace the list instead of
     * appending.
     */
    int start = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews_list);
        model = getIntent().getParcelableExtra("model");
        mList = (ScrollBottomLoadListView) findViewById(R.id.reviews_list);
        mAdapter = new ReviewsAdapter();
        mList.setAdapter(mAdapter);
        mList.setOnPullDownListener(this);
        mList.setOnScrollBottomListener(this);
        setTitleCenterText(getString(R.string.title_review_list));
        request();
    }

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
            object.put("babyid", model.studentid);
            object.put("start", start);
            object.put("count", count);
            // A new controller is built for each request, always replying to mBasehandler.
            mController = new BaseController(mDataInitConfig, mBasehandler);
            mController.send(mDataInitConfig.getUrl("OpenReview_getRecordsOnTeacher"), object, 860);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartRun(PulldownableListView v) {
        // Restarts from the first page. Without network, both list indicators are stopped and an
        // error toast is shown instead of sending a request.
        start = 0;
        mList.hideBottomView();
        if(NetWorkStateUtils.checkNetworkState(this)) {
            request();
        } else{
            mList.endLoad();
            mList.endRun();
            ToastUtils.showLongToastSafe(R.string.review_request_err);
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView v) {
        // Next offset is the number of rows already shown. For example, 40 rows gives start 40.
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

    public static void launch(Context context, ContactTLModel.Parent student) {
        Intent intent = new Intent(context, ReviewsListActivity.class);
        intent.putExtra("model", (android.os.Parcelable) student);
        context.startActivity(intent);
    }

    @Override
    public boolean callbackMessages(Message msg) {

        // Loading indicators are stopped for every reply, before checking which one it is.
        hideDialog();
        mList.hideBottomView();
        mList.endLoad();
        mList.endRun();
        int what = msg.what;
        switch (what) {
            // Only the records reply fills the list; every other message just goes to the
            // superclass.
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
                // A missing field and a JSON null both become an empty string.
                model.content = item.has("content") ? (item.isNull("content") ? "" : item.getString("content")) : "";
                model.id = item.has("id") ? (item.isNull("id") ? "" : item.getString("id")) : "";
                model.date = item.has("date") ? (item.isNull("date") ? "" : item.getString("date")) : "";
                items.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example with count 20: a reply of 7 rows stops bottom loading and clears the footer
        // text, while 20 rows keeps it enabled.
        if (items.size() < count)
        {
            mList.hasMoreLoad(false);
            mList.setText("");
        }
        else
        {
            mList.hasMoreLoad(true);
        }
        // start was reset to 0 by pull-down or the first load, so the old rows are replaced.
        if (start == 0) {
            mAdapter.replaceAll(items);
        } else {
            mAdapter.addAll(items);
        }
    }

}
