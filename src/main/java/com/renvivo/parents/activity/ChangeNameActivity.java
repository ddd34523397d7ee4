/*
 * Collects a new nickname and hands it back to the calling activity as the "name" extra with
 * RESULT_OK; this screen does not save it. The old nickname comes from the parent login data or
 * from TeacherLoginData's static name, and is used only to reject input that has not changed. The
 * field starts empty with a hint, and touching the content area hides the keyboard.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renvivo.parents.R;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

public class ChangeNameActivity extends BaseActivity {

    private String oldNickname;//原昵称

    private String newNickname;//现昵称

    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initView();
    }

    private void initView() {
        edit = (EditText) findViewById(R.id.nickname_edit);
        // The clear button only empties the field; it does not change the saved nickname.
        findViewById(R.id.edit_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit.setText("");
            }
        });

        //老昵称
        if (mDataInitConfig.isParentLogin()) {
            oldNickname = mDataInitConfig.getParentLoginData().parentname;
        } else {
            mDataInitConfig.getTeacherLoginData();
            oldNickname = TeacherLoginData.name;
        }
        edit.setHint(R.string.change_name_input_name);

        //为了收起键盘
        findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput(edit);//隐藏键盘
                // Returning false leaves the touch unconsumed, so child views still get their
                // events.
                return false;
            }
        });
    }

    /**
     * The caller gets the new name in onActivityResult under this requestCode.
     */
    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity,
                ChangeNameActivity.class), requestCode);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);

        activityAttribute.titleContentText = getString(R.string.title_change_name);
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.title_change_name_save);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);

        // The text is not trimmed, so "  " passes the empty check and is returned as a new name.
        newNickname = edit.getText().toString();

        if (TextUtils.isEmpty(newNickname)) {
            showToast(getString(R.string.change_name_input_name));
            return;
        }
        // Input equal to the old nickname is refused with a toast, so no result is set.
        if (newNickname.equals(oldNickname)) {
            showToast(getString(R.string.change_name_name_not_change));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("name", newNickname);
        // No result is set if the user leaves any other way, so the caller gets RESULT_CANCELED.
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking: each onResume call is paired with the onPause call below.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
