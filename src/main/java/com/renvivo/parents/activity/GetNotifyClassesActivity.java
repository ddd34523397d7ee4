/*
 * Lets the user choose who receives a notice, a school-teacher entry and the school's classes, and
 * returns the checked entries to the caller. The data comes from the static jsonData when it is
 * non-empty; otherwise it comes from a GETNOTIFYCLASSES request whose reply arrives in onEventEnd.
 * Both paths go through updateData, which checks every entry whose id appears in the
 * comma-separated defClaId extra. The header's select-all button and the adapter's
 * OnSelectAllListener share isAll, and the right title button returns the checked
 * NotifyClassesModel list together with isAll.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.NotifyClassesAdapter;
import com.renvivo.parents.controller.GetNotifyClassesController;
import com.renvivo.parents.data.NotifyClassesModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNotifyClassesActivity extends BaseActivity implements NotifyClassesAdapter.OnSelectAllListener {

    ListView notifyclasseslist;

    NotifyClassesAdapter adapter;
    ImageView allcheckico;
    LinearLayout allcheckbtn;
    boolean isAll = false;
    ArrayList<String> defList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; when non-empty it replaces the network request in
     * onCreate. This class only reads it.
     */
    public static String jsonData;
    /**
     * Defaults to true when the extra is absent, as with the two-argument launch, so the
     * school-teacher entry is offered.
     */
    private boolean isNotifyTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_notify_classes);
        // The adapter must exist before loading, because updateData can run right away inside
        // onCreate when jsonData is set.
        initView();
        String defClaId = getIntent().getStringExtra("defClaId");
        // isNotifyTeacher and defList are both read by updateData, so they have to be filled in
        // before the load below.
        isNotifyTeacher = getIntent().getBooleanExtra("isNotifyTeacher",true);
        if (!TextUtils.isEmpty(defClaId)) {
            String[] classId = defClaId.split(",");
            for (int i = 0; i < classId.length; i++) {
                defList.add(classId[i]);
            }
        }
        if (TextUtils.isEmpty(jsonData)) {
            pushEvent(new GetNotifyClassesController(), RenvivoMessage.GETNOTIFYCLASSES,
                    mDataInitConfig.isDirector()?"1":"0");
        } else {
            updateData(jsonData);
        }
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
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_notice_classes);
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.title_notice_classes_sure);
    }

    /**
     * Without the flag, the screen opens with isNotifyTeacher left at its default of true.
     */
    public static void launch(Activity context, String defClaId) {
        Intent intent = new Intent(context, GetNotifyClassesActivity.class);
        intent.putExtra("defClaId", defClaId);
        context.startActivityForResult(intent, 255);
    }

    public static void launch(Activity context, String defClaId,boolean isNotifyTeacher) {
        Intent intent = new Intent(context, GetNotifyClassesActivity.class);
        intent.putExtra("defClaId", defClaId);
        intent.putExtra("isNotifyTeacher",isNotifyTeacher);
        context.startActivityForResult(intent, 255);
    }

    @Override
    protected void onRightTitleClick(View view) {
        ArrayList<NotifyClassesModel> list = new ArrayList<>();
        for (NotifyClassesModel item : adapter.getAllItem()) {
            if (item.isCheck()) {
                list.add(item);
            }
        }

        Intent intent = new Intent();

        intent.putParcelableArrayListExtra("notifyClasses", list);
        // The caller also learns whether select-all was on, as last set by the header click or by
        // onChange.
        intent.putExtra("isAll", isAll);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        notifyclasseslist = (ListView) findViewById(R.id.notify_classes_list);
        View headview = LayoutInflater.from(this).inflate(R.layout.notify_classes_head, null);
        allcheckico = headview.findViewById(R.id.all_check_ico);
        allcheckbtn = headview.findViewById(R.id.all_check_btn);
        notifyclasseslist.addHeaderView(headview);
        adapter = new NotifyClassesAdapter(this);
        notifyclasseslist.setAdapter(adapter);
        allcheckbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAll){
                    isAll = false;
                }else{
                    isAll = true;
                }
                adapter.selectAll(isAll);
            }
        });
        adapter.setSelectAllListener(this);
    }

    @Override
    protected void onEventEnd(final int id, int result, String jsonString) {
        super.onEventEnd(id, result, jsonString);
        if (id == RenvivoMessage.GETNOTIFYCLASSES) {
            if (result == 0) {
                updateData(jsonString);
            }
        }
    }

    private void updateData(String data) {
        // The data must be a JSON array whose first object may hold a "schoolteacher" object and a
        // "schoolclass" array. For example, [{"schoolteacher":{...},"schoolclass":[{...},{...}]}]
        // gives three rows with the teacher first. An empty array throws at getJSONObject(0), and
        // the exception is caught below.
        try {
            JSONArray jsonArray = new JSONArray(data);
            JSONObject allobj = jsonArray.getJSONObject(0);
            ArrayList<NotifyClassesModel> list = new ArrayList<>();
            // Prefixing "" turns whatever value is stored into text for the emptiness test, so an
            // empty string value skips the teacher entry.
            if (isNotifyTeacher && allobj.has("schoolteacher") && !TextUtils.isEmpty("" + allobj.get("schoolteacher"))) {
                NotifyClassesModel model = new NotifyClassesModel(allobj.getJSONObject("schoolteacher"));
                // The teacher entry is matched against defList by its class id, the same way as
                // the classes.
                if (defList.contains(model.getClassid())) {
                    model.setCheck(true);
                }
                list.add(model);
            }
            if (allobj.has("schoolclass")) {
                JSONArray schoolclass = allobj.getJSONArray("schoolclass");
                for (int i = 0, length = schoolclass.length(); i < length; i++) {
                    JSONObject item = schoolclass.getJSONObject(i);
                    NotifyClassesModel model = new NotifyClassesModel(item);
                    if (defList.contains(model.getClassid())) {
                        model.setCheck(true);
                    }
                    list.add(model);
                }
            }

            // Reached only when all parsing succeeds; any JSONException leaves the adapter's
            // earlier contents unchanged.
            adapter.replaceAll(list);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChange(boolean isAll) {
        this.isAll = isAll;
        if (isAll) {
            allcheckico.setImageResource(R.drawable.check);
        }
        else {
            allcheckico.setImageResource(R.drawable.uncheck);
        }
    }
}
