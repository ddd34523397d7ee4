/*
 * Shows a grid of students from the leader-card request, with a hint line summarising their
 * attendance. onCreate wires the controller to the base handler and requests with message code
 * 819. callbackMessages receives that reply and parses the JSON from msg.obj. It adds the first
 * group's students to the grid adapter and builds the hint from how many students have attendstate
 * "0".
 */
package com.renvivo.parents.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.GridView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.SiginAdpater;
import com.renvivo.parents.controller.LeaderCardController;
import com.renvivo.parents.data.SiginStudentModel;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LeaderCardActivity extends BaseActivity {

    private GridView mGrid;
    private TextView mHintCount;

    private SiginAdpater mSiginAdpater;

    private LeaderCardController mLeaderCardController;

    @Override
    public boolean callbackMessages(Message msg) {
        // 819 matches the code passed to requestLeaderCard in onCreate; other codes go straight to
        // the superclass.
        if (msg.what == 819) {
            ALog.e("msg json >>>>>>>>", "" + msg.obj);
            List<SiginStudentModel> data =
                    mLeaderCardController.parseJson("" + msg.obj);
            // Only the first parsed group is used; an empty result leaves the grid and the hint
            // untouched.
            if (data.size() != 0) {
                SiginStudentModel ssm = data.get(0);
                List<StudentModel> students = ssm.getStudents();
                mSiginAdpater.add(students);

                // hint count
                int not0 = 0;
                // not0 counts students whose attendstate is "0"; all others are logged by name.
                for (StudentModel sm : students) {
                    if (sm.getAttendstate().equals("0")) {
                        ++not0;
                    } else {
                        ALog.e("LeaderCardActivity not 0>>>>>>>>  ", sm.getName());
                    }
                }
                int size =  students.size();
                String hintTxt = getResources().getString(R.string.fragment_sigin_hint_count_txt);
                // For example, 30 students with 4 at state "0" gives "26/30" as the ratio and 4 as
                // the last format argument.
                hintTxt = String.format(hintTxt, getString(R.string.leader_card_all_teacher), (size - not0) + "/" + size, not0);
                mHintCount.setText(hintTxt);
            }
        }

        // The superclass still receives every message, 819 included.
        return super.callbackMessages(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_card);
        mHintCount = (TextView) findViewById(R.id.leader_card_hint_count);
        mGrid = (GridView) findViewById(R.id.leader_card_grid);

        mSiginAdpater = new SiginAdpater(this);
        mGrid.setAdapter(mSiginAdpater);

        mLeaderCardController = new LeaderCardController();
        // The controller gets mBasehandler before the request is made, so its reply can be posted
        // back to this activity's callbackMessages.
        mLeaderCardController.init(mDataInitConfig, mBasehandler);
        mLeaderCardController.requestLeaderCard(819);
    }


    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute actAttr) {
        super.initActivityAttribute(actAttr);
        // Enables the title bar's left button and sets the leader-card title text.
        actAttr.isTitleLeftButton = true;
        actAttr.titleContentText = getString(R.string.title_leader_card);
    }
}
