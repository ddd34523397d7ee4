/*
 * Shows one application's details in a list header and its follow-up records in a paged list
 * below, and lets the user change the application's state with radio buttons. Records are
 * requested as task 1209 from onStartRun (pull-down, and each resume after the first) and from
 * onBottomLoad, using the start/count cursor. onEventEnd replaces the adapter when start is 0 and
 * appends otherwise. Checking a radio button sends task 1210 and locks the buttons. On success the
 * updated model goes into backModel, and onBackPressed returns it to the caller with result code
 * 10. The header can also dial the phone number or open ApplyRecodAddActivity to add a record.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ApplyRecordAdapter;
import com.renvivo.parents.controller.ApplyRecodController;
import com.renvivo.parents.controller.ApplySetSateController;
import com.renvivo.parents.data.ApplyModel;
import com.renvivo.parents.data.ApplyRecordModel;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ApplyDetailActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        ScrollBottomLoadListView.OnScrollBottomListener,
        PulldownableListView.OnPullDownListener,
        AdapterView.OnItemClickListener {
    private TextView tel;
    private ImageView add;
    private RadioGroup state;
    ScrollBottomLoadListView list;
    private ApplyModel mApplyModel;
    private TextView date;
    private TextView source;
    private TextView age;
    private TextView name;

    ApplyRecordAdapter adapter;
    /**
     * Offset of the next records page. onStartRun resets it to 0, and each successful 1209 reply
     * moves it forward by count.
     */
    int start = 0;
    int count = 10;
    /**
     * True only until the first onResume, so that onResume does not add a reload on top of the one
     * started from onCreate.
     */
    private boolean isCreate = true;
    /**
     * Non-null only while onBackPressed runs after a successful state change; any other exit
     * returns a null model.
     */
    ApplyModel backModel = null;
    /**
     * Comes from the launch extra and defaults to 1; it decides which state buttons initView
     * shows.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "e_apply_detail");
        mApplyModel = (ApplyModel) getIntent().getSerializableExtra("model");
        type = getIntent().getIntExtra("type",1);
        setContentView(R.layout.activity_apply_detail);
        initView();

        // The bottom view stays hidden until a reply tells the list whether more pages exist.
        list.hideBottomView();
        // startRun is posted to run 500 ms later instead of being called during onCreate.
        list.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.startRun();
            }
        }, 500);
    }

    private void initView() {
        LinearLayout headView = (LinearLayout) LinearLayout.inflate(this, R.layout.apply_detail_head, null);
        list = (ScrollBottomLoadListView) findViewById(R.id.record_list);
        list.addHeaderView(headView);
        adapter = new ApplyRecordAdapter();
        list.setAdapter(adapter);
        list.setOnScrollBottomListener(this);
        list.setOnPullDownListener(this);
        list.setOnItemClickListener(this);

        date = (TextView) headView.findViewById(R.id.date);
        source = (TextView) headView.findViewById(R.id.source);
        age = (TextView) headView.findViewById(R.id.age);
        name = (TextView) headView.findViewById(R.id.name);
        tel = (TextView) headView.findViewById(R.id.tel);
        add = (ImageView) headView.findViewById(R.id.add);
        // An empty date leaves the layout's own text. The lines after this read mApplyModel
        // without a check, so the caller must pass a model.
        if (mApplyModel != null && !TextUtils.isEmpty(mApplyModel.getDate())) {
            date.setText(mApplyModel.getDate());
        }
        source.setText(mApplyModel.getSource());
        age.setText(mApplyModel.getAge() + "");
        name.setText(mApplyModel.getName());
        tel.setText(mApplyModel.getTel());
        tel.setOnClickListener(this);
        add.setOnClickListener(this);
        state = (RadioGroup) findViewById(R.id.state);
        state.setEnabled(false);
        // The buttons are taken by child index 0, 1 and 2, so these names depend on the order of
        // the buttons in the layout.
        RadioButton pending = (RadioButton) state.getChildAt(0);
        RadioButton following = (RadioButton) state.getChildAt(1);
        RadioButton registered = (RadioButton) state.getChildAt(2);
        state.setOnCheckedChangeListener(this);
        // Type 1 hides the first button and gives the other two a fixed width of 90 dp with 30 dp
        // side margins, scaled by screen density; at density 2.0 that is 180 px wide with 60 px
        // margins. Types 2 and 3 hide the whole group, so no state change can be made from those
        // types.
        if(type == 1){
            pending.setVisibility(View.GONE);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) (90 * mDataInitConfig.mScreenDensity), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) (30 * mDataInitConfig.mScreenDensity);
            params.rightMargin = (int) (30 * mDataInitConfig.mScreenDensity);
            following.setLayoutParams(params);
            registered.setLayoutParams(params);
        }else if(type == 2 || type == 3){
            state.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        View radioButton = group.findViewById(checkedId);
        // The checked button's tag holds the new state number sent to the server; this local
        // variable hides the type field.
        int type = Integer.valueOf(radioButton.getTag().toString());
        pushEventNoDialog(new ApplySetSateController(), 1210,
                Integer.valueOf(mApplyModel.getId()),
                Integer.valueOf(type)
        );
        // Each button stays disabled until the 1210 reply arrives, so only one state change is in
        // flight at a time.
        disableRadioGroup(group);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.title_apply_detail);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);

    }

    public static void launch(Activity activity, ApplyModel data, int type, int requestCode) {
        Intent target = new Intent(activity, ApplyDetailActivity.class);
        target.putExtra("model", data);
        target.putExtra("type", type);
        activity.startActivityForResult(target, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // The first resume follows onCreate, which already posts startRun. Later resumes, such as
        // returning from ApplyRecodAddActivity, reload from the first page.
        if (!isCreate) {
            onStartRun(null);
        }
        isCreate = false;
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
            // Loading states end before the result check, so a failed request still frees the
            // list.
            list.endLoad();
            list.endRun();

            if (resultCode == 0) {
                ArrayList<ApplyRecordModel> models = ApplyRecordModel.parserDatas(msg);

                // A short page ends paging. With count 10, a reply of 4 records turns bottom
                // loading off, while a full 10 keeps it on.
                if (models.size() < count) {
                    list.hasMoreLoad(false);
                } else {
                    list.hasMoreLoad(true);
                }

                if (start == 0) {
                    adapter.replaceAll(models);
                } else {
                    adapter.addAll(models);
                }

                // Moves only on success, so a failed bottom load asks again from the same offset.
                start += count;
            }
        } else if (taskCode == 1210) {
            if (resultCode == 0) {
                showToast(getString(R.string.apply_detail_setting_s));
                // backModel points at mApplyModel itself, so setType also changes the model this
                // activity holds.
                backModel = mApplyModel;
                // Reads the checked button's tag again to get the new state for the returned
                // model.
                int type = Integer.valueOf(state.findViewById(state.getCheckedRadioButtonId()).getTag().toString());
                backModel.setType(type);
                // onBackPressed puts backModel into the result before the next line clears it. The
                // buttons are re-enabled whether or not the change succeeded.
                onBackPressed();
            }
            backModel = null;
            enableRadioGroup(state);
        }
    }

    /**
     * Works child by child, because a view group's enabled state is not passed down to its
     * children.
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        int count = radioGroup.getChildCount();

        for (int i = 0; i < count; i++)
            radioGroup.getChildAt(i).setEnabled(false);
    }

    public void enableRadioGroup(RadioGroup radioGroup) {
        int count = radioGroup.getChildCount();

        for (int i = 0; i < count; i++)
            radioGroup.getChildAt(i).setEnabled(true);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView scrollBottomLoadListView) {
        // Asks for count records of this application starting at offset start. start is not reset
        // here, so this continues after the last loaded page.
        pushEventNoDialog(new ApplyRecodController(), 1209,
                Integer.valueOf(mApplyModel.getId()),
                Integer.valueOf(start),
                Integer.valueOf(count));
    }

    @Override
    public void onStartRun(PulldownableListView pulldownableListView) {
        start = 0;
        pushEventNoDialog(new ApplyRecodController(), 1209,
                Integer.valueOf(mApplyModel.getId()),
                Integer.valueOf(start),
                Integer.valueOf(count));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tel:
                // Asks the user to confirm before dialing the number shown in the header.
                showDialog(mApplyModel.getTel());
                break;
            case R.id.add:
                ApplyRecodAddActivity.launch(this, mApplyModel);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    protected void showDialog(final String telNumber) {
        // An empty number shows a toast and opens no dialog.
        if (TextUtils.isEmpty(telNumber)) {
            ToastUtils.showLongToastSafe(getString(R.string.apply_detail_num_empty));
            return;
        }
        MobclickAgent.onEvent(this, "e_apply_detail_tel");
        ConfirmDialog mDialog = new ConfirmDialog(this);
        mDialog.setCancelable(true);
        mDialog.setRightBtnText(android.R.string.ok);
        mDialog.setLeftBtnText(android.R.string.no);
        mDialog.setText(String.format(getString(R.string.dialog_call_phone_tips), telNumber));
        mDialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                MobclickAgent.onEvent(ApplyDetailActivity.this, "e_c_phone_p");
                // Once the user confirms, opens the tel: URI with ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + telNumber));
                startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
        mDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The incoming intent is reused as result data. Its "model" extra is replaced by
        // backModel, which is null unless a state change just succeeded.
        Intent target = getIntent();
        target.putExtra("model", backModel);
        setResult(10, target);
        super.onBackPressed();
        // Called after super.onBackPressed so that it sets this activity's exit animation.
        overridePendingTransition(0, R.anim.narrow_fade_out);
    }


}
