/*
 * Asks for confirmation before a video is deleted, shown as a panel anchored to the bottom of the
 * screen. The caller starts it for result with a uuid. Confirming returns RESULT_OK with the same
 * uuid; cancelling or going back finishes without setting a result, which the caller receives as
 * RESULT_CANCELED.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.renvivo.parents.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 删除视频时显示的弹窗
 */
public class DiscoverVideoDelActivity extends BaseActivity implements View.OnClickListener {

    private String uuid;

    public static void launch(Activity activity, int requestCode, String uuid) {
        Intent intent = new Intent(activity, DiscoverVideoDelActivity.class);
        intent.putExtra("uuid", uuid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_dicover_video_del);

        uuid = getIntent().getStringExtra("uuid");
        Window window = getWindow();
        // Full width and only as tall as its content, which together with the bottom gravity below
        // makes it sit like a bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);           //设置窗口Window的布局属性
        window.setWindowAnimations(R.style.DialogActivityAnim);
        WindowManager.LayoutParams lp = window.getAttributes();  //修改window属性后重新应用才会生效
        lp.gravity = Gravity.BOTTOM;
        // Changes to the attributes take effect only once they are applied again.
        onWindowAttributesChanged(lp);//重新应用window属性

        //点击窗口外部不关闭
        setFinishOnTouchOutside(false);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        RelativeLayout rlDelContainer = (RelativeLayout) findViewById(R.id.rl_del_container);
        RelativeLayout rlCancleContainer = (RelativeLayout) findViewById(R.id.rl_cancle_container);
        rlDelContainer.setOnClickListener(this);
        rlCancleContainer.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_cancle_container) {//取消
            finish();
        } else if (id == R.id.rl_del_container) {//确定删除
            Intent intent = new Intent();
            // The uuid is passed back so the caller knows which video was confirmed.
            intent.putExtra("uuid",uuid);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Only the back key plays the slide-out exit; the cancel button finishes with the default
        // transition.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
