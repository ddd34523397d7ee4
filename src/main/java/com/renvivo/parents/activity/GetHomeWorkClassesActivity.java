/*
 * Lets a teacher pick classes for homework and returns the checked ones to the caller. launch
 * starts the screen for a result with request code 255 and passes a comma-separated list of
 * preselected class ids, plus a single-choice flag in one overload. onCreate builds one
 * HomeWorkClassesModel per entry in TeacherLoginData.classes and checks those whose id was
 * preselected, but only when the login is not a parent login; otherwise the list stays empty. The
 * header's select-all button and the adapter's OnSelectAllListener callback share isAll, and the
 * right title button sends the checked models back.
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
import com.renvivo.parents.adpater.HomeWorkClassesAdapter;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.HomeWorkClassesModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GetHomeWorkClassesActivity extends BaseActivity implements HomeWorkClassesAdapter.OnSelectAllListener {

    ListView homeworkclasseslist;

    HomeWorkClassesAdapter adapter;
    ImageView allcheckico;
    LinearLayout allcheckbtn;
    boolean isAll = false;
    /**
     * Ids parsed from the defClaId extra; in single mode only the first id is kept.
     */
    ArrayList<String> defList = new ArrayList<>();
    public static String jsonData;
    List<HomeWorkClassesModel> calassdata = new ArrayList<>();
    /**
     * When true, the select-all header is left out and the adapter is built in single mode.
     */
    boolean single = false;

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
        setContentView(R.layout.activity_get_notify_classes);
        String defClaId = getIntent().getStringExtra("defClaId");
        // Read before initView, because initView uses it to choose the header and the adapter
        // mode.
        single = getIntent().getBooleanExtra("single",false);
        initView();
        if (!TextUtils.isEmpty(defClaId)) {
            // For example, "12,15" gives ["12","15"]: both ids are kept normally, but only "12" in
            // single mode.
            String[] classId = defClaId.split(",");
            if (single) {
                defList.add(classId[0]);
            } else {
                for (int i = 0; i < classId.length; i++) {
                    defList.add(classId[i]);
                }
            }
            if (!mDataInitConfig.isParentLogin()) {
                // The return value is not used; the loop below reads the static
                // TeacherLoginData.classes.
                mDataInitConfig.getTeacherLoginData();
                for (ClassData item :
                        TeacherLoginData.classes) {
                    HomeWorkClassesModel model = new HomeWorkClassesModel();
                    // The check is set true on the first matching id and the loop stops; each id
                    // that does not match before that sets it false. For example, with defList
                    // [12,15] and class 15, it is set false and then true.
                    for (String val :
                            defList) {
                        if (val.equals(item.getId())) {
                            model.setCheck(true);
                            break;
                        } else {
                            model.setCheck(false);
                        }
                    }
                    model.setClassid(item.getId());
                    model.setClassname(item.getName());
                    model.setTeacherid(item.getTeacherid());
                    calassdata.add(model);
                }
                // The adapter receives the full list in one call, after every class has been
                // built.
                adapter.replaceAll(calassdata);
            }
        } else {
            // With no preselection, every class starts unchecked.
            if (!mDataInitConfig.isParentLogin()) {
                mDataInitConfig.getTeacherLoginData();
                for (ClassData item :
                        TeacherLoginData.classes) {
                    HomeWorkClassesModel model = new HomeWorkClassesModel();
                    model.setCheck(false);
                    model.setClassid(item.getId());
                    model.setClassname(item.getName());
                    model.setTeacherid(item.getTeacherid());
                    calassdata.add(model);
                }
                adapter.replaceAll(calassdata);
            }
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.home_word_select_class);
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.home_word_sure);
    }

    public static void launch(Activity context, String defClaId) {
        Intent intent = new Intent(context, GetHomeWorkClassesActivity.class);
        intent.putExtra("defClaId", defClaId);
        // The caller's onActivityResult has to match request code 255 to receive the
        // "homeworkClasses" list.
        context.startActivityForResult(intent, 255);
    }

    public static void launch(Activity context, String defClaId,boolean single) {
        Intent intent = new Intent(context, GetHomeWorkClassesActivity.class);
        intent.putExtra("defClaId", defClaId);
        intent.putExtra("single",single);
        context.startActivityForResult(intent, 255);
    }

    @Override
    protected void onRightTitleClick(View view) {
        ArrayList<HomeWorkClassesModel> list = new ArrayList<>();
        for (HomeWorkClassesModel item : adapter.getAllItem()) {
            if (item.isCheck()) {
                list.add(item);
            }
        }

        Intent intent = new Intent();

        intent.putParcelableArrayListExtra("homeworkClasses", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        homeworkclasseslist = (ListView) findViewById(R.id.notify_classes_list);
        View headview = LayoutInflater.from(this).inflate(R.layout.notify_classes_head, null);
        allcheckico = headview.findViewById(R.id.all_check_ico);
        allcheckbtn = headview.findViewById(R.id.all_check_btn);
        // In single mode the header is still inflated and its click listener is set, but it never
        // appears in the list.
        if (!single) {
            homeworkclasseslist.addHeaderView(headview);
        }
        adapter = new HomeWorkClassesAdapter(this,single);
        homeworkclasseslist.setAdapter(adapter);
        allcheckbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header click only flips isAll and pushes it to the adapter. The icon is
                // changed only in onChange, the listener callback registered below.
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
