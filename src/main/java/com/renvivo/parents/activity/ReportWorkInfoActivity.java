/*
 * Shows one user's work statistics for a month and lets the title's right button switch between
 * this month and last month. The user id and name come either from a serialized ReportRankingData
 * extra or from two string extras, and onCreate resolves them before calling super.onCreate. Each
 * month change pushes a GETTEACHERCOUNTMONTH event carrying the month key and userId. onEventEnd
 * takes the first object of the JSON array reply, maps it with Gson and passes it to upDateData,
 * which fills every count view. The month field holds the last requested key, so switching to a
 * month already loaded sends no request.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetReportWorkInfoController;
import com.renvivo.parents.data.ReportRankingData;
import com.renvivo.parents.data.ReportWorkInfoData;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.title.OldTitleHolder;
import com.renvivo.parents.view.title.TitleHelp;
import com.google.gson.Gson;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportWorkInfoActivity extends BaseActivity {

    /**
     * Set only by the model overload of launch; when null, the avatar is never loaded and id and
     * name come from plain string extras.
     */
    ReportRankingData model;
    private TextView loginnum;
    private TextView dynamicnum;
    private TextView dynamicnum_video;
    private TextView commentnum;
    private TextView messagenum;
    private TextView sharenum;
    private TextView notifynum;
    private TextView homeworknum;
    private TextView review;
    private TextView my_ranking;
    private TextView my_value;
    private TextView name;
    private String userId;
    private String userName;

    /**
     * The model must be Serializable, because onCreate reads it back with getSerializableExtra
     * under the same "model" key.
     */
    public static void launch(Activity activity, ReportRankingData model) {
        Intent intent = new Intent(activity, ReportWorkInfoActivity.class);
        intent.putExtra("model", model);
        activity.startActivity(intent);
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


    /**
     * Opens the screen without a model, so initView loads no avatar.
     */
    public static void launch(Activity activity, String userId, String userName) {
        Intent intent = new Intent(activity, ReportWorkInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        activity.startActivity(intent);
    }

    /**
     * Month key format: a four-digit year, a dash and a two-digit month; the same format is used
     * for this month and last month so the keys can be compared with equals.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
    /**
     * True while the current month is shown; it starts true to match the request onCreate makes.
     */
    boolean isCurrentMonth = true;

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = true;
        // Reads userName, which onCreate assigns before super.onCreate runs.
        activityAttribute.titleContentText = String.format(getString(R.string.performance_cur_value), userName);
        // The right button always names the month that is not shown, so it starts as "last month".
        activityAttribute.titleRightText = getString(R.string.last_month);

    }

    @Override
    protected void onRightTitleClick(View view) {
        // Flip first, so the label and the request below describe the month now being shown.
        isCurrentMonth = !isCurrentMonth;
        ((OldTitleHolder) titleHelp.getViewHolder()).mRightText.setText(isCurrentMonth ? getString(R.string.last_month) : getString(R.string.this_month));

        if (isCurrentMonth) {
            String tempMonth = sf.format(new Date());
            // The request goes out only when the computed key differs from the one last requested.
            if (!month.equals(tempMonth)) {
                month = tempMonth;
                pushEvent(new GetReportWorkInfoController(), RenvivoMessage.GETTEACHERCOUNTMONTH, month, userId);
            }
            setTitleCenterText(String.format(getString(R.string.performance_cur_value), userName));
        } else {
            // Calendar.add wraps across the year, so going back from January gives December of the
            // previous year.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            String tempMonth = sf.format(cal.getTime());
            if (!month.equals(tempMonth)) {
                month = tempMonth;
                pushEvent(new GetReportWorkInfoController(), RenvivoMessage.GETTEACHERCOUNTMONTH, month, userId);
            }
            setTitleCenterText(String.format(getString(R.string.performance_last_value), userName));
        }


    }

    /**
     * Last requested month key; set in onCreate before the first request and compared in
     * onRightTitleClick.
     */
    private String month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A model extra wins over the userId and userName extras when both are present.
        model = (ReportRankingData) getIntent().getSerializableExtra("model");
        if (model != null) {
            userId = model.getId();
            userName = model.getName();
        } else {
            userId = getIntent().getStringExtra("userId");
            userName = getIntent().getStringExtra("userName");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_workinfo);
        initView();
        month = sf.format(new Date());
        pushEvent(new GetReportWorkInfoController(), RenvivoMessage.GETTEACHERCOUNTMONTH, month, userId);
    }

    /**
     * 初始化view
     */
    private void initView() {
        loginnum = (TextView) findViewById(R.id.login_count);
        dynamicnum = (TextView) findViewById(R.id.publish_dynamic_img_count);
        dynamicnum_video = (TextView) findViewById(R.id.publish_dynamic_video_count);
        commentnum = (TextView) findViewById(R.id.comment_dynamic_count);
        messagenum = (TextView) findViewById(R.id.send_msg_count);
        sharenum = (TextView) findViewById(R.id.share_count);
        notifynum = (TextView) findViewById(R.id.atcion_count);
        homeworknum = (TextView) findViewById(R.id.homework_count);
        review = (TextView) findViewById(R.id.dp_count);
        my_ranking = (TextView) findViewById(R.id.my_ranking);
        my_value = (TextView) findViewById(R.id.my_values);
        name = (TextView) findViewById(R.id.name);
        name.setText(userName);
        CircleImageView circleImageView = (CircleImageView) findViewById(R.id.head);
        // Parent logins get the parent placeholder and all others the teacher one; with no model
        // the image view keeps its layout default.
        if (model != null && mDataInitConfig.isParentLogin()) {
            LoadBitmap.setBitmapEx(circleImageView, model.getAvatarurl(), R.drawable.parent_default_avatar);
        } else if (model != null) {
            LoadBitmap.setBitmapEx(circleImageView, model.getAvatarurl(), R.drawable.teacher_default_avatar);
        }
    }

    /**
     * 更新数据
     */
    private void upDateData(ReportWorkInfoData reportWorkInfoData) {
        loginnum.setText(String.format(getString(R.string.frequency), reportWorkInfoData.getContent().getLoginnum()));
        // Post count shown is image posts plus video posts, with null or empty text counted as
        // zero; for example "3" and "" give 3 + 0 = 3. Both values must be integer text.
        int dynamic = Integer.parseInt(TextUtils.isEmpty(reportWorkInfoData.getContent().getDynamicnum()) ? "0" : reportWorkInfoData.getContent().getDynamicnum()) + Integer.parseInt(TextUtils.isEmpty(reportWorkInfoData.getContent().getDynamicnum_video()) ? "0" : reportWorkInfoData.getContent().getDynamicnum_video());

        dynamicnum.setText(String.format(getString(R.string.article), String.valueOf(dynamic)));
        // The video count is shown as received, without the empty-to-zero rule used for the sum.
        dynamicnum_video.setText(String.format(getString(R.string.article), reportWorkInfoData.getContent().getDynamicnum_video()));

        commentnum.setText(String.format(getString(R.string.article), reportWorkInfoData.getContent().getCommentnum()));
        messagenum.setText(String.format(getString(R.string.article), reportWorkInfoData.getContent().getMessagenum()));
        sharenum.setText(String.format(getString(R.string.frequency), reportWorkInfoData.getContent().getSharenum()));
        notifynum.setText(String.format(getString(R.string.piece), reportWorkInfoData.getContent().getNotifynum()));
        homeworknum.setText(String.format(getString(R.string.piece), reportWorkInfoData.getContent().getHomeworknum()));
        String reviewText = reportWorkInfoData.getContent().getReview();
        review.setText(String.format(getString(R.string.article), reviewText));
        // Rank and activity value are set as raw strings, without a format resource.
        my_ranking.setText(reportWorkInfoData.getRank());
        my_value.setText(reportWorkInfoData.getActivevalue());

    }

    /**
     * 请求结束，成功时刷新数据
     */
    @Override
    protected void onEventEnd(int what, int errcode, String msg) {
        super.onEventEnd(what, errcode, msg);
        // Failed responses and other event types leave the views as they were.
        if (what == RenvivoMessage.GETTEACHERCOUNTMONTH && errcode == 0) {
            try {
                JSONArray reportRankingins = new JSONArray(msg);
                // Only the first array element is used; an empty array throws JSONException, which
                // is logged and leaves the views unchanged.
                JSONObject jsonObject = reportRankingins.getJSONObject(0);
                Gson gson = new Gson();
                // The object is turned back into text so Gson can map it onto ReportWorkInfoData.
                ReportWorkInfoData reportWorkInfoData = gson.fromJson(jsonObject.toString(), ReportWorkInfoData.class);
                upDateData(reportWorkInfoData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
