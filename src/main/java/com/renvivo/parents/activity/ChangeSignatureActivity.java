/*
 * Edits the user's signature. The field opens with the stored signature, a counter shows how many
 * of 18 characters remain, and the title's right button saves the text. Saving sends it through
 * one of two controllers depending on RenvivoAppction.isParentApp, and both reply under
 * SETUSERSIGNATURE2. On success the signature from the reply is stored and the screen closes;
 * otherwise an error toast is shown.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.EditParentInfoController;
import com.renvivo.parents.controller.SetSignatureController;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeSignatureActivity extends BaseActivity {
    private EditText edit;
    private TextView count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_signature);
        initView();
    }

    private void initView(){
        edit = (EditText) findViewById(R.id.signature_edit);
        count = (TextView) findViewById(R.id.signature_count);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String edittext = s.toString();
                // The remaining count is 18 minus the length; for example, 5 characters shows 13.
                // It runs on every change, including the setText below, so the counter is correct
                // on open.
                int num = 18 - edittext.length();
                ChangeSignatureActivity.this.count.setText(num+"");
            }
        });
        // A touch anywhere in the content view hides the keyboard; returning false lets the touch
        // carry on to the touched view.
        findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput(edit);
                return false;
            }
        });
        // Set after the watcher is attached so the counter updates, then the cursor is placed at
        // the end of the text.
        edit.setText(DataInitConfig.getInstance().getSignature());
        edit.setSelection(edit.getText().toString().length());
    }

    public static void launch(Activity context){
        context.startActivity(new Intent(context,ChangeSignatureActivity.class));
    }


    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);

        // A parent login gets the signature title; other logins get the wishes title.
        if(DataInitConfig.getInstance().isParentLogin()){
            activityAttribute.titleContentText = getString(R.string.title_change_signature);
        }else {
            activityAttribute.titleContentText = getString(R.string.cahnge_signature_wishes);
        }

        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.cahnge_signature_save);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        setSignature();
    }

    /**
     * 设置签名
     */
    private void setSignature(){
        String signature = edit.getText().toString();
        hideSoftInput(edit);

        if (RenvivoAppction.isParentApp) {
            // The parent app passes the signature as the third of four arguments, with the other
            // three empty.
            pushEvent(new EditParentInfoController(), RenvivoMessage.SETUSERSIGNATURE2,
                    "", "", signature, "");
        } else {
            pushEvent(new SetSignatureController(), RenvivoMessage.SETUSERSIGNATURE2, new Object[]{signature});
        }
    }

    @Override
    protected void onEventEnd(int Pack, int CallBackID, String Result) {
        super.onEventEnd(Pack, CallBackID, Result);
        if(Pack == RenvivoMessage.SETUSERSIGNATURE2){
            if(CallBackID == 0){
                try {
                    // A null Result becomes the text "null", which fails to parse and is only
                    // logged.
                    JSONArray array = new JSONArray(""+Result);
                    JSONObject obj = array.getJSONObject(0);
                    String signature = "";
                    // If the reply has no signature key, an empty signature is stored.
                    if (obj.has("signature"))
                        signature = obj.getString("signature");
                    DataInitConfig.getInstance().setSignature(signature);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after any success reply, even when parsing failed and nothing was stored.
                finish();
            }else {
                showToast(getString(R.string.setting_err));
            }
        }
    }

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
        // The keyboard is hidden after the default back handling has run.
        hideSoftInput(edit);
    }
}
