/*
 * Lets a staff user pick recipients for a group message, class by class, and passes the picks to
 * QunFaChatActivity. When the login is not a parent login, the cached class list is read from
 * storage first. Its callback fills the adapter and then asks the server for a fresh list, whose
 * reply replaces the adapter contents and rewrites the cache. A class's members are fetched when
 * its row is clicked, and loadingGroup ties the single pending member request to the row that made
 * it. Child clicks toggle models in selectorQun, which the confirm button sends on.
 */
package com.renvivo.parents.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.QunFaMsgAdapter;
import com.renvivo.parents.controller.ReadGroupListController;
import com.renvivo.parents.controller.TeacherGetGroupController;
import com.renvivo.parents.data.BabyGroupModel;
import com.renvivo.parents.data.TeacherGroupListModel;
import com.renvivo.parents.data.TeacherGroupModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.storage.TeacherGroupListStorage;
import com.renvivo.parents.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own list group listener, adapter checkbox listener and storage callback, so all
 * three flows land in this one instance.
 */
public class QunFaActivity extends com.renvivo.parents.activity.BaseActivity implements ExpandableListView.OnGroupClickListener, TeacherGroupListStorage.TeacherGroupListStorageCallback, QunFaMsgAdapter.OnCheckboxSectorListener {
    private ExpandableListView extendableListView;
    private QunFaMsgAdapter qunFaMsgAdapter;
    /**
     * Request code given to QunFaChatActivity and matched again in onActivityResult.
     */
    public static final int QUNFA_REQUSET_CODE = 0x1;
    /**
     * Holds the BabyGroupModel objects currently ticked. Each is added when its isSelector flag is
     * set and removed when the flag is cleared, so the list and the flags stay in step.
     */
    private ArrayList selectorQun = new ArrayList<>();
    private TeacherGroupListStorage teacherGroupListStorage;
    private TeacherGroupModel teacherGroupListModels;
    private ReadGroupListController readGroupListController;
    private int GroupPosition;
    private TeacherGroupListModel group;
    /**
     * Non-null while a member request is pending. Until callbackMessages clears it, onGroupClick
     * sends no new member request, so another class clicked in the meantime must be clicked again
     * later.
     */
    private TeacherGroupListModel loadingGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_fa);
        initView();

    }


    @Override
    protected void initActivityAttribute(com.renvivo.parents.view.title.TitleHelp.ActivityAttribute aa) {
        super.initActivityAttribute(aa);
        aa.titleContentText = "选择群发对象";
        aa.isTitleLeftButton = true;
        aa.isTitleRightButton = true;
        aa.titleRightText = "确定";
    }

    private void initView() {
        extendableListView = (ExpandableListView) findViewById(R.id.elv_teacher_group_list);
        qunFaMsgAdapter = new QunFaMsgAdapter(this);
        extendableListView.setAdapter(qunFaMsgAdapter);
        extendableListView.setOnGroupClickListener(this);
        qunFaMsgAdapter.setOnCheckboxSectorListener(this);

        // Replies from this controller arrive through mBasehandler and are handled in
        // callbackMessages.
        readGroupListController = new ReadGroupListController(mDataInitConfig, mBasehandler);


        String key = mDataInitConfig.getUserName();
        // The cache key is the user name with "grouplistv2" appended, so user "t01" reads and
        // writes "t01grouplistv2". The read reports back through onRunEnd.
        if (!mDataInitConfig.isParentLogin()) {
            key += "grouplistv2";
            teacherGroupListStorage = new TeacherGroupListStorage(this, key);
            teacherGroupListStorage.readTeacehrGroplistStorage(this);
        }

    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);

        // With nothing ticked, a toast is shown and no screen is opened.
        if (selectorQun.size() <= 0) {
            ToastUtils.showLongToastSafe("未选择群发对象");
        } else {
            QunFaChatActivity.launchForResult(this, selectorQun, QUNFA_REQUSET_CODE);
            MobclickAgent.onEvent(this, "e_b_skip_im_msg_qunfa_chat");
        }

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        GroupPosition = groupPosition;
        group = (TeacherGroupListModel) qunFaMsgAdapter.getGroup(groupPosition);
        // members of this class are loaded on first expansion only
        if (group.babyGroupModels != null && group.babyGroupModels.size() <= 0 && loadingGroup == null) {
            String classid = group.classid;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("classid", classid);
                loadingGroup = group;
                pushEvent(new TeacherGetGroupController(), 930, new Object[]{jsonObject});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returning false lets the list still expand or collapse the row itself.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QUNFA_REQUSET_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // QunFaChatActivity can close this screen as well by returning RESULT_OK with
                // finsh_activity set. A cancel, or a result without an intent, leaves it open.
                boolean finsh_activity = data.getBooleanExtra("finsh_activity", false);
                if(finsh_activity){
                    finish();
                }

            }
        }
    }

    @Override
    public void onRunEnd(String key, List<TeacherGroupListModel> data) {
        // A null cache result leaves the adapter as it was. The server request below runs either
        // way, so any cached list shows first and is then replaced by the fresh one.
        if (null != data) {
            qunFaMsgAdapter.replaceAll(data);
            hideDialog();
        }
        readGroupListController.sendTeacherGroupList(RenvivoMessage.READ_TEACHER_GROUPLIST);
    }

    @Override
    public boolean callbackMessages(Message msg) {
        // The dialog is hidden for every reply, whatever its code.
        hideDialog();
        int resultCode = msg.arg1;
        switch (msg.what) {
            case RenvivoMessage.READ_TEACHER_GROUPLIST://园长或老师的分组通讯录
                Log.d("TeacherGroupListModel", "resultCode:" + resultCode);
                // Any non-zero result code leaves the adapter list and the cache unchanged.
                if (resultCode == 0) {
                    String json = msg.obj.toString();

                    teacherGroupListModels = readGroupListController.parserTeacherJsonModel(json);
                    if (null != teacherGroupListModels) {
                        qunFaMsgAdapter.replaceAll(teacherGroupListModels.teacherGroupListModels);
                        teacherGroupListStorage.writeTeacherGroupListStorage(teacherGroupListModels.teacherGroupListModels);
                    }


                }
                break;

            case 930:
                // Starts empty, so a failed request still reaches the assignment below and gives
                // the class an empty member list. That empty list passes the check in onGroupClick
                // again, so the next click on the class repeats the request.
                List<BabyGroupModel> babyGroupModels = new ArrayList<>();
                if (resultCode == 0) {
                    String json = msg.obj.toString();
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BabyGroupModel babyGroupModel = new BabyGroupModel();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // A missing key leaves that field at the model's default instead of
                            // throwing.
                            if (jsonObject.has("avatarurl")) {
                                babyGroupModel.setAvatarurl(jsonObject.getString("avatarurl"));
                            }
                            if (jsonObject.has("groupid")) {
                                babyGroupModel.setGroupid(jsonObject.getString("groupid"));
                            }
                            if (jsonObject.has("id")) {
                                babyGroupModel.setId(jsonObject.getString("id"));
                            }
                            if (jsonObject.has("name")) {
                                babyGroupModel.setName(jsonObject.getString("name"));
                            }
                            babyGroupModels.add(babyGroupModel);
                        }
                    } catch (JSONException e) {
                        // A parse error stops the loop, but entries added before it are still
                        // stored below.
                        e.printStackTrace();
                    }
                }
                // The reply is stored into the group whose request produced it; only one member
                // request is in flight at a time.
                TeacherGroupListModel teacherGroupListModel = loadingGroup;
                // Cleared before the reply is applied, so the next class click can issue a new
                // request.
                loadingGroup = null;
                if (babyGroupModels != null && teacherGroupListModel != null) {
                    // Fills the class's existing member list in place rather than swapping it,
                    // then redraws the list.
                    teacherGroupListModel.babyGroupModels.clear();
                    teacherGroupListModel.babyGroupModels.addAll(babyGroupModels);
                    qunFaMsgAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

        return false;
    }


    @Override
    public void onChildClick(int groupPosition, BabyGroupModel babyGroupModel) {


        // A member whose groupid is empty cannot be ticked; a toast names them instead.
        if (!babyGroupModel.getGroupid().equals("")) {
            // A second tap on a ticked member unticks it and drops it from selectorQun.
            if (babyGroupModel.isSelector) {
                selectorQun.remove(babyGroupModel);
                babyGroupModel.isSelector = false;
            } else {
                babyGroupModel.isSelector = true;
                selectorQun.add(babyGroupModel);
            }
            qunFaMsgAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showLongToastSafe( babyGroupModel.getName() +  "没有关联家长!");
        }
    }
}
