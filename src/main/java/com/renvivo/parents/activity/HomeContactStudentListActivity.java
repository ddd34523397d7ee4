/*
 * Shows the students for one contact period of a class and lets the user open each student's
 * records or write a review for them. The period arrives as a HomeContactTimeModel extra, and its
 * class id and id drive every fetch under HOME_CONTACT_GETSTUDENTLIST. Each reply replaces the
 * adapter rows in onEventEnd. EventBus events from the review and detail-delete screens trigger a
 * silent refetch, and the subscription is held from onCreate to onDestroy.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.HomeContactStudentListAdapter;
import com.renvivo.parents.controller.GetHomeContactStudentListController;
import com.renvivo.parents.data.HomeContactStudentModel;
import com.renvivo.parents.data.HomeContactTimeModel;
import com.renvivo.parents.event.ContactManualDetailDelEvent;
import com.renvivo.parents.event.PublishReviewEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.DividerItemDecoration;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 说明：家校联系
 */
public class HomeContactStudentListActivity extends BaseActivity implements HomeContactStudentListAdapter.OnItemClickListener {
    RecyclerView recycler_view;
    HomeContactStudentListAdapter adapter;
    HomeContactTimeModel data;
    String className;

    /**
     * Both extras are read back in onCreate under the same keys, and data must be non-null or the
     * page closes at once.
     */
    public static void launch(Activity context, HomeContactTimeModel data, String className) {
        Intent intent = new Intent(context, HomeContactStudentListActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        data = getIntent().getParcelableExtra("data");
        className = getIntent().getStringExtra("className");

        // Without the period there is no class id or id to fetch with, so the page ends before any
        // layout, fetch or subscription is set up.
        if (data == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_home_contact_student_list);
        // If className is absent from the intent, string concatenation puts "null" in front of the
        // title suffix.
        setTitleCenterText(className + getString(R.string.home_contact_student_list_title));
        initView();

        pushEvent(new GetHomeContactStudentListController(), RenvivoMessage.HOME_CONTACT_GETSTUDENTLIST, data.getClassId(), data.getId());

        // Registration happens only on the path where data was found, so the event handlers below
        // can use data without a null check.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.isTitleLeftButton = true;
    }

    private void initView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);//家校联系列表id
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        adapter = new HomeContactStudentListAdapter(this);//初始化适配器（学生数据）
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRecordClick(View view, int position) {

        HomeContactStudentModel model = adapter.getItem(position);
        if (model != null) {
            // Rows without a student id are ignored, since ContactRecordActivity is launched with
            // that id.
            if (!TextUtils.isEmpty(model.getStudentId())) {
                ContactRecordActivity.launch(this, model.getStudentId());
            }
        }
    }

    @Override
    public void onReviewClick(View view, int position) {
        PublishReviewActivity.launch(this, adapter.getItem(position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishReviewEvent(PublishReviewEvent event) {
        // Refetches only when the published review belongs to this page's class and period; for
        // example, a review for another period of the same class is ignored. pushEventNoDialog
        // keeps the refresh silent.
        if (data.getClassId().equals(event.getClassId()) && data.getId().equals(event.getTimeId())) {
            pushEventNoDialog(new GetHomeContactStudentListController(), RenvivoMessage.HOME_CONTACT_GETSTUDENTLIST, data.getClassId(), data.getId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactManualDetailDelEvent(ContactManualDetailDelEvent event) {
        // Unlike the review event, any detail deletion triggers a refetch, whatever class or
        // period it came from.
        pushEventNoDialog(new GetHomeContactStudentListController(), RenvivoMessage.HOME_CONTACT_GETSTUDENTLIST, data.getClassId(), data.getId());
    }

    /**
     * Inside this method the parameter data is the JSON reply string, and it shadows the field
     * holding the period model.
     */
    @Override
    protected void onEventEnd(int what, int code, String data) {

        if (what == RenvivoMessage.HOME_CONTACT_GETSTUDENTLIST && code == 0) {
            try {

                JSONArray jsonArray = new JSONArray(data);
                ArrayList<HomeContactStudentModel> models = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    models.add(new HomeContactStudentModel(jsonArray.getJSONObject(i)));
                }

                adapter.replaceAll(models);
                // An empty reply shows the empty view, and a non-empty one hides it again after an
                // earlier empty result.
                setEmptyViewVisibility(adapter.getItemCount() == 0);
            } catch (Exception e) {
                // Parse errors are only logged, and the previous rows stay because replaceAll is
                // not reached.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed page receives no more events.
        EventBus.getDefault().unregister(this);
    }
}
