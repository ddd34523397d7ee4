/*
 * Lets the user pick notice recipients from a two-level grouped list and returns them to the
 * caller as JSON. onCreate reads the notice passed by launch and requests the range data with its
 * id. onEventEnd parses the reply into allData and shows the all tab. selectType rebuilds the
 * adapter's list for one of three tabs and then selects everything in it, while the tab icons,
 * group toggles and adapter callbacks keep the group, second-level and person selection flags in
 * step. The confirm button on the title bar collects the selected ids from whatever the adapter
 * currently shows and finishes with RESULT_OK.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.NewNoticeRangeAdapter;
import com.renvivo.parents.controller.GetNewNoticeRangeController;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.data.NewNoticeRangeModel;
import com.renvivo.parents.data.NoticeRangeLv2Model;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建通知选择接收人界面
 */
public class NewNoticeRangeActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, NewNoticeRangeAdapter.OnGroupSelectClickListener,
        NewNoticeRangeAdapter.OnLv2GroupSelectClickListener {

    /**
     * 数据类型： 全部
     */
    private static final int TYPE_ALL = 0;
    /**
     * 数据类型： 教师
     */
    private static final int TYPE_TEACHER = 1;
    /**
     * 数据类型：家长
     */
    private static final int TYPE_PARENT = 2;

    /**
     * 跳转到通知范围界面
     *
     * @param model    通知数据
     * @param code     请求码
     */
    public static void launch(Activity activity, NewNoticeModel model, int code) {
        Intent it = new Intent(activity, NewNoticeRangeActivity.class);
        // The notice travels as a Parcelable under "data", the same key onCreate reads it back
        // with.
        it.putExtra("data", model);
        activity.startActivityForResult(it, code);
    }

    /**
     * Taken from the shared config first, then replaced by the notice's user role when a notice
     * was passed in.
     */
    boolean isDirector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NewNoticeModel mNoticeModel = (NewNoticeModel) getIntent().getParcelableExtra("data");
        isDirector = mDataInitConfig.isDirector();

        if (mNoticeModel != null) {
            noticeId = mNoticeModel.getId();
            // Role 1 or 4 sets the flag; any other role value clears it even if the config had set
            // it.
            isDirector = mNoticeModel.getUserRole() == 1 || mNoticeModel.getUserRole() == 4;
        }

        setContentView(R.layout.activity_new_notice_range);

        initView();

        // The reply arrives later in onEventEnd. Until then allData is null, so onClick and
        // selectType ignore input.
        pushEvent(new GetNewNoticeRangeController(), RenvivoMessage.GET_NEW_NOTICE_RANGE,
                new Object[]{noticeId});
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute ba) {
        ba.isTitleLeftButton = true;
        ba.titleContentText = getString(R.string.title_new_notice_range);
        ba.isTitleRightButton = true;
        ba.titleRightText = getString(R.string.title_new_notice_comfirm);
    }

    /**
     * Starts at -1, which matches no tab, so the first selectType(TYPE_ALL) after loading gets
     * past the same-type guard.
     */
    private int curType = -1;// 当前类型

    ExpandableListView list_view;
    ImageView type_all_select_ico;
    TextView type_all_text;
    LinearLayout type_all;
    ImageView type_teacher_select_ico;
    TextView type_teacher_text;
    LinearLayout type_teacher;
    ImageView type_parent_select_ico;
    TextView type_parent_text;
    LinearLayout type_parent;
    private View viewSelect1;
    private View viewSelect2;
    private View viewSelect3;
    /**
     * Keeps its initializer when no notice model is passed, and that value is what the range
     * request sends.
     */
    String noticeId = "";

    /**
     * 初始化视图
     **/
    private void initView() {
        type_all_select_ico = (ImageView) findViewById(R.id.type_all_select_ico);
        type_all_text = (TextView) findViewById(R.id.type_all_text);
        type_all = (LinearLayout) findViewById(R.id.type_all);

        type_teacher_select_ico = (ImageView) findViewById(R.id.type_teacher_select_ico);
        type_teacher_text = (TextView) findViewById(R.id.type_teacher_text);
        type_teacher = (LinearLayout) findViewById(R.id.type_teacher);

        viewSelect1 = findViewById(R.id.viewSelect1);
        viewSelect2 = findViewById(R.id.viewSelect2);
        viewSelect3 = findViewById(R.id.viewSelect3);

        type_parent_select_ico = (ImageView) findViewById(R.id.type_parent_select_ico);
        type_parent_text = (TextView) findViewById(R.id.type_parent_text);
        type_parent = (LinearLayout) findViewById(R.id.type_parent);

        list_view = (ExpandableListView) findViewById(R.id.list_view);

        list_view.setGroupIndicator(null);

        type_all.setOnClickListener(this);
        type_teacher.setOnClickListener(this);
        type_parent.setOnClickListener(this);

        type_all_select_ico.setOnClickListener(this);
        type_teacher_select_ico.setOnClickListener(this);
        type_parent_select_ico.setOnClickListener(this);

        adapter = new NewNoticeRangeAdapter(this);
        list_view.setAdapter(adapter);

        // The adapter reports group-level and second-level toggles back through onGroupSelectClick
        // and onRefreshLeftStateEvent.
        adapter.setOnGroupSelectClickListener(this);
        adapter.setOnLv2GroupSelectClickListener(this);

    }

    NewNoticeRangeAdapter adapter;
    /**
     * The unfiltered parsed reply. TYPE_ALL shows this very list, and the other tabs reuse its
     * second-level entries, so selections made on those entries in any tab land on the same
     * objects.
     */
    ArrayList<NewNoticeRangeModel> allData;

    @Override
    protected void onEventEnd(int eventType, int code, String data) {
        if (eventType == RenvivoMessage.GET_NEW_NOTICE_RANGE) {
            // Only a zero code is parsed; any other code leaves the list and allData as they were.
            // On a JSON error the stack trace is printed and allData is not replaced.
            if (code == 0) {
                JSONArray array;
                try {
                    array = new JSONArray(data);

                    ArrayList<NewNoticeRangeModel> list = new ArrayList<NewNoticeRangeModel>();
                    for (int i = 0; i < array.length(); i++) {
                        NewNoticeRangeModel model = new NewNoticeRangeModel(array.getJSONObject(i));
                        list.add(model);
                    }
                    allData = list;
                    adapter.replaceAll(allData);
                    // Shows the all tab with every recipient selected, so by default the notice
                    // goes to everyone in the range.
                    selectType(TYPE_ALL);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 选择分类
     **/
    private void selectType(int type) {
        // Tapping the current tab again does nothing, which keeps the user's partial selection;
        // before data loads there is nothing to filter.
        if (type == curType || allData == null) {
            return;
        }
        curType = type;

        // Replacing the adapter list drops the previous tab's group objects; only flags on the
        // shared second-level entries and their persons carry over through allData.
        ArrayList<NewNoticeRangeModel> list = filterDataForType(curType);
        adapter.replaceAll(list);
        switch (type) {
            case TYPE_ALL:
                type_all.setSelected(true);
                type_teacher.setSelected(false);
                type_parent.setSelected(false);

                viewSelect1.setVisibility(View.VISIBLE);
                viewSelect2.setVisibility(View.GONE);
                viewSelect3.setVisibility(View.GONE);
                break;

            case TYPE_TEACHER:
                type_all.setSelected(false);
                type_teacher.setSelected(true);
                type_parent.setSelected(false);

                viewSelect1.setVisibility(View.GONE);
                viewSelect2.setVisibility(View.VISIBLE);
                viewSelect3.setVisibility(View.GONE);
                break;

            case TYPE_PARENT:
                type_all.setSelected(false);
                type_teacher.setSelected(false);
                type_parent.setSelected(true);

                viewSelect1.setVisibility(View.GONE);
                viewSelect2.setVisibility(View.GONE);
                viewSelect3.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        // Switching tabs selects every group, second-level entry and person in the new list, and
        // the next call sets the current tab's icon to match. Because isTypeSelectAll(true)
        // rescans the groups, an empty list also shows as all selected.
        setTypeSelectAll(true);
        isTypeSelectAll(true);
    }

    /**
     * Builds the list shown for a tab. TYPE_ALL returns allData itself. Teacher and parent tabs
     * make new group models with only type and group name copied, holding those original
     * second-level entries whose isTeacher() matches the tab. A type outside the three constants
     * yields null.
     */
    private ArrayList<NewNoticeRangeModel> filterDataForType(int type) {

        ArrayList<NewNoticeRangeModel> list = null;

        switch (type) {
            case TYPE_ALL:
                list = allData;
                break;
            case TYPE_TEACHER: {
                list = new ArrayList<NewNoticeRangeModel>();
                for (int i = 0; i < allData.size(); i++) {
                    NewNoticeRangeModel model = allData.get(i);
                    NewNoticeRangeModel model2 = new NewNoticeRangeModel();
                    model2.setType(model.getType());
                    model2.setGroupName(model.getGroupName());
                    // A fresh list per copied group, so filtering never changes allData's groups;
                    // the entries added to it are the same objects that allData holds.
                    model2.setPersons2(new ArrayList<NoticeRangeLv2Model>());
                    for (int j = 0; j < model.getPersons2().size(); j++) {
                        if(model.getPersons2().get(j).isTeacher()){
                            model2.getPersons2().add(model.getPersons2().get(j));
                        }
                    }
                    // Every group is kept in the teacher tab even when none of its entries is a
                    // teacher, so a group there may show empty.
                    list.add(model2);
                }

            }

            break;
            case TYPE_PARENT:

                list = new ArrayList<NewNoticeRangeModel>();
                for (int i = 0; i < allData.size(); i++) {
                    NewNoticeRangeModel model = allData.get(i);

                    // Groups of type 0 are left out of the parent tab entirely; the teacher tab
                    // has no such check.
                    if(model.getType()==0){
                        continue;
                    }
                    NewNoticeRangeModel model2 = new NewNoticeRangeModel();
                    model2.setType(model.getType());
                    model2.setGroupName(model.getGroupName());
                    model2.setPersons2(new ArrayList<NoticeRangeLv2Model>());
                    for (int j = 0; j < model.getPersons2().size(); j++) {
                        if(!model.getPersons2().get(j).isTeacher()){
                            model2.getPersons2().add(model.getPersons2().get(j));
                        }
                    }
                    list.add(model2);
                }

                break;
        }
        return list;
    }

    @Override
    protected void onRightTitleClick(View v) {
        // Reads the adapter, not allData, so only the current tab's groups are considered. For
        // example, on the teacher tab, parent entries selected earlier on the all tab are not
        // sent.
        List<NewNoticeRangeModel> list = adapter.getAllItem();

        if (list == null || list.size() == 0) {
            showToast(getString(R.string.new_notice_range_toast));
            return;
        }

        JSONArray array = new JSONArray();
        JSONObject jo;

        try {
            // 获取选择的人
            Set<String> set = new HashSet<String>();// 用于去重用

            // One set covers teachers and persons alike. set.add returns false for an id already
            // seen, so an id that appears in several groups produces a single JSON entry.
            for (int i = 0; i < list.size(); i++) {
                ArrayList<NoticeRangeLv2Model> lv2Models = list.get(i).getPersons2();
                for (int j = 0; j < lv2Models.size(); j++) {
                    NoticeRangeLv2Model model2 = lv2Models.get(j);

                    // A teacher entry is sent as a whole when its selectAllParent flag is set, and
                    // its persons are not read. A non-teacher entry is sent person by person,
                    // using each person's select flag.
                    if (model2.isTeacher()) {
                        if (model2.isSelectAllParent() && set.add(model2.getId())) {
                            jo = new JSONObject();
                            jo.put("user_id", model2.getId());
                            jo.put("user_role", model2.getType());
                            array.put(jo);
                        }
                    } else {
                        ArrayList<NewNoticeRangeModel.NewNoticePerson> models = model2.getPersons();
                        for (int k = 0; k < models.size(); k++) {
                            if (models.get(k).isSelect() && set.add(models.get(k).getId())) {
                                jo = new JSONObject();
                                jo.put("user_id", models.get(k).getId());
                                jo.put("user_role", models.get(k).getType());
                                array.put(jo);
                            }
                        }
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also reached when the tab has groups but nothing in them is selected, or when building
        // the JSON failed part-way.
        if (array.length() == 0) {
            showToast(getString(R.string.new_notice_range_toast));
            return;
        }


        Intent it = new Intent();
        // True only when the all tab is showing and its select-all icon is on; any other tab
        // reports false even if everything in it is selected.
        it.putExtra("isSelectAll", !(curType != TYPE_ALL || !type_all_select_ico.isSelected()));
        it.putExtra("data", array.toString());

        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Clicks before the range data arrives are ignored, which also keeps filterDataForType
        // from reading a null allData.
        if (allData == null) {
            return;
        }
        if (v == type_all) {// 选中全部类型

            selectType(TYPE_ALL);
        }

        if (v == type_teacher) {// 选中老师类型

            selectType(TYPE_TEACHER);
        }
        if (v == type_parent) {// 选中家长类型

            selectType(TYPE_PARENT);
        }

        if (v == type_all_select_ico) {
            // Each select-all icon works only on its own tab, so tapping another tab's icon
            // changes nothing. Toggling it sets or clears every flag in the shown list.
            if (curType != TYPE_ALL) {
                return;
            }

            type_all_select_ico.setSelected(!type_all_select_ico.isSelected());
            setTypeSelectAll(type_all_select_ico.isSelected());
        }

        if (v == type_teacher_select_ico) {
            if (curType != TYPE_TEACHER) {
                return;
            }
            type_teacher_select_ico.setSelected(!type_teacher_select_ico.isSelected());
            setTypeSelectAll(type_teacher_select_ico.isSelected());
        }

        if (v == type_parent_select_ico) {
            if (curType != TYPE_PARENT) {
                return;
            }
            type_parent_select_ico.setSelected(!type_parent_select_ico.isSelected());
            setTypeSelectAll(type_parent_select_ico.isSelected());

        }

    }

    @Override
    public void onGroupSelectClick(int groupPosition, View view) {
        NewNoticeRangeModel mode = (NewNoticeRangeModel) adapter.getGroup(groupPosition);
        // Toggles the group as a unit and pushes the new value down to every second-level entry
        // and person in it, overwriting any partial choices.
        mode.setSelectAll(!mode.isSelectAll());

        for (int i = 0; i < mode.getPersons2().size(); i++) {
            NoticeRangeLv2Model lv2Model = mode.getPersons2().get(i);
            lv2Model.setSelectAllParent(mode.isSelectAll());
            ArrayList<NewNoticeRangeModel.NewNoticePerson> personList = lv2Model.getPersons();

            for (int j = 0; j < personList.size(); j++) {
                NewNoticeRangeModel.NewNoticePerson person = personList.get(j);
                person.setSelect(mode.isSelectAll());
            }

        }

        // Deselecting a group clears the tab icon at once. Selecting one rescans all groups, so
        // the icon turns on only when the last unselected group is picked.
        isTypeSelectAll(mode.isSelectAll());
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否分类全选了
     **/
    private void isTypeSelectAll(boolean bool) {
        // With false the scan is skipped and the icon is cleared. With true the icon stays on only
        // if every group in the adapter has selectAll set, and an empty list counts as all
        // selected.
        boolean isAll = false;
        if (bool) {
            List<NewNoticeRangeModel> list = adapter.getAllItem();

            isAll = true;
            for (int i = 0; i < list.size(); i++) {
                NewNoticeRangeModel model = list.get(i);

                if (!model.isSelectAll()) {
                    isAll = false;
                    break;
                }
            }
        }

        switch (curType) {
            case TYPE_ALL:
                type_all_select_ico.setSelected(isAll);
                break;

            case TYPE_TEACHER:
                type_teacher_select_ico.setSelected(isAll);
                break;

            case TYPE_PARENT:
                type_parent_select_ico.setSelected(isAll);
                break;

            default:
                break;
        }
    }

    /**
     * 设置分类的全选的数据
     **/
    private void setTypeSelectAll(boolean bool) {
        // Works on the adapter's current list. In the teacher or parent tab the group flags go to
        // the filtered copies, while second-level and person flags reach the objects shared with
        // allData.
        List<NewNoticeRangeModel> list = adapter.getAllItem();
        for (int i = 0; i < list.size(); i++) {

            NewNoticeRangeModel model = list.get(i);
            model.setSelectAll(bool);

            ArrayList<NoticeRangeLv2Model> lv2Models;

            lv2Models = model.getPersons2();

            // A group without a second-level list still has its own flag set above before it is
            // skipped.
            if(null == lv2Models) {
                continue;
            }
            for (int j = 0; j < lv2Models.size(); j++) {

                NoticeRangeLv2Model lv2Model = lv2Models.get(j);

                NoticeRangeLv2Model lv2ModelGlabal = lv2Models.get(j);
                lv2ModelGlabal.setSelectAllParent(bool);

                ArrayList<NewNoticeRangeModel.NewNoticePerson> personList = lv2Model.getPersons();
                for (int k = 0; k < personList.size(); k++) {
                    personList.get(k).setSelect(bool);
                }
            }

        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onRefreshLeftStateEvent(boolean b) {
        // Adapter callback after a lower-level change. False clears the current tab's icon and
        // true rescans the groups.
        isTypeSelectAll(b);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Returning true marks child clicks as handled, so the list takes no default action on
        // them; selection changes come through the adapter listeners instead.
        return true;
    }

}
