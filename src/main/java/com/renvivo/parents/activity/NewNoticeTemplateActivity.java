/*
 * Shows notice templates for one notice type, grouped into categories, and returns the chosen
 * template to the caller. onCreate checks the type extra, sets the title and requests the
 * templates for that type. onEventEnd fills the category list, highlights the first category and
 * shows its templates. Tapping a category swaps the template list, and tapping a template logs an
 * analytics event and then finishes with the template's data and id.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.NewNoticeTemplateAdapter;
import com.renvivo.parents.adpater.NewNoticeTemplateTypeAdapter;
import com.renvivo.parents.controller.GetNewNoticeTemplatesController;
import com.renvivo.parents.data.NewNoticeTemplateModel;
import com.renvivo.parents.data.NewNoticeTemplateTypeModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 发送班级通知选择模板界面activity
 */
public class NewNoticeTemplateActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * @param type     1.普通 2.班级活动 3.投票
     * @param code     请求码
     **/
    public static void launch(Activity activity, int type, int code) {
        Intent it = new Intent(activity, NewNoticeTemplateActivity.class);
        it.putExtra("type", type);
        activity.startActivityForResult(it, code);
    }

    /**
     * Set once in onCreate from the launch extra; it picks both the title and the analytics event
     * name.
     */
    private int type;// 1.普通 2.班级活动 3.投票

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_notice_template);

        // A missing extra gives -1, so the check below closes the screen when it is started
        // without a type; 0 is rejected too.
        type = getIntent().getIntExtra("type", -1);

        if (type <= 0) {
            finish();
            return;
        }

        // A positive type other than 1 to 3 skips the title change but still loads templates.
        switch (type) {
            case 1:
                setTitleCenterText(getString(R.string.new_notice_nomal_template));// 普通
                break;
            case 2:
                setTitleCenterText(getString(R.string.new_notice_class_activity_template));// 班级活动
                break;
            case 3:
                setTitleCenterText(getString(R.string.new_notice_vote_template));// 投票
                break;

            default:
                break;
        }

        initView();
        // The type goes to the controller as the request parameter, and the reply is handled in
        // onEventEnd.
        pushEvent(new GetNewNoticeTemplatesController(), RenvivoMessage.GET_NOTIFY_TEMPLATES, new Object[]{type});

    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute ba) {
        ba.isTitleLeftButton = true;
        ba.titleContentText = getString(R.string.title_new_notice_template);
    }

    ListView type_list, template_list;

    NewNoticeTemplateTypeAdapter typeAdapter;
    NewNoticeTemplateAdapter adapter;

    /**
     * 初始化视图
     **/
    private void initView() {
        type_list = (ListView) findViewById(R.id.type_list);

        template_list = (ListView) findViewById(R.id.template_list);

        typeAdapter = new NewNoticeTemplateTypeAdapter();
        type_list.setAdapter(typeAdapter);
        type_list.setOnItemClickListener(onTypeItemClickListener);

        adapter = new NewNoticeTemplateAdapter();
        template_list.setAdapter(adapter);
        template_list.setOnItemClickListener(this);

    }

    /**
     * The category last tapped by the user. It stays null after onEventEnd auto-selects the first
     * category, which onItemClick allows for.
     */
    private NewNoticeTemplateTypeModel model;

    private AdapterView.OnItemClickListener onTypeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItem may return null, in which case neither the highlight nor the template list
            // changes.
            model = typeAdapter.getItem(position);

            if (model != null) {
                typeAdapter.setSelect(position);
                adapter.replaceAll(model.getTemplates());
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through the parent's adapter, which is the template adapter because only
        // template_list uses this listener.
        NewNoticeTemplateModel model = (NewNoticeTemplateModel) parent.getAdapter().getItem(position);
        if (model == null) {
            return;
        }

        // The event value joins category and template names with an underscore, so category "A"
        // and template "B" give "A_B". For a type outside 1 to 3 no event is sent.
        if (this.model != null) {
            switch (type) {
                case 1:

                    UMengUtils.pushEvent("publish_normal_notification",
                            "templete_name",
                            this.model.getName() + "_" + model.getName());
                    break;
                case 2:
                    UMengUtils.pushEvent("publish_activity_notification",
                            "templete_name",
                            this.model.getName() + "_" + model.getName());
                    break;
                case 3:
                    UMengUtils.pushEvent("publish_vote_notification",
                            "templete_name",
                            this.model.getName() + "_" + model.getName());
                    break;
            }
        } else {
            if (typeAdapter != null) {
                if (typeAdapter.getAllItem().size() > 0) {
                    NewNoticeTemplateTypeModel model1 = typeAdapter.getItem(0);

                    if (model1 != null) {
                        switch (type) {
                            case 1:
                                UMengUtils.pushEvent("publish_normal_notification",
                                        "templete_name",
                                        model1.getName() + "_" + model.getName());
                                break;
                            case 2:
                                UMengUtils.pushEvent("publish_activity_notification",
                                        "templete_name",
                                        model1.getName() + "_" + model.getName());
                                break;
                            case 3:
                                UMengUtils.pushEvent("publish_vote_notification",
                                        "templete_name",
                                        model1.getName() + "_" + model.getName());
                                break;
                        }
                    }
                }
            }
        }

        // 选模板
        Intent it = new Intent();
        // The caller receives the template's data under "data" and its id under
        // "notify_template_id".
        it.putExtra("data", model.getData());
        it.putExtra("notify_template_id", model.getId());
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected void onEventEnd(int eventType, int code, String data) {
        if (eventType == RenvivoMessage.GET_NOTIFY_TEMPLATES) {
            if (code == 0) {
                JSONArray array;
                try {
                    array = new JSONArray(data);

                    ArrayList<NewNoticeTemplateTypeModel> list = new ArrayList<NewNoticeTemplateTypeModel>();
                    for (int i = 0; i < array.length(); i++) {
                        NewNoticeTemplateTypeModel model = new NewNoticeTemplateTypeModel(array.getJSONObject(i));
                        list.add(model);
                    }

                    // Replaces all categories, but the category held in model from an earlier tap
                    // is not reset here.
                    typeAdapter.replaceAll(list);

                    // Highlights the first category and shows its templates. With no categories
                    // the template list is emptied so that no old entries remain.
                    if (list.size() > 0) {
                        NewNoticeTemplateTypeModel model1 = list.get(0);
                        typeAdapter.setSelect(0);
                        adapter.replaceAll(model1.getTemplates());
                    } else {
                        adapter.replaceAll(new ArrayList<NewNoticeTemplateModel>());
                    }

                } catch (Exception e) {
                    // Any failure while parsing or filling the lists is only logged, and whatever
                    // was already replaced stays on screen.
                    e.printStackTrace();
                }
            }
        }
    }

}
