/*
 * Shows one review entry's name and mobile number and lets the user agree or refuse it. The
 * entry's verified code decides what is shown: action buttons while pending, otherwise an agree,
 * refuse or failure icon. It is started for a result with the entry and its list position. A
 * choice pushes CHANGE_REVIEW_STATE with the id and the new code, and on success the entry is
 * updated in place and redrawn. When the screen closes after a request, the entry and position are
 * returned so the caller can update that row. currentState both blocks repeat submissions and
 * marks that a request was made.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.ReviewController;
import com.renvivo.parents.data.ReviewListModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewDetailActivity extends BaseActivity implements View.OnClickListener {

    private ReviewListModel reviewListModel;

    /**
     * The caller receives RESULT_OK with "position" and "model" only if a request was sent before
     * the screen closed.
     */
    public static void launch(Activity activity, ReviewListModel reviewListModel, int position, int requestCode) {
        Intent intent = new Intent(activity, ReviewDetailActivity.class);
        intent.putExtra("model", reviewListModel);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    private TextView name;
    private TextView telephoneNumber;
    private View reviewBtnContainer;
    private TextView agreeBtn;
    private TextView refuseBtn;
    private ImageView reviewState;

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
        setContentView(R.layout.activity_review_detail);
        Intent intent = getIntent();
        reviewListModel = intent.getParcelableExtra("model");
        // -1 when no position was passed, and then no result is ever returned.
        position = intent.getIntExtra("position", -1);
        initView();
    }


    private void initView() {
        findViewById(R.id.fy_header_button_back).setOnClickListener(this);
        name = (TextView) findViewById(R.id.tv_name);
        telephoneNumber = (TextView) findViewById(R.id.tv_telephone_number);
        reviewBtnContainer = findViewById(R.id.ll_review_container);
        agreeBtn = (TextView) findViewById(R.id.tv_agree);
        refuseBtn = (TextView) findViewById(R.id.tv_refuse);
        reviewState = (ImageView) findViewById(R.id.iv_review_state);
        agreeBtn.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        resetView();
    }

    /**
     * verified codes: 2 pending shows the buttons, 1 shows the agree icon, 3 the refuse icon, 0 or
     * 4 the failure icon; any other value leaves visibility as the layout set it.
     */
    private void resetView() {
        if (reviewListModel != null) {
            name.setText(reviewListModel.name);
            telephoneNumber.setText(reviewListModel.mobile);

            if (reviewListModel.verified == 2) { // 待审核
                reviewBtnContainer.setVisibility(View.VISIBLE);
                reviewState.setVisibility(View.GONE);
            } else if (reviewListModel.verified == 1) {//已同意
                reviewBtnContainer.setVisibility(View.GONE);
                reviewState.setVisibility(View.VISIBLE);
                reviewState.setBackgroundResource(R.drawable.iocn_review_agree);
            } else if (reviewListModel.verified == 3) { //已拒绝
                reviewBtnContainer.setVisibility(View.GONE);
                reviewState.setVisibility(View.VISIBLE);
                reviewState.setBackgroundResource(R.drawable.iocn_review_refuse);
            } else if (reviewListModel.verified == 0 || reviewListModel.verified == 4) {//审核 失败
                reviewBtnContainer.setVisibility(View.GONE);
                reviewState.setVisibility(View.VISIBLE);
                reviewState.setBackgroundResource(R.drawable.icon_failure);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same result rule as the header back button; the model is returned as it stands at that
        // moment.
        if (currentState != -1 && position != -1 && reviewListModel != null) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("model", reviewListModel);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private int position = -1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fy_header_button_back:
                // Mirrors onBackPressed so both ways of leaving return the same result.
                if (currentState != -1 && position != -1 && reviewListModel != null) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("model", reviewListModel);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_agree:
                requestServiceData(true);
                break;
            case R.id.tv_refuse:
                requestServiceData(false);
                break;
        }

    }

    /**
     * -1 means no request is in flight and none has succeeded; 1 means agree was sent and 0 means
     * refuse was sent. It stays set after success, so later clicks are ignored.
     */
    private int currentState = -1;

    private void requestServiceData(boolean isAgree) {
        // Ignores a click while a request is pending or after one has succeeded.
        if (currentState != -1) return;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", reviewListModel.id);
            // The server takes 1 for agree and 3 for refuse, the same codes resetView maps to
            // icons; currentState uses 1 and 0 instead.
            jsonObject.put("verified", isAgree ? 1 : 3);
            currentState = isAgree ? 1 : 0;
            pushEvent(new ReviewController(), RenvivoMessage.CHANGE_REVIEW_STATE, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onEventEnd(int what, int errcode, String msg) {
        super.onEventEnd(what, errcode, msg);
        if (what == RenvivoMessage.CHANGE_REVIEW_STATE) {
            if (errcode == 0) {
                // Turns the local 0/1 state back into the verified code: 0 becomes 3 and 1 becomes
                // 1.
                if (currentState == 0) {
                    reviewListModel.verified = 3;
                } else if (currentState == 1) {
                    reviewListModel.verified = 1;
                    // An agreed entry adds one to the cached family count, for example "4" becomes
                    // "5"; this is skipped when there is no parent login data or the count is
                    // empty.
                    if (mDataInitConfig.getParentLoginData() != null && !TextUtils.isEmpty(mDataInitConfig.getParentLoginData().familynumber)){
                        int familynumber = Integer.parseInt(mDataInitConfig.getParentLoginData().familynumber);
                        mDataInitConfig.getParentLoginData().familynumber = String.valueOf(familynumber + 1);
                    }
                }
                // verified is no longer 2, so the buttons are hidden and the matching icon is
                // shown.
                resetView();
            } else {
                // On failure the guard is cleared so the user can try again, and the entry keeps
                // its old code.
                currentState = -1;
            }
        }
    }
}
