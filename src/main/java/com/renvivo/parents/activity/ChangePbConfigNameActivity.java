/*
 * Renames a placement broadcast configuration identified by a serial number and returns the saved
 * name to the caller. initView seeds the field from the "config_name" extra and keeps a copy in
 * oldTitle. A TextWatcher enables the title bar's right button only for non-empty text that
 * differs from that copy, and it caps the length at 15 characters. Saving sends sn and name
 * through PlacementBroadcastController, and onEventEnd returns the name under "config_name" on
 * code 0. isShowDialog, set by any edit, makes both back paths ask for confirmation before
 * leaving.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.PlacementBroadcastController;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.HashMap;

public class ChangePbConfigNameActivity extends BaseActivity {
    public static void launch(Activity activity, String configName,String sn, int requestCode) {
        Intent intent = new Intent(activity, ChangePbConfigNameActivity.class);
        intent.putExtra("config_name", configName);
        intent.putExtra("sn", sn);
        activity.startActivityForResult(intent, requestCode);
    }

    private EditText tvTitle;
    private String title,oldTitle,sn;
    /**
     * Becomes true on the first text change and never resets, even if the text is typed back to
     * the original.
     */
    private boolean isShowDialog=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pb_config_name);
        initView();
    }

    private void initView() {
        Intent intent=getIntent();
        title=intent.getStringExtra("config_name");
        oldTitle=title;
        sn=intent.getStringExtra("sn");
        tvTitle = findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        // The save button starts disabled because the field first holds the unchanged name.
        titleHelp.getViewHolder().setTitleRightEnabled(false);
        titleHelp.getViewHolder().setTitleRightcontainerEnabled(false);

        tvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String etContent = s.toString();
                isShowDialog=true;

                if (!TextUtils.isEmpty(etContent) && etContent.length() > 0) {
                    // Enabling follows a comparison with the original name, so restoring that name
                    // disables saving again.
                    if(oldTitle.equals(etContent)){
                        titleHelp.getViewHolder().setTitleRightEnabled(false);
                        titleHelp.getViewHolder().setTitleRightcontainerEnabled(false);
                    }else{
                        titleHelp.getViewHolder().setTitleRightEnabled(true);
                        titleHelp.getViewHolder().setTitleRightcontainerEnabled(true);
                    }
                    // For example, the 16 characters "abcdefghijklmnop" become "abcdefghijklmno".
                    // setText re-runs this watcher, which now sees 15 characters and does not
                    // truncate again; then the cursor is moved to the end and a failure toast is
                    // shown.
                    if (etContent.length() > 15) {
                        etContent = etContent.substring(0, 15);
                        tvTitle.setText(etContent);//先赋新值，赋值动作必须在设置选中索引之前
                        tvTitle.setSelection(etContent.length());
                        RenvivoToast.showFailure(getString(R.string.ingput_news_title_font_num_fail4));
                    }
                }else{
                    titleHelp.getViewHolder().setTitleRightEnabled(false);
                    titleHelp.getViewHolder().setTitleRightcontainerEnabled(false);
                }
            }
        });

        // Opens the keyboard on the field as soon as the screen is built, since editing the name
        // is the only task here.
        showSoftInput(tvTitle);

    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_change_config_name);
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;

        attribute.titleRightImgId=R.drawable.selector_pb_change_name_right;
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        // Stops the click here while the watcher keeps the button disabled.
        if(!v.isEnabled()){
            return;
        }
        if(!NetWorkStateUtils.checkNetworkState(this)){
            ToastUtils.showLongToastSafe(R.string.network_warning);
            return;
        }
        String title=tvTitle.getText().toString();
        // Whitespace-only names are rejected, but a valid name is sent untrimmed.
        if(TextUtils.isEmpty(title.trim())){
            ToastUtils.showLongToastSafe( R.string.change_pb_name_isempty);
            return;
        }

        // The request carries the serial number from launch and the typed name as "sn" and "name".
        HashMap<String,Object> params=new HashMap<>();
        params.put("sn",sn);
        params.put("name",title);
        pushEvent(new PlacementBroadcastController(), params, RenvivoMessage.PLACEMENT_BROADCAST_NAME);
    }

    @Override
    public void onBackPressed() {
        hideSoftInput(tvTitle);
        // super is not called; leaving happens only through finish here or in the dialog's submit
        // callback.
        if( isShowDialog){
            ConfirmDialog2 confirmDialog=new ConfirmDialog2(this);
            confirmDialog.setTitle(getString(R.string.title_pb_left_back));
            confirmDialog.setText(getString(R.string.title_pb_left_back_tips));
            confirmDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    finish();
                }
            });
            confirmDialog.show();
        }else{
            finish();
        }

    }

    @Override
    protected void onLeftTitleClick(View v) {
        hideSoftInput(tvTitle);
        // Applies the same confirmation rule as the back key to the title bar's left button.
        if( isShowDialog){
            ConfirmDialog2 confirmDialog=new ConfirmDialog2(this);
            confirmDialog.setTitle(getString(R.string.title_pb_left_back));
            confirmDialog.setText(getString(R.string.title_pb_left_back_tips));
            confirmDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    finish();
                }
            });
            confirmDialog.show();
        }else{
            finish();
        }
    }

    @Override
    protected void onEventEnd(int eventId, int resultCode, String str) {
        super.onEventEnd(eventId, resultCode, str);
        // Runs hideDialog for every finished event, whatever its result code.
        hideDialog();
        switch (eventId) {
            case RenvivoMessage.PLACEMENT_BROADCAST_NAME:
                // Non-zero codes only hide the dialog, and the screen stays open for another try.
                if(resultCode==0){
                    ToastUtils.showLongToastSafe(R.string.title_save_succeed_tips);
                    String title=tvTitle.getText().toString();
                    Intent intent=new Intent();
                    // Both branches return RESULT_OK; empty text is sent back as an empty string
                    // rather than left out.
                    if(!TextUtils.isEmpty(title)){
                        intent.putExtra("config_name",title);
                        setResult(RESULT_OK,intent);
                    }else{
                        intent.putExtra("config_name","");
                        setResult(RESULT_OK,intent);
                    }

                    hideSoftInput(tvTitle);
                    finish();
                }
                break;
        }
    }
}
