/*
 * Renames a group chat. A missing groupId closes the screen before any layout is set. Saving trims
 * the name, rejects an empty one, leaves without a request when the name is unchanged, and
 * disables the save button while the request runs. On success it posts a ChangeChatGroupNameEvent
 * with the old and new names, then leaves. Pressing back with unsaved edits asks for confirmation
 * first.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.ChangeChatGroupNameController;
import com.renvivo.parents.event.ChangeChatGroupNameEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class ChangeChatGroupNameActivity extends BaseActivity {
    EditText edittext;
    private String groupId;
    private String groupName;
    private String newGroupName;

    public static void launch(Activity activity, String groupId, String groupName) {
        Intent intent = new Intent(activity, ChangeChatGroupNameActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        // Leaving before setContentView keeps edittext null, which onBackPressed checks so it
        // exits without reading the field.
        if (TextUtils.isEmpty(groupId)) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.activity_change_chat_group_name);
        initView();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleContentText = getString(R.string.change_chat_group_name_title);
        activityAttribute.titleRightTextId = R.string.tab_title_save;
    }

    private void initView() {
        edittext = (EditText) findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(groupName)) {
            edittext.setText(groupName);
        }
    }

    @Override
    protected void onRightTitleClick(View v) {
        MobclickAgent.onEvent(RenvivoAppction.getApplication(), "e_c_contast_group_chat_name_commit");
        // This local variable hides the field, so this.groupName is the name the screen opened
        // with.
        String groupName = edittext.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            RenvivoToast.showFailure(getString(R.string.change_chat_group_name_empty));
            return;
        }
        if (groupName.equals(this.groupName)) {
            onBackPressed();
            return;
        }
        // The button stays disabled until onEventEnd re-enables it, whether the request succeeds
        // or fails, so it cannot send twice.
        setRightTitleClickable(false);
        hideSoftInput(edittext);
        // Kept in a field because onEventEnd needs the requested name after the request returns.
        this.newGroupName = groupName;
        pushEvent(new ChangeChatGroupNameController(), RenvivoMessage.IM_MODIFYNAME, groupId, newGroupName);
    }


    @Override
    protected void onEventEnd(int eventType, int errCode, String error) {
        switch (eventType) {
            case RenvivoMessage.IM_MODIFYNAME:
                setRightTitleClickable(true);
                if (errCode == 0) {
                    // The event is built before the field changes, so it carries the previous name
                    // and then the new one.
                    ChangeChatGroupNameEvent event = new ChangeChatGroupNameEvent(groupId, groupName, newGroupName);
                    // With the field updated, the check in onBackPressed sees the text as
                    // unchanged and leaves without the confirmation dialog.
                    this.groupName = newGroupName;
                    EventBus.getDefault().post(event);
                    onBackPressed();
                } else {
                    RenvivoToast.showFailure(error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 未创建界面时直接退出
        if (edittext == null) {
            super.onBackPressed();
            return;
        }
        String groupName = edittext.getText().toString().trim();
        // An empty field or text equal to the saved name (after trimming) counts as having no
        // changes, so the screen closes at once.
        if (TextUtils.isEmpty(groupName) || groupName.equals(this.groupName)) {
            super.onBackPressed();
        } else {
            // 编辑过群名称，提示是否退出
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setText("是否退出？退出后你操作的信息将不被保存哦！");
            dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    // The qualified super call skips this override, so confirming does not open
                    // the dialog again.
                    ChangeChatGroupNameActivity.super.onBackPressed();
                }
            });
            dialog.show();
        }
    }
}
