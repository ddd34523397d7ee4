/*
 * Runs the flower sign-in screen: it reads baby info from the intent, binds the views, then sends
 * up to four requests: baby info (only when the passed info is missing or has no student flower),
 * user level, sign-in records and the sign task. Every response comes back through onEventEnd,
 * which branches on the request type. The user level sets the flower count. The records mark
 * calendar dates and light reward boxes. The sign task fills in box scores, then shows the sign
 * container and runs the frame animation that finally reveals the success view. The calendar
 * arrows change the month and refresh the date label from the calendar each time.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetFlowerInfoController;
import com.renvivo.parents.controller.ParentGetBabyinfoV4Controller;
import com.renvivo.parents.controller.SignInController;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.data.ParentHomeNewBabyInfo;
import com.renvivo.parents.data.SignInRecordingModel;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.FrameAnimation;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.CalendarView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSigninActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shows the user's flower total; it is only overwritten when the user-level response carries a
     * non-empty value.
     */
    private TextView flowerNum;
    private TextView calendarDate;
    private CalendarView calendarView;
    private TextView tvSignScore;

    /**
     * Each of the four reward groups has a treasure box, a flower icon and a score label. Their
     * selected state is set together by setSignInInfoView, and their scores by the sign-task
     * response.
     */
    private ImageView signInTreasureBox01;
    private ImageView signInFlower01;
    private TextView signInFlowernum01;

    private ImageView signInTreasureBox02;
    private ImageView signInFlower02;
    private TextView signInFlowernum02;

    private ImageView signInTreasureBox03;
    private ImageView signInFlower03;
    private TextView signInFlowernum03;

    private ImageView signInTreasureBox04;
    private ImageView signInFlower04;
    private TextView signInFlowernum04;

    /**
     * Hosts the sign-in frame animation; once the animation ends it is left on a fixed final
     * drawable.
     */
    private ImageView iv_anim;

    /**
     * Hidden until the sign-task response has been parsed; then it is shown together with the
     * score.
     */
    private LinearLayout llSignContainer;
    private View signSuccessfulView;

    /**
     * Taken from the intent extra, and replaced when the baby-info response parses;
     * requestBabyInfoData only asks the server when this is null or has an empty student flower.
     */
    private ParentHomeNewBabyInfo parentbabyinfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_signin);

        // initView issues the baby-info, user-level and record requests itself, so the sign-task
        // request below goes out after those three.
        initView();

        requestFlowerNumInfo();
    }

    private void requestFlowerNumInfo() {

        // This is the only request sent with pushEvent rather than pushEventNoDialog; its response
        // triggers the score display and animation.
        pushEvent(new GetFlowerInfoController(),RenvivoMessage.OPENUSER_GETSIGNTASK);
    }


    private void initView(){

        // Null when the activity was started through the overload that puts no extra, which forces
        // a baby-info request.
        parentbabyinfo = (ParentHomeNewBabyInfo) getIntent().getSerializableExtra("parentbabyinfo");

        iv_anim = (ImageView)findViewById(R.id.iv_anim);

        llSignContainer = findViewById(R.id.ll_sign_container);

        flowerNum = (TextView) findViewById(R.id.tv_flower_num);
        signSuccessfulView = findViewById(R.id.ll_sign_successful);
        ImageView calendarLeft = (ImageView) findViewById(R.id.calendar_left);
        ImageView calendarRight = (ImageView) findViewById(R.id.calendar_right);
        calendarDate = (TextView)findViewById(R.id.calendar_date);
        RelativeLayout iv_sign_in_rule = (RelativeLayout)findViewById(R.id.iv_sign_in_rule);
        calendarView = (CalendarView)findViewById(R.id.calendar_view);
        tvSignScore = (TextView)findViewById(R.id.tvSignScore);
        signInTreasureBox01 = (ImageView)findViewById(R.id.iv_sign_in_treasure_box01);
        signInFlower01 = (ImageView)findViewById(R.id.iv_sign_in_flower01);
        signInFlowernum01 = (TextView)findViewById(R.id.tv_sign_in_flowernum01);
        signInTreasureBox02 = (ImageView)findViewById(R.id.iv_sign_in_treasure_box02);
        signInFlower02 = (ImageView)findViewById(R.id.iv_sign_in_flower02);
        signInFlowernum02 = (TextView)findViewById(R.id.tv_sign_in_flowernum02);
        signInTreasureBox03 = (ImageView)findViewById(R.id.iv_sign_in_treasure_box03);
        signInFlower03 = (ImageView)findViewById(R.id.iv_sign_in_flower03);
        signInFlowernum03 = (TextView)findViewById(R.id.tv_sign_in_flowernum03);
        signInTreasureBox04 = (ImageView)findViewById(R.id.iv_sign_in_treasure_box04);
        signInFlower04 = (ImageView)findViewById(R.id.iv_sign_in_flower04);
        signInFlowernum04 = (TextView)findViewById(R.id.tv_sign_in_flowernum04);

        calendarLeft.setOnClickListener(this);
        calendarRight.setOnClickListener(this);
        iv_sign_in_rule.setOnClickListener(this);

        // Seeds the month label from the calendar's own current month so the two start in
        // agreement.
        String dateStr = calendarView.getYearAndmonth();
        calendarDate.setText(dateStr);

        requestBabyInfoData();
        requestSignInRecordsData();
    }


    private void startAnmi(){
        // Frames come from getRes; the listener reacts only to the end of the animation, and the
        // start and repeat callbacks do nothing.
        FrameAnimation frameAnimation = new FrameAnimation(iv_anim, getRes(), 35, false);
        frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationRepeat() {

            }

            @Override
            public void onAnimationEnd() {
                // Pins a fixed drawable after the last frame, then reveals the sign-success view.
                iv_anim.setBackgroundResource(R.drawable.iocn_sign_in_17);
                signSuccessfulView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * @param day -1 未达到任何奖励档位；0~3 已达到的最高奖励档位（依次点亮第1~4个宝箱）
     */
    private void setSignInInfoView(int day){
        // Each higher tier selects every box below it as well, e.g. tier 2 selects groups 1 to 3;
        // case -1 clears only the first group.
        switch (day){
            case -1:
                signInTreasureBox01.setSelected(false);
                signInFlower01.setSelected(false);
                signInFlowernum01.setSelected(false);
                break;
            case 0:
                signInTreasureBox01.setSelected(true);
                signInFlower01.setSelected(true);
                signInFlowernum01.setSelected(true);
                break;
            case 1:
                signInTreasureBox01.setSelected(true);
                signInFlower01.setSelected(true);
                signInFlowernum01.setSelected(true);
                signInTreasureBox02.setSelected(true);
                signInFlower02.setSelected(true);
                signInFlowernum02.setSelected(true);
                break;
            case 2:
                signInTreasureBox01.setSelected(true);
                signInFlower01.setSelected(true);
                signInFlowernum01.setSelected(true);
                signInTreasureBox02.setSelected(true);
                signInFlower02.setSelected(true);
                signInFlowernum02.setSelected(true);
                signInTreasureBox03.setSelected(true);
                signInFlower03.setSelected(true);
                signInFlowernum03.setSelected(true);
                break;
            case 3:
                signInTreasureBox01.setSelected(true);
                signInFlower01.setSelected(true);
                signInFlowernum01.setSelected(true);
                signInTreasureBox02.setSelected(true);
                signInFlower02.setSelected(true);
                signInFlowernum02.setSelected(true);
                signInTreasureBox03.setSelected(true);
                signInFlower03.setSelected(true);
                signInFlowernum03.setSelected(true);
                signInTreasureBox04.setSelected(true);
                signInFlower04.setSelected(true);
                signInFlowernum04.setSelected(true);
                break;
        }

    }

    private void requestBabyInfoData() {
        if (parentbabyinfo == null || TextUtils.isEmpty(parentbabyinfo.getStudent_flower())){
            pushEventNoDialog(new ParentGetBabyinfoV4Controller(),RenvivoMessage.GET_OPENUSER_STUDENTINFO_V4);
        }

        // The user-level request is sent every time, whatever the baby info holds.
        pushEventNoDialog(new UserLevelController(),RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
    }

    private void requestSignInRecordsData() {
        pushEventNoDialog(new SignInController(),RenvivoMessage.GET_OPENPOINTS_RECORDS_V4);
    }

    private int[] getRes() {
        // Resolves the sign_anim array resource into drawable ids; an entry that is not a resource
        // becomes -1.
        TypedArray ta = getResources().obtainTypedArray(R.array.sign_anim);
        int len = ta.length();
        int[] resId = new int[len];
        for(int i = 0; i < len; i++) {
            resId[i] = ta.getResourceId(i, -1);
        }
        // A TypedArray must be recycled after use; the ids were already copied into the int array.
        ta.recycle();
        return resId;
    }


    @SuppressLint("SetTextI18n")
    private void setSignScore(String sign_score){
        // Prefixes the raw server string, e.g. "12" shows as " + 12".
        tvSignScore.setText(" + "+sign_score);
    }

    @SuppressLint("SetTextI18n")
    private void setThreadDayInfo(int score){

        // An int score of 5 is shown as "+ 5"; this label belongs to the first (3-day) group.
        signInFlowernum01.setText("+ "+score);
    }
    @SuppressLint("SetTextI18n")
    private void setFiveDayInfo(int score){
        signInFlowernum02.setText("+ "+score);
    }

    @SuppressLint("SetTextI18n")
    private void setFifteenDayInfo(int score){
        signInFlowernum03.setText("+ "+score);
    }

    @SuppressLint("SetTextI18n")
    private void setTwentySevenDayInfo(int score){
        // Fills the fourth group's label; it is called for the sign_day value 28.
        signInFlowernum04.setText("+ "+score);
    }

    @Override
    protected void onEventEnd(int reqeustType, int resultCode, String response) {
        super.onEventEnd(reqeustType, resultCode, response);

        // Responses are told apart only by request type; types not listed here are left to the
        // superclass.
        if (reqeustType == RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL){
            if (resultCode==0&&!TextUtils.isEmpty(response)) {
                // The parsed level is kept in shared config, not just on this screen, and the view
                // is updated only when parsing gave a non-null result.
                mDataInitConfig.mUserLevel = UserLevel
                        .parserData(response);
                if(mDataInitConfig.mUserLevel != null) {
                    setFlowerCount(mDataInitConfig.mUserLevel);
                }
            }
        }else if (reqeustType == RenvivoMessage.GET_OPENUSER_STUDENTINFO_V4){
            if (resultCode==0 && !TextUtils.isEmpty(response)) {
                // Only the field is refreshed; no view here is redrawn from this response.
                parentbabyinfo = ParentHomeNewBabyInfo.parserModel(response);
            }

        }else if (reqeustType == RenvivoMessage.GET_OPENPOINTS_RECORDS_V4){

            if (resultCode==0){
                try {
                    JSONArray dataArray = new JSONArray(response);
                    if (dataArray.length()>0){

                        // Only the first element of the response array is read.
                        JSONObject jb = dataArray.getJSONObject(0);
                        //月签到情况以及各奖励信息
                        SignInRecordingModel signInRecordingModel = new SignInRecordingModel(jb);
                        List<String> monthDateList = signInRecordingModel.monthDateList;
                        String signMaxDays = signInRecordingModel.sign_max_days;

                        // Each record date must be in yyyy-MM-dd form. A parse failure throws a
                        // ParseException, caught below, so the calendar gets no marks and the
                        // tiers stay unchanged.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());

                        ArrayList<Date> markDateList = new ArrayList<>();
                        for (int i = 0; i < monthDateList.size(); i++) {
                            String itemCalendarDateStr = monthDateList.get(i);
                            markDateList.add(format.parse(itemCalendarDateStr));
                        }

                        // Marks are added before the streak is parsed, so a non-numeric
                        // sign_max_days (NumberFormatException, caught below) still leaves the
                        // calendar marked.
                        calendarView.addMark(markDateList);

                        // Tiers by streak length: under 3 days gives -1, 3–4 gives 0, 5–14 gives
                        // 1, 15–27 gives 2, and 28 or more gives 3. For example, 10 days gives
                        // tier 1 and lights the first two boxes. An empty value leaves the boxes
                        // as they are.
                        if (!TextUtils.isEmpty(signMaxDays)) {
                            int signDays = Integer.parseInt(signMaxDays);
                            if (signDays<3){
                                setSignInInfoView(-1);
                            }else if (signDays<5){
                                setSignInInfoView(0);
                            }else if (signDays<15){
                                setSignInInfoView(1);
                            }else if (signDays<28){
                                setSignInInfoView(2);
                            }else if(signDays>=28){
                                setSignInInfoView(3);
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if (reqeustType == RenvivoMessage.OPENUSER_GETSIGNTASK){
            if (resultCode==0){
                try {
                    JSONArray dataArray = new JSONArray(response);
                    if (dataArray.length()>0){
                        JSONObject jb = dataArray.getJSONObject(0);
                        // A missing signScore or alwaysSignList throws a JSONException. Then no
                        // score is shown and the container and animation stay hidden.
                        final String signScore = jb.getString("signScore");
                        JSONArray flowerArray = jb.getJSONArray("alwaysSignList");
                        for (int i = 0; i < flowerArray.length(); i++) {
                            JSONObject flowerJb = flowerArray.getJSONObject(i);
                            int signDay = JsonUtils.getInt(flowerJb, "sign_day");
                            int score = JsonUtils.getInt(flowerJb, "score");
                            // Only the sign_day values 3, 5, 15 and 28 map to a group; any other
                            // entry is ignored. If a day appears twice, the later entry's score
                            // wins.
                            if (signDay==3){
                                setThreadDayInfo(score);
                            }else if (signDay==5){
                                setFiveDayInfo(score);
                            }else if (signDay==15){
                                setFifteenDayInfo(score);
                            }else if (signDay==28){
                                setTwentySevenDayInfo(score);
                            }
                        }
                        // The score text, the container visibility and the animation start are
                        // posted through runOnUiThread together, after all the box labels are set.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSignScore(signScore);
                                llSignContainer.setVisibility(View.VISIBLE);
                                startAnmi();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void setFlowerCount(UserLevel mLevel){

        // An empty flower value keeps whatever the label already shows.
        if(!TextUtils.isEmpty(mLevel.flower)){
            flowerNum.setText(mLevel.flower);
        }

    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_new_signin);
        attribute.isTitleLeftButton = true;
    }
    /**
     * Puts the baby info under the key initView reads; passing it with a non-empty student flower
     * skips the baby-info request.
     */
    public static void launch(Context context,ParentHomeNewBabyInfo parentHomeNewBabyInfo) {
        Intent intent = new Intent(context, NewSigninActivity.class);
        intent.putExtra("parentbabyinfo",parentHomeNewBabyInfo);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, NewSigninActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 基础指标页面统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 基础指标页面统计
    }

    @Override
    public void onClick(View v) {
        // In both arrow cases the calendar moves first and the label is read afterwards, so the
        // label shows the new month.
        switch (v.getId()) {
            case R.id.calendar_left:
                calendarView.clickLeftMonth();
                String currentDateLeft = calendarView.getYearAndmonth();
                calendarDate.setText(currentDateLeft);
                break;
            case R.id.calendar_right:
                calendarView.clickRightMonth();
                String currentDateRight = calendarView.getYearAndmonth();
                calendarDate.setText(currentDateRight);
                break;
            case R.id.iv_sign_in_rule:
                // Opens the flower rule page in a web view, titled with the flower_rule string,
                // and then logs the check_in_rule analytics event.
                WebViewActivity.launch(this,"https://h5.app.example/rule/flower/", getString(R.string.flower_rule),true);
                UMengUtils.pushEvent("check_in_rule");
                break;
        }
    }
}
