/*
 * Lets the user write a follow-up record for one application, passed in as the "model" extra, with
 * a live character counter. Tapping the title's right button sends the text with the application
 * id as task 1209. onEventEnd shows a toast, and on success closes the screen, so
 * ApplyDetailActivity below reloads its records when it resumes.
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
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.ApplyRecodAddController;
import com.renvivo.parents.data.ApplyModel;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

public class ApplyRecodAddActivity extends BaseActivity {
    private EditText mContentText;
    private TextView edit_count;
    TextView content;

    ApplyModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "e_apply_record_push");
        setContentView(R.layout.apply_recod_add);
        model = (ApplyModel) getIntent().getSerializableExtra("model");
        initView();
    }

    private void initView() {
        mContentText = (EditText) findViewById(R.id.submit_job_content);
        edit_count = (TextView) findViewById(R.id.edit_count);

        mContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Shows the current length against 140; for example, 12 characters read "12/140".
                // This watcher only updates the label.
                edit_count.setText(str.length() + "/" + "140");
            }
        });
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.title_visit_list);
        // The right title button, labelled OK, works as submit through onRightTitleClick.
        attribute.isTitleRightButton = true;
        attribute.titleRightTextId = R.string.ok;
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        String content = mContentText.getText().toString();
        // Empty text shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.visit_list_content_empty));
            return;
        }
        // Task code 1209 is the one onEventEnd below matches.
        pushEventNoDialog(new ApplyRecodAddController(), 1209,
                Integer.valueOf(model.getId()),
                content);
    }

    public static void launch(Activity activity, ApplyModel model) {
        Intent target = new Intent(activity, ApplyRecodAddActivity.class);
        target.putExtra("model", model);
        activity.startActivity(target);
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
    protected void onEventEnd(int taskCode, int resultCode, String msg) {
        super.onEventEnd(taskCode, resultCode, msg);
        if (taskCode == 1209) {
            if (resultCode == 0) {
                showToast(getString(R.string.visit_lsit_add_s));
                // finish runs only on success, so after a failure the text stays for another try.
                finish();
            } else {
                showToast(getString(R.string.visit_list_add_e));
            }
        }
    }
}
