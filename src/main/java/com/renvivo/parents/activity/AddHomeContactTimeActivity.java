/*
 * Lets a user pick a start and an end date for the class whose id arrives in the launching Intent,
 * then save that range. Each picker result fills its TextView and the matching string field, and
 * the OK button is enabled only once both fields hold a value. Tapping OK parses both strings,
 * requires the start to be strictly earlier, and sends the save request through pushEvent. The
 * result comes back in onEventEnd, which re-enables the button and, on success, posts an
 * AddHomeContactTimeEvent and goes back.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.AddHomeContactTimeController;
import com.renvivo.parents.event.AddHomeContactTimeEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.DateTimePickerDialog;
import com.renvivo.parents.view.title.TitleHelp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AddHomeContactTimeActivity extends BaseActivity implements View.OnClickListener {

    TextView start_date;
    RelativeLayout start_data_layout;
    TextView end_date;

    RelativeLayout end_data_layout;
    TextView btn_ok;

    /**
     * 班级id
     */
    private String classId;
    /**
     * Raw strings returned by the date picker. Each stays null until its picker is first
     * confirmed, and both must be non-empty before OK can be enabled or used.
     */
    String startDate = null;
    String endDate = null;

    public static void launch(Activity activity, String classId) {
        Intent intent = new Intent(activity, AddHomeContactTimeActivity.class);
        intent.putExtra("classId", classId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getStringExtra("classId");
        // Without a class id there is nothing to save against, so the activity closes before any
        // layout or views exist.
        if (TextUtils.isEmpty(classId)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_add_home_contact_time);
        initView();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attributes) {
        attributes.isTitleLeftButton = true;
        attributes.titleContentText = getString(R.string.add_home_contact_time_title);
    }

    private void initView() {

        start_date = findViewById(R.id.start_date);
        start_data_layout = findViewById(R.id.start_data_layout);
        end_date = findViewById(R.id.end_date);
        end_data_layout = findViewById(R.id.end_data_layout);
        btn_ok = findViewById(R.id.btn_ok);

        start_data_layout.setOnClickListener(this);
        end_data_layout.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        // Starts disabled; each picker selection re-evaluates it through isSelectDateFinish.
        btn_ok.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == start_data_layout) {
            showDateTimePickerDialog(start_date);
        } else if (v == end_data_layout) {
            showDateTimePickerDialog(end_date);
        } else if (v == btn_ok) {
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                try {
                    // Both strings are parsed with the yyyy-MM-dd pattern. A string that does not
                    // match throws ParseException, which is only printed, so the tap then has no
                    // visible effect.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date1 = dateFormat.parse(startDate);
                    Date date2 = dateFormat.parse(endDate);
                    // The comparison is strict, so equal start and end days take the error-toast
                    // branch.
                    if (date1.before(date2)) {
                        // Stops repeat taps from sending duplicate requests while this one is
                        // pending; onEventEnd makes the button clickable again.
                        btn_ok.setClickable(false);
                        pushEvent(new AddHomeContactTimeController(), RenvivoMessage.HOME_CONTACT_SAVECONTACTTIME, classId, startDate, endDate);
                    } else {
                        RenvivoToast.showFailure(getString(R.string.add_home_contact_time_err_tip));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showDateTimePickerDialog(final TextView dateView) {
        DateTimePickerDialog dataTimePickerDialog = new DateTimePickerDialog(this).setShowTime(false);
        dataTimePickerDialog.setOnSelectListener(new DateTimePickerDialog.SelectListener() {
            @Override
            public boolean onSelect(String dateTime, int time_slot) {
                dateView.setText(dateTime);
                // The target field is chosen by comparing the TextView instance passed in, so any
                // view other than start_date updates endDate.
                if (dateView == start_date) {
                    startDate = dateTime;
                } else {
                    endDate = dateTime;
                }
                btn_ok.setEnabled(isSelectDateFinish());
                return false;
            }
        });
        dataTimePickerDialog.show();
    }

    private boolean isSelectDateFinish() {
        return !TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate);
    }

    @Override
    protected void onEventEnd(int code, int state, String result) {
        if (code == RenvivoMessage.HOME_CONTACT_SAVECONTACTTIME) {
            // Made clickable again whatever the state, so a failed save can be retried; a non-zero
            // state shows nothing here.
            btn_ok.setClickable(true);
            if (state == 0) {
                // 成功
                RenvivoToast.showSuccess(getString(R.string.add_home_contact_time_success));
                // Carries the class id so subscribers can tell which class gained a new time
                // range.
                EventBus.getDefault().post(new AddHomeContactTimeEvent(classId));
                onBackPressed();
            }
        }
    }
}
