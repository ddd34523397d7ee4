/*
 * Lists the classes for home-contact records. The list request is pushed from onCreate. onEventEnd
 * parses the reply, which is a JSON array, into models, replaces the adapter's contents and shows
 * the empty view when nothing came back. Tapping a row opens the time list for that class.
 * Directors also get a settings button in the title bar.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.HomeContactClassListAdapter;
import com.renvivo.parents.controller.GetHomeContactClassListController;
import com.renvivo.parents.data.HomeContactClassModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.DividerItemDecoration;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 班级选择
 * */
public class HomeContactClassListActivity extends BaseActivity implements HomeContactClassListAdapter.OnItemClickListener {
    /**
     * Set up in initView, which runs before the request is pushed, so it exists by the time
     * onEventEnd fills the adapter.
     */
    RecyclerView recycler_view;
    HomeContactClassListAdapter adapter;


    /**
     * 打开页面
     *
     * @param context
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, HomeContactClassListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_contact_class_list);
        initView();
        pushEvent(new GetHomeContactClassListController(), RenvivoMessage.HOME_CONTACT_GETALLCLASS);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.home_contact_class_list_title);
        // Only directors get the right title button, so onRightTitleClick can only be reached
        // through the title bar for them.
        if (mDataInitConfig.isDirector()) {
            activityAttribute.isTitleRightButton = true;
            activityAttribute.titleRightText = getString(R.string.setting_text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRightTitleClick(View view) {
        // The analytics event is recorded before opening the settings screen.
        UMengUtils.pushEvent("e_c_click_contact_setting_performance");
        HomeContactSettingActivity.launch(this);
    }

    private void initView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new HomeContactClassListAdapter(this);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(View view, int position) {
        HomeContactClassModel model = adapter.getItem(position);
        // A null model is skipped, so nothing opens for that position.
        if (model != null) {
            HomeContactTimeListActivity.launch(this, model);
        }
    }


    @Override
    protected void onEventEnd(int cmd, int errorCode, String result) {
        // Only the class-list command is handled. A non-zero error code leaves the current list
        // and empty-view state unchanged.
        if (cmd == RenvivoMessage.HOME_CONTACT_GETALLCLASS) {
            if (errorCode == 0) {
                try {
                    // The models are collected into a separate list first. If parsing fails
                    // partway, the catch is reached before replaceAll, and the adapter keeps its
                    // previous contents.
                    ArrayList<HomeContactClassModel> list = new ArrayList<>();
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        HomeContactClassModel model = new HomeContactClassModel(jsonObject);
                        list.add(model);
                    }
                    adapter.replaceAll(list);
                    // The empty view follows the adapter's count after the replacement. For
                    // example, a reply of "[]" shows it, and any parsed row hides it.
                    if (adapter.getItemCount() == 0) {
                        setEmptyViewVisibility(true);
                    } else {
                        setEmptyViewVisibility(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
