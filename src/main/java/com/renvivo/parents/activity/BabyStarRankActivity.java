/*
 * Shows a monthly star ranking. It binds the header, the user's own row and the list, then
 * requests the current month's data. The reply comes back through onEventEnd, which fills the top
 * star's header, the user's own row and the ranking list from the first element of the parsed
 * array. Picking another month in the popup relabels the month view and sends a new request for
 * that year and month. Tapping the task button registers a receiver that finishes this activity
 * when a broadcast with its action arrives, and onDestroy unregisters it.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.BabyStarRankingController;
import com.renvivo.parents.data.ResponseBabyStarRank;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.BabyStarRankDescView;
import com.renvivo.parents.view.BabyStarRankListView;
import com.renvivo.parents.view.UnifiedAdBannerView;
import com.renvivo.parents.view.picker.DatePickerPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝贝之星排行榜
 */

public class BabyStarRankActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Header views are filled from the response's star object. mTvRankMonth also opens the month
     * picker, and its text is compared with each picked date and passed to the rank description.
     */
    private ImageView mIvBabyPhoto;
    private TextView mTvRankMonth;
    private TextView mTvBabyName;
    private TextView mTvBabyFlower;
    private TextView mTvBabyAdvance;

    /**
     * These views show the current user's own entry and are filled from the response's my object.
     */
    private ImageView mIvBabyPhotoSub;
    private TextView mTvBabyNameSub;
    private BabyStarRankDescView mTvBabyRank;
    private TextView mTvBabyFraction;

    private BabyStarRankListView mListView;
    /**
     * This stays null until the task button is first tapped. initReceiver creates it at most once,
     * and onDestroy unregisters only a non-null receiver, so an activity that never opened the
     * task page never calls unregisterReceiver.
     */
    private FinshActivityBroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_baby_star_rank);

        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setPaddingTop(this, findViewById(R.id.title_new));

        initView();
    }

    private void initView() {

        findViewById(R.id.ll_left).setOnClickListener(this);

        findViewById(R.id.ll_right).setOnClickListener(this);

        //头部
        mIvBabyPhoto = findViewById(R.id.iv_baby_photo);

        mTvRankMonth = findViewById(R.id.tv_rank_month);
        mTvRankMonth.setOnClickListener(this);

        mTvBabyName = findViewById(R.id.tv_baby_name);
        mTvBabyFlower = findViewById(R.id.tv_baby_flower);
        mTvBabyAdvance = findViewById(R.id.tv_baby_advance);

        findViewById(R.id.tv_baby_star_invite).setOnClickListener(this);
        findViewById(R.id.tv_baby_star_task).setOnClickListener(this);

        UnifiedAdBannerView bannerView = findViewById(R.id.bannerView);
        bannerView.loadBabyStar();

        //内容
        mIvBabyPhotoSub = findViewById(R.id.iv_baby_photo_sub);
        mTvBabyNameSub = findViewById(R.id.tv_baby_name_sub);
        mTvBabyRank = findViewById(R.id.tv_baby_rank);
        mTvBabyFraction = findViewById(R.id.tv_baby_fraction);

        mListView = findViewById(R.id.listView);

        // The first request is sent only after every view above is bound, because onEventEnd
        // writes to all of them.
        requestServiceData();
    }

    /**
     * Starts the activity with no extras. The first request always asks for the current month.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, BabyStarRankActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if initReceiver ran, so this check guards the case where the
        // task button was never tapped.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking for this page is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 收到广播后结束自身
     */
    private class FinshActivityBroadcastReceiver extends BroadcastReceiver {

        /**
         * The intent's content is ignored, so any broadcast that matches the registered action
         * closes this activity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private void initReceiver() {
        // This guard keeps repeated taps on the task button from registering more than one
        // receiver. onDestroy only knows about the single instance kept in mReceiver.
        if (mReceiver == null) {
            mReceiver = new FinshActivityBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.renvivo.parents.finsh.reportactivty");
            registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * 获取排行榜的数据
     */
    private void requestServiceData() {
        // The date is formatted in the device's default time zone as a four-digit year followed by
        // a two-digit month, six characters with no separator.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
        String date = dateFormat.format(new Date());

        JSONObject data = new JSONObject();
        try {
            // JSONObject.put with a non-null key and a String value does not throw here, so the
            // catch only logs.
            data.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response is delivered to onEventEnd with OPENPOINTS_BABYSTAR as its request tag.
        pushEvent(new BabyStarRankingController(), RenvivoMessage.OPENPOINTS_BABYSTAR, data);
    }

    /**
     * 获取排行榜的数据
     *
     * @param year  年
     * @param month 月
     */
    private void requestServiceData(String year, String month) {
        JSONObject data = new JSONObject();
        try {
            // Year and month are joined with no separator, the same shape as the yyyyMM value sent
            // by the no-argument overload.
            data.put("date", year + month);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pushEvent(new BabyStarRankingController(), RenvivoMessage.OPENPOINTS_BABYSTAR, data);
    }

    @Override
    protected void onEventEnd(int requestTag, int error, String result) {
        super.onEventEnd(requestTag, error, result);
        // The dialog is hidden for every finished request, whatever its tag or error code, before
        // the tag is checked.
        hideDialog();

        if (requestTag == RenvivoMessage.OPENPOINTS_BABYSTAR) {
            // On a non-zero error nothing is touched, so the views keep whatever the previous
            // response put there.
            if (error == 0) {
                // The result must be a JSON array, and only its first element is used. A null or
                // empty array returns early and leaves the current content in place.
                List<ResponseBabyStarRank> resultList = JSON.parseArray(result, ResponseBabyStarRank.class);
                if (resultList == null || resultList.isEmpty()) {
                    return;
                }

                ResponseBabyStarRank responseDate = resultList.get(0);

                //头部
                ResponseBabyStarRank.Star star = responseDate.getStar();
                // The avatar is loaded with the circle transformation callback, and
                // parent_default_avatar is passed as the default drawable.
                LoadBitmap.setBitmapCallback(mIvBabyPhoto, star.getAvatar_url(), R.drawable.parent_default_avatar,
                        new CircleBitmapTransformationCallback());
                mTvBabyName.setText(star.getStudent_name());
                // The flower count arrives as a String and is styled by createLabelByFlower. The
                // family count is an int and goes through createLabelByFamilyNumber.
                mTvBabyFlower.setText(createLabelByFlower(star.getFlower()));
                mTvBabyAdvance.setText(createLabelByFamilyNumber(star.getFamily_number()));

                //底部自己信息
                ResponseBabyStarRank.My my = responseDate.getMy();
                LoadBitmap.setBitmapCallback(mIvBabyPhotoSub, my.getAvatar_url(), R.drawable.parent_default_avatar,
                        new CircleBitmapTransformationCallback());
                mTvBabyNameSub.setText(my.getStudent_name());
                // The month label is read at the time the response arrives. Because confirm sets
                // the new label before sending the request, the description uses the picked month.
                mTvBabyRank.setDesc(mTvRankMonth.getText(), my.getRanking(), my.getDistance_flower());
                mTvBabyFraction.setText(my.getFlower());

                ArrayList<ResponseBabyStarRank.Rank> rankList = responseDate.getRank();
                mListView.addView(rankList);

                // The tv_show_only note appears once the list holds 20 or more entries and is
                // hidden otherwise. Each response sets it again, so switching months can toggle
                // it.
                if (rankList.size() >= 20) {
                    findViewById(R.id.tv_show_only).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_show_only).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 根据宝贝花朵数创建label
     *
     * @param flower 宝贝花朵数
     * @return label
     */
    private SpannableStringBuilder createLabelByFlower(String flower) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String label = getString(R.string.current_month_flower_count);

        // The label's length marks where the flower value starts. For example, with a 6-character
        // label and flower "35", chars 0–6 are white and chars 6–8 are coloured and scaled 1.2×.
        int labelOffset = label.length();
        builder.append(label);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the white span from growing over the flower text appended
        // next.
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, labelOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(flower);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.baby_star_rank_flower)),
                labelOffset, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.2f), labelOffset, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * 根据家庭数 超越多少家庭来创建label
     *
     * @param familyNumber 家庭数量
     * @return label
     */
    private SpannableStringBuilder createLabelByFamilyNumber(int familyNumber) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For example, familyNumber 128 gives "128" and numberOffset 3. Chars 0–3 get the flower
        // colour and 1.2× size, and the appended string runs white from 3 to the end.
        String number = String.valueOf(familyNumber);

        int numberOffset = number.length();
        builder.append(number);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.baby_star_rank_flower)),
                0, numberOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.2f), 0, numberOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Text is appended after the number's spans are set, and their exclusive flags stop them
        // from spreading into this suffix.
        builder.append(getString(R.string.family_number_advance));
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), numberOffset, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_right:
                // The rule page opens in WebViewActivity titled with the rule string, and then the
                // ranking_rule analytics event is recorded.
                String url = "https://h5.app.example/rule/star/";
                WebViewActivity.launch(BabyStarRankActivity.this,url, getString(R.string.title_baby_star_rank_rule),true);
                MobclickAgent.onEvent(this, "ranking_rule");
                break;
            case R.id.tv_rank_month:

                // The arrow points up while the popup is open. dismiss() puts the down arrow back.
                mTvRankMonth.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baby_star_rank_up, 0);

                DatePickerPopupWindow popupWindow = new DatePickerPopupWindow(this,
                        new DatePickerPopupWindow.OnItemClickListener() {

                            @Override
                            public void confirm(@NotNull String[] againstDate) {
                                // The picker is expected to supply exactly two parts, year then
                                // month. Any other length is ignored.
                                if (againstDate.length != 2) return;
                                // The parts are joined as shown in the label. Re-picking the month
                                // already displayed returns here, so no request is sent.
                                String date = againstDate[0] + againstDate[1];
                                if (TextUtils.equals(mTvRankMonth.getText(), date)) {
                                    return;
                                }
                                mTvRankMonth.setText(date);
                                // Each part keeps all but its last character before being sent.
                                // For example, a five-character year part sends its first four
                                // characters.
                                String year = againstDate[0].substring(0, againstDate[0].length() - 1);
                                String month = againstDate[1].substring(0, againstDate[1].length() - 1);
                                requestServiceData(year, month);
                            }

                            @Override
                            public void dismiss() {
                                mTvRankMonth.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baby_star_rank_down, 0);
                            }
                        });
                // The popup is anchored to the tapped month view.
                popupWindow.show(v);
                break;
            case R.id.tv_baby_star_invite:

                //宝宝未通过审核时，不能进行邀请
                if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                    RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, getString(R.string.hp_jump_review),
                            getString(R.string.approved_detail));
                    return;
                }

                InviteFamilyListActivity.launch(this);
                MobclickAgent.onEvent(this, "ranking_invite");
                break;
            case R.id.tv_baby_star_task:
                FlowerTaskActivity.launch(this);
                MobclickAgent.onEvent(this, "ranking_task");

                // The finish receiver is registered only here, so until the task page has been
                // opened once this activity does not react to that broadcast.
                initReceiver();
                break;
            default:
                break;
        }
    }
}
