/*
 * Edits the signed-in user's display name and sends it to the server. initView takes the current
 * name from parent or teacher login data for comparison. onRightTitleClick validates the input and
 * pushes a MODIFYUSERNAME event through a controller, and onEventEnd writes the new name back into
 * local login data once the server answers with code 0. newNickname is the state shared between
 * the request and its result handler.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.ChangeNicknameController;
import com.renvivo.parents.controller.EditParentInfoController;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

public class ChangeNicknameActivity extends BaseActivity {
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChangeNicknameActivity.class);
        activity.startActivity(intent);
    }

    private EditText edit;
    private String newNickname;
    /**
     * Current name, used only to reject a save that would change nothing.
     */
    private String oldNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        initView();
    }

    private void initView() {
        edit = findViewById(R.id.nickname_edit);
        View editClear = findViewById(R.id.edit_clear);
        editClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
        // Parent sessions keep the name in parentname and teacher sessions in name; the result
        // handler uses the same split when it stores the new value.
        if (mDataInitConfig.isParentLogin()) {
            oldNickname = mDataInitConfig.getParentLoginData().parentname;
        } else {
            oldNickname = mDataInitConfig.getTeacherLoginData().name;
        }
        edit.setHint(R.string.change_nick_hint_name);

        // Any touch on the root content view hides the keyboard; returning false leaves the touch
        // unconsumed, so child views still get it.
        findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput(edit);
                return false;
            }
        });
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_change_nick);
        attribute.isTitleRightButton = true;

        attribute.titleRightText = getString(R.string.title_change_nick_save);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        newNickname = edit.getText().toString();
        if (TextUtils.isEmpty(newNickname)) {
            showToast(getString(R.string.title_change_nick));
            return;
        }

        // The comparison is exact and case-sensitive, so "Tom" against an old "tom" is still sent.
        if (newNickname.equals(oldNickname)) {
            showToast(getString(R.string.change_nick_not_change));
            return;
        }
        hideSoftInput(edit);
        // The controller choice follows the app flag isParentApp, while onEventEnd picks which
        // data to update by login type.
        if (RenvivoAppction.isParentApp) {
            // The parent controller takes four string arguments with the name in the second slot;
            // the others are sent empty.
            pushEvent(new EditParentInfoController(), RenvivoMessage.MODIFYUSERNAME, "", newNickname, "", "");
        } else {
            pushEvent(new ChangeNicknameController(), RenvivoMessage.MODIFYUSERNAME, new Object[]{newNickname});
        }

    }

    @Override
    protected void onEventEnd(int eventId, int resultCode, String str) {
        super.onEventEnd(eventId, resultCode, str);
        switch (eventId) {
            case RenvivoMessage.MODIFYUSERNAME:
                if (resultCode == 0) {
                    if (mDataInitConfig.isParentLogin()) {
                        mDataInitConfig.getParentLoginData().parentname = newNickname;
                    } else {
                        // The teacher name is written through a static field on TeacherLoginData
                        // rather than through the object returned by getTeacherLoginData.
                        TeacherLoginData.name = newNickname;
                    }
                    showToast(getString(R.string.change_nock_successed));
                    finish();
                } else {
                    showToast(getString(R.string.change_nick_err));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reports page start and stop to Umeng analytics so that time on this screen is tracked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftInput(edit);
    }
}
