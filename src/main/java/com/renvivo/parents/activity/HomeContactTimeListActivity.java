/*
 * Lists the contact periods of one class in pages of count rows, with pull-down refresh, load-more
 * at the bottom, opening a period on tap and, for directors, deleting one on long press. A refresh
 * (onStartRun) resets start to 0 and fetches under HOME_CONTACT_GETCONTACTTIME, while a bottom
 * load fetches from the current start under HOME_CONTACT_SAVECONTACTTIME. Both replies meet in
 * onEventEnd, which replaces the rows when start is 0, appends them otherwise, and advances start
 * by the rows received. pendingLoads and staleLoads let it drop bottom-load replies that a later
 * refresh has made obsolete, and EventBus events from other screens trigger a refresh.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.HomeContactTimeListAdapter;
import com.renvivo.parents.controller.DelContactTimeListController;
import com.renvivo.parents.controller.GetHomeContactTimeListController;
import com.renvivo.parents.data.HomeContactClassModel;
import com.renvivo.parents.data.HomeContactTimeModel;
import com.renvivo.parents.event.AddHomeContactTimeEvent;
import com.renvivo.parents.event.ContactManualDetailDelEvent;
import com.renvivo.parents.event.PublishReviewEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 说明：家校联系
 */
public class HomeContactTimeListActivity extends BaseActivity implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
    ScrollBottomLoadListView list_view;
    HomeContactTimeListAdapter adapter;
    HomeContactClassModel data;
    /**
     * Offset of the next page, equal to the rows received since the last refresh; for example, two
     * full pages leave it at 40.
     */
    int start = 0;
    /**
     * Page size; a reply with fewer rows than this tells the list there is nothing more to load.
     */
    int count = 20;
    /**
     * Bottom loads (request 357) still awaiting a reply, and how many of those were sent before the
     * latest refresh (request 356) and so have replies to be dropped.
     */
    private int pendingLoads = 0;
    /**
     * The drop counts replies rather than matching requests, so any bottom-load reply that arrives
     * while staleLoads is above zero is discarded.
     */
    private int staleLoads = 0;

    public static void launch(Activity context, HomeContactClassModel data) {
        Intent intent = new Intent(context, HomeContactTimeListActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        data = getIntent().getParcelableExtra("data");
        // A missing class model ends the page before EventBus registration, so the handlers below
        // can use data freely.
        if (data == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_home_contact_time_list);
        initView();

        setTitleCenterText(data.getClassName() + getString(R.string.home_contact_time_list_title));

        // The first page is loaded through the same path as a pull-down refresh.
        onStartRun(list_view);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;
        attribute.titleRightText = getString(R.string.home_contact_time_list_right_btn);
    }

    private void initView() {
        list_view = (ScrollBottomLoadListView) findViewById(R.id.list_view);
        adapter = new HomeContactTimeListAdapter(this);
        list_view.setAdapter(adapter);
        list_view.setOnPullDownListener(this);//列表下拉刷新
        // Long press, which offers deletion, is wired only for directors; other users get tap and
        // scroll only.
        if (mDataInitConfig.isDirector()) {
            list_view.setOnItemLongClickListener(this);//列表长按
        }
        list_view.setOnScrollBottomListener(this);//监听滚动栏目到底部
        list_view.setOnItemClickListener(this);//列表点击监听器
    }

    @Override
    protected void onRightTitleClick(View view) {
        AddHomeContactTimeActivity.launch(this, data.getClassId());//增加家校联系表
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the parent's adapter rather than the field, so the position is
        // resolved against the adapter the list itself reports.
        HomeContactTimeModel model = (HomeContactTimeModel) parent.getAdapter().getItem(position);
        if (model != null) {
            HomeContactStudentListActivity.launch(this, model, data.getClassName());//家校联系（学生列表数据展示）
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddHomeContactTimeEvent(AddHomeContactTimeEvent event) {
        // Only a period added to this class triggers a refresh.
        if (data.getClassId().equals(event.getClassId())) {
            onStartRun(list_view);
        }
    }

    /**
     * Inside this method the parameter data is the reply string, and it shadows the class model
     * field.
     */
    @Override
    protected void onEventEnd(int what, int code, String data) {

        if (what == RenvivoMessage.HOME_CONTACT_GETCONTACTTIME || what == RenvivoMessage.HOME_CONTACT_SAVECONTACTTIME) {
            // A bottom-load reply first settles its pending count. While stale replies are still
            // owed, it counts as one of them and is dropped before it touches the list. For
            // example, pendingLoads of 2 at refresh gives staleLoads of 2, so the next two
            // bottom-load replies are discarded.
            if (what == RenvivoMessage.HOME_CONTACT_SAVECONTACTTIME) {
                pendingLoads--;
                if (staleLoads > 0) {
                    staleLoads--;
                    return;
                }
            }
            // The spinners and dialog are cleared whether or not the request succeeded, so a
            // failed reply does not leave the list stuck refreshing or loading.
            hideDialog();
            list_view.endRun();
            list_view.endLoad();
            if (code == 0) {
                try {
                    ArrayList<HomeContactTimeModel> models = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        models.add(new HomeContactTimeModel(jsonObject));
                    }
                    // start is still the offset this reply was fetched from. A value of 0 means a
                    // refresh or first page whose rows replace the list; anything else is a later
                    // page to append.
                    if (start == 0) {
                        adapter.replaceAll(models);
                    } else {
                        adapter.addAll(models);
                    }

                    // A full page, such as 20 of 20 rows, keeps load-more enabled, while 7 rows
                    // ends it. start then moves on by the rows actually received.
                    list_view.hasMoreLoad(models.size() >= count);
                    start += models.size();
                    // With no rows at all, the list is hidden and the empty tip is shown instead.
                    if (adapter.getCount() == 0) {
                        list_view.setVisibility(View.GONE);
                        setEmptyViewVisibility(true, R.string.home_contact_time_empty_tip);
                    } else {
                        list_view.setVisibility(View.VISIBLE);
                        setEmptyViewVisibility(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (what == RenvivoMessage.DEL_CONTACT_TIMELIST_ITEM) {
            hideDialog();
            // On success a toast is shown and the list reloads from the first page; on failure
            // only the dialog is hidden.
            if (code == 0) {
                RenvivoToast.showSuccess(RenvivoAppction.getApplication().getString(R.string.del_contact_time_list_sucess));
                onStartRun(list_view);
            }
        }

    }

    @Override
    public void onStartRun(PulldownableListView pullDownView) {
        // Resetting start makes the reply replace the list. Every bottom load still in flight is
        // marked stale, so its older page cannot be appended to the new list.
        start = 0;
        staleLoads = pendingLoads;
        pushEventNoDialog(new GetHomeContactTimeListController(), RenvivoMessage.HOME_CONTACT_GETCONTACTTIME, data.getClassId(), start, count);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView listView) {
        // Counted before sending, so that a refresh issued before the reply arrives knows to drop
        // it.
        pendingLoads++;
        pushEventNoDialog(new GetHomeContactTimeListController(), RenvivoMessage.HOME_CONTACT_SAVECONTACTTIME, data.getClassId(), start, count);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishReviewEvent(PublishReviewEvent event) {
        // A review for this class reloads the list from the first page.
        if (data.getClassId().equals(event.getClassId())) {
            onStartRun(list_view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactManualDetailDelEvent(ContactManualDetailDelEvent event) {
        // Any detail deletion reloads the list, without checking the class.
        onStartRun(list_view);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returning true consumes the long press, so onItemClick does not also fire for the same
     * touch; a row with no model consumes it too.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        final HomeContactTimeModel model = (HomeContactTimeModel) parent.getAdapter().getItem(position);
        if (model == null) return true;

        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
        String content = RenvivoAppction.getApplication().getString(R.string.dialog_del_contact_time_list);
        confirmDialog.setText(content);
        // Both buttons log an analytics event, and only submit sends the delete request.
        confirmDialog.setCallback(new ConfirmDialog2.DialogCallback() {
            @Override
            public void cancel() {
                UMengUtils.pushEvent("e_c_click_contact_time_list_del", " \u70b9\u51fb\u3010\u786e\u5b9a\u3011");
            }

            @Override
            public void submit() {
                UMengUtils.pushEvent("e_c_click_contact_time_list_del", " \u70b9\u51fb\u3010\u53d6\u6d88\u3011");
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The request body is a JSON object holding only the period id, under the key
                    // time_id.
                    jsonObject.put("time_id", model.getId());

                    // Unlike the list fetches, this uses pushEvent, and the
                    // DEL_CONTACT_TIMELIST_ITEM branch of onEventEnd calls hideDialog when the
                    // reply arrives.
                    HomeContactTimeListActivity.this.pushEvent(new DelContactTimeListController(), RenvivoMessage.DEL_CONTACT_TIMELIST_ITEM, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        confirmDialog.show();

        return true;
    }
}
