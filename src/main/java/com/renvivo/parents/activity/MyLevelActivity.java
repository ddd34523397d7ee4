/*
 * Shows the user's level card: avatar, a blurred copy of the avatar as the background, name,
 * current and next level with a progress bar, and a VIP badge. onCreate reuses the UserLevel
 * cached in mDataInitConfig when there is one. Otherwise it requests the level with
 * UserLevelController, and onEventEnd parses the reply, stores it back in that shared cache and
 * renders it. updateData is the only rendering path and needs the views bound by initView first.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

public class MyLevelActivity extends BaseActivity{

    ImageView mylevelbg;

    CircleImageView userpic;
    ImageView vip;
    TextView name;
    TextView lv;

    ProgressBar levelprogressbar;
    TextView levelprogressbarstart;
    TextView levelprogressbarend;

    /**
     * Points at the same object as mDataInitConfig.mUserLevel once loaded.
     */
    UserLevel data;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyLevelActivity.class);
        context.startActivity(intent);
    }

    public void onResume() {
        super.onResume();
        // Paired with onPause below for the analytics session of this screen.
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylevel);
        initView();
        // A cached level lets the screen render without a request.
        if (mDataInitConfig.mUserLevel == null) {
            pushEvent(new UserLevelController(), RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
        }else {
            data = mDataInitConfig.mUserLevel;
            updateData();
        }
    }

    /**
     * 子类必须复写 进行设置标题
     */
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_my_level);
    }

    private void initView() {
        mylevelbg = (ImageView) findViewById(R.id.mylevel_bg);
        userpic = (CircleImageView) findViewById(R.id.user_pic);
        name = (TextView) findViewById(R.id.name);
        lv = (TextView) findViewById(R.id.lv);
        vip = (ImageView) findViewById(R.id.vip);
        levelprogressbar = (ProgressBar) findViewById(R.id.level_progressbar);
        levelprogressbarstart = (TextView) findViewById(R.id.level_progressbar_start);
        levelprogressbarend = (TextView) findViewById(R.id.level_progressbar_end);
    }

    private void updateData() {
        // The fallback avatar depends on whether the parent or teacher app is running.
        if (RenvivoAppction.isParentApp) {
            LoadBitmap.setBitmapEx(userpic, data.avatarurl, 200,200, R.drawable.parent_default_avatar);
        } else {
            LoadBitmap.setBitmapEx(userpic, data.avatarurl, 200,200, R.drawable.teacher_default_avatar);
        }

        if (data != null) {

            if (data.avatarurl != null) {

                // Picks the separator for an added query part. "a.jpg" becomes
                // "a.jpg?imageMogr2/blur/25x5", and "a.jpg?x=1" becomes
                // "a.jpg?x=1&imageMogr2/blur/25x5".
                String value = "?";
                if (data.avatarurl.contains(value)) {
                    value = "&";
                }
                value += "imageMogr2/blur/25x5";

                String newUrl = data.avatarurl + value;

                // Passes 0 as the placeholder for the background, unlike the avatar load above.
                LoadBitmap.setBitmapEx(mylevelbg, newUrl, 500, 500, 0);

            }

            if (data.name != null) {
                name.setText(data.name);
            }

            if (data.experiences != null) {
                // The header and the left end of the bar both show beginLevel; endLevel labels the
                // right end.
                lv.setText("Lv" + data.experiences.beginLevel);
                levelprogressbarstart.setText("Lv"+data.experiences.beginLevel);
                levelprogressbarend.setText("Lv" + data.experiences.endLevel);
                // percent is parsed as a fraction string and truncated after scaling. For example,
                // "0.456" gives 45.
                levelprogressbar.setProgress((int) (Double.valueOf(data.experiences.percent) * 100));
            }

            // When isvip is null, the badge keeps the visibility it had in the layout.
            if (data.isvip != null) {
                if ("1".equals(data.isvip)) {
                    vip.setVisibility(View.VISIBLE);
                } else {
                    vip.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onEventEnd(int requestCode, int resultCode, String json) {
        super.onEventEnd(requestCode, resultCode, json);
        switch (requestCode) {
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL:
                // The cache is overwritten with the parse result even when that result is null.
                // Rendering happens only for a non-null result.
                mDataInitConfig.mUserLevel = UserLevel.parserData(json);
                data = mDataInitConfig.mUserLevel;
                if (data != null) {
                    updateData();
                }
                break;
        }
    }
}
