/*
 * Lets the user write a text review for the student passed in the Intent and submit it. A click
 * posts babyid and content through the controller. Replies arrive in callbackMessages: the review
 * reply shows a success toast and requests the point system with commend "review". The POINTSYSTEM
 * reply shows any flowers earned, records the flower statistic and closes the screen. The submit
 * button stays disabled from the click until the points reply, or until empty input is rejected.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.ContactTLModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ReviewsActivity.class.getSimpleName();
    private BaseController mController;
    ContactTLModel.Parent model = null;
    private View submit;
    private EditText mContent;
    /**
     * Time in milliseconds of the last accepted submit click, used to debounce repeated taps.
     */
    long start = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this,"e_c_Teacher_Comment");
        setContentView(R.layout.activity_reviews);
        // The student must be present in the "model" extra, since its studentname is read a few
        // lines later.
        model = getIntent().getParcelableExtra("model");
        initView();
        setTitleCenterText(getString(R.string.title_reviews) + model.studentname);
        // Replies go to mBasehandler and reach callbackMessages below.
        mController = new BaseController(mDataInitConfig, mBasehandler);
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
    private void initView() {
        mContent = (EditText) findViewById(R.id.content);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.title_record);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        // The right title button opens the review history for the same student.
        ReviewsListActivity.launch(this, model);
    }

    public static void launch(Context context, ContactTLModel.Parent student) {
        Intent intent = new Intent(context, ReviewsActivity.class);
        // The cast selects the Parcelable overload of putExtra, which onCreate reads back with
        // getParcelableExtra.
        intent.putExtra("model", (android.os.Parcelable) student);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // A click is dropped only if it comes within 2000 ms of the last accepted one while the
        // button is still disabled. Example: accepted at 0 ms, dropped at 1500 ms, accepted again
        // at 2500 ms.
        if((System.currentTimeMillis()-start)<2000 && !submit.isEnabled()){
            return;
        }
        start = System.currentTimeMillis();
        submit.setEnabled(false);
        String content = mContent.getText().toString();
        // Only a zero-length string is rejected, so whitespace-only text is still sent. The button
        // is re-enabled so the user can retry.
        if(content.isEmpty()){
            showToast(getString(R.string.review_content_empty));
            submit.setEnabled(true);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("babyid", model.studentid);
            object.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.send(mDataInitConfig.getUrl("OpenReview_reviewstudent"), object, Boolean.valueOf(false), 859);
    }

    @Override
    public boolean callbackMessages(Message msg) {
        int what = msg.what;
        switch (what) {
            case RenvivoMessage.MESSAGE_OPENREVIEW_REVIEWSTUDENT:
                // Once the review is stored, a point request is sent with commend "review".
                JSONObject object = new JSONObject();
                try {
                    object.put("commend", "review");
                } catch (JSONException e) {
                    e.printStackTrace();
                    submit.setEnabled(true);
                }
                // The success toast appears right away, without waiting for the points reply.
                mController.send(mDataInitConfig.getUrl("pointsystem"), object, 266);
                showToast(getString(R.string.review_s));
                MobclickAgent.onEvent(this,"e_c_Teacher_Comment_Dome");
                break;
            case RenvivoMessage.POINTSYSTEM: //请求加花数
                int count = 0;
                try {
                    // Expects a JSON array whose first object has an integer "flower". On a parse
                    // failure, count stays 0 and no flower toast is shown.
                    JSONArray jsonArray = new JSONArray(msg.obj.toString());
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    count = jsonObject.getInt("flower");
                    if (count > 0 ){
                        RenvivoToast.showSafe("", getString(R.string.review_success_performance_value)+count,R.drawable.toast_flower);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The button is re-enabled and the screen closes whether or not the flower count
                // could be read.
                submit.setEnabled(true);
                FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("remark");
                //成功退出界面。
                finish();
                break;
        }
        return super.callbackMessages(msg);
    }
}
