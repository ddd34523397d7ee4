/*
 * Shows a paged list of requests to join classes, which can be filtered by class and by review
 * status, and lets the user agree to or refuse each request. onStartRun resets the offset and
 * fetches the first page, and onBottomLoad fetches the next page from the current offset. Both
 * replies arrive in onEventEnd, which replaces or appends rows depending on whether start is still
 * 0, then advances start. Agree and refuse go through doCheck, and the CHANGE_REVIEW_STATE reply
 * updates or removes the clicked row. CheckJoinClassModel events posted on EventBus update a row's
 * status from outside this screen.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CheckJoinClassAdapter;
import com.renvivo.parents.controller.CheckJoinClassListController;
import com.renvivo.parents.controller.ReviewController;
import com.renvivo.parents.data.CheckJoinClassModel;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.view.ListPopupMenu;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核入班申请列表界面。
 *
 */
public class CheckJoinClassActivity extends BaseActivity implements View.OnClickListener, ScrollBottomLoadListView.OnScrollBottomListener, PulldownableListView.OnPullDownListener, CheckJoinClassAdapter.OnButtonClickListener {
    /**
     * Starts this screen from the given activity, with no extras.
     */
    public static void launch( Activity from) {
        Intent intent = new Intent(from, CheckJoinClassActivity.class);
        from.startActivity(intent);
    }

    TextView filterClassBtn;
    TextView filterStatusBtn;
    View filterLayout;

    /**
     * filterClassBtn弹出班级筛选列表，选中项的班级id。0为查询所有班级。
     */
    int curFilterClass = 0;
    /**
     * filterStatusBtn弹出审核状态筛选列表，选中项的审核状态。0为查询所有审核状态。
     */
    int curFilterStatus = 0;

    ScrollBottomLoadListView listView;
    CheckJoinClassAdapter adapter;
    ImageView no_data;

    /**
     * 当前查询列表的起始条数。
     */
    int start = 0;
    /**
     * Page size. A reply with fewer rows than this marks the end of the list.
     */
    int count = 20;
    /**
     * 是否已经发送过一次审核请求。
     */
    boolean isPushEvent = false;
    /**
     * 点击Item的位置。
     */
    int clickPosition = -1;
    /**
     * 1:同意;3:拒绝.
     */
    int verified;

    /**
     * Overlay that is made visible while a filter menu is open and hidden again in each menu's
     * dismiss callback.
     */
    View popupWindowMask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_join_class);

        initView();

        // Loads the first page with both filters at 0, meaning all classes and all statuses.
        onStartRun(listView);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute lActivityAttribute) {
        lActivityAttribute.isTitleLeftButton = (true);
        lActivityAttribute.isTitleRightButton = (true);
        lActivityAttribute.titleContentText = getString(R.string.title_check_join_class);
        lActivityAttribute.titleRightText = getString(R.string.title_add_account);
    }

    @Override
    protected void onRightTitleClick(View view) {
        // The right title button opens the add-account screen.
        AddUserActivity.Companion.launch(this);
    }

    private void initView() {
        filterClassBtn = (TextView) this.findViewById(R.id.filter_class);
        filterStatusBtn = (TextView) this.findViewById(R.id.filter_status);
        filterLayout = this.findViewById(R.id.filter_layout);
        listView = (ScrollBottomLoadListView) this.findViewById(R.id.list_view);
        no_data = (ImageView) this.findViewById(R.id.no_data);

        adapter = new CheckJoinClassAdapter(this);
        adapter.setOnButtonClickListener(this);

        listView.setAdapter(adapter);
        listView.setOnScrollBottomListener(this);
        listView.setOnPullDownListener(this);

        popupWindowMask = findViewById(R.id.popup_window_mask);
        popupWindowMask.setVisibility(View.GONE);
        findViewById(R.id.search_btn).setOnClickListener(this);
        filterClassBtn.setOnClickListener(this);
        filterStatusBtn.setOnClickListener(this);
        popupWindowMask.setOnClickListener(this);

        listView.setCanRun(false);
    }

    @Override
    public void onClick(View v) {
        // These are separate checks, but a given view matches at most one of them.
        if (v == filterStatusBtn) {
            showFilterStatusMenu();
        }
        if (v == filterClassBtn) {
            showFilterClassMenu();
        }
        if (v.getId() == R.id.search_btn) {
            CheckJoinClassSearchActivity.launch(this);
        }
    }

    /**
     * 弹出筛选审核状态列表。
     */
    private void showFilterStatusMenu() {
        final ListPopupMenu menu = new ListPopupMenu(this, filterLayout);
        menu.setOnDismissListener(new ListPopupMenu.OnDismissListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss(ListPopupMenu menu) {
                popupWindowMask.setVisibility(View.GONE);
                filterStatusBtn.setSelected(false);
            }
        });
        menu.setMenuClickListener(new ListPopupMenu.MenuClickListener() {
            @Override
            public void onClick(MenuModel item, View view, int position) {
                // Picking the status that is already selected does nothing. A new choice restarts
                // paging through onStartRun.
                if (curFilterStatus != item.id) {
                    curFilterStatus = item.id;
                    filterStatusBtn.setText(item.text);

                    onStartRun(listView);
                }
            }
        });

        // The menu ids are the status codes sent in the list request: 0 all, 2 unreviewed, 1
        // agreed, 3 rejected. Unreviewed is listed before the processed states.
        menu.addMenu(new MenuModel(0, getString(R.string.check_join_class_all)));
        menu.addMenu(new MenuModel(2, getString(R.string.check_join_class_unreview)));
        menu.addMenu(new MenuModel(1, getString(R.string.check_join_class_agree)));
        menu.addMenu(new MenuModel(3, getString(R.string.check_join_class_reject)));
        // Passes the current filter id so the menu can mark the active entry.
        menu.setSelect(curFilterStatus);
        menu.show();
        popupWindowMask.setVisibility(View.VISIBLE);
        filterStatusBtn.setSelected(true);
    }

    /**
     * 弹出筛选班级列表。
     */
    private void showFilterClassMenu() {
        final ListPopupMenu menu = new ListPopupMenu(this, filterLayout);
        menu.setOnDismissListener(new ListPopupMenu.OnDismissListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss(ListPopupMenu menu) {
                popupWindowMask.setVisibility(View.GONE);
                filterClassBtn.setSelected(false);
            }
        });
        menu.setMenuClickListener(new ListPopupMenu.MenuClickListener() {
            @Override
            public void onClick(MenuModel item, View view, int position) {
                if (curFilterClass != item.id) {
                    curFilterClass = item.id;
                    filterClassBtn.setText(item.text);

                    onStartRun(listView);
                }
            }
        });

        // Reads the static TeacherLoginData.classes list. With no login data or no classes, the
        // method returns before show, so neither the mask nor the button's selected state changes.
        if (null == mDataInitConfig.getTeacherLoginData() || TeacherLoginData.classes.size() == 0) {
            return;
        }
        // Id 0 stands for all classes, and is sent to the server as an empty string.
        menu.addMenu(new MenuModel(0, getString(R.string.check_join_class_all_class)));
        for (ClassData data : TeacherLoginData.classes) {
            // Class ids are strings and are parsed to int here. A non-numeric id would throw
            // NumberFormatException.
            menu.addMenu(new MenuModel(Integer.parseInt(data.id), data.name));
        }
        menu.setSelect(curFilterClass);
        menu.show();
        popupWindowMask.setVisibility(View.VISIBLE);
        filterClassBtn.setSelected(true);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        // Requests the next page starting at start, using the same filters as the first page.
        pushEventNoDialog(new CheckJoinClassListController(), RenvivoMessage.CHECK_JOIN_CLASS_LIST, "", curFilterClass == 0 ? "" : curFilterClass, curFilterStatus, start, count);
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        // Resetting start makes the reply replace the list instead of being appended to it.
        start = 0;
        pushEventNoDialog(new CheckJoinClassListController(), RenvivoMessage.CHECK_JOIN_CLASS_LIST, "", curFilterClass == 0 ? "" : curFilterClass, curFilterStatus, start, count);
    }


    @Override
    protected void onEventEnd(int what, int errorCode, String message) {
        if (what == RenvivoMessage.CHECK_JOIN_CLASS_LIST) {
            // Both the pull-down state and the bottom-load state are ended before errorCode is
            // checked, so a failed request still ends them.
            listView.endRun();
            listView.endLoad();
            if (errorCode == 0) {
                try {
                    JSONArray jsonArray = new JSONArray(message);
                    ArrayList<CheckJoinClassModel> itemArray = new ArrayList<CheckJoinClassModel>();
                    CheckJoinClassModel item;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        item = new CheckJoinClassModel(json);
                        itemArray.add(item);
                    }

                    // start is still 0 only for a first page. For example, after a full first page
                    // start is 20. A second reply of 7 rows is appended, hasMoreLoad becomes
                    // false, and start becomes 27.
                    if (start == 0) {
                        adapter.replaceAll(itemArray);
                    } else {
                        adapter.addAll(itemArray);
                    }

                    // A full page means more rows may exist.
                    listView.hasMoreLoad(itemArray.size() >= count);
                    start += itemArray.size();

                    // When no rows are left, the list is swapped for the no-data image.
                    if (adapter.getCount() <= 0) {
                        no_data.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (what == RenvivoMessage.CHANGE_REVIEW_STATE) {
            try {
                // clickPosition stays -1 until a row is clicked. Even a failed review reaches the
                // finally block, which unlocks the buttons.
                if (errorCode == 0 && clickPosition >= 0) {
                    //修改adapter中对应Item的审核状态
                    CheckJoinClassModel item = adapter.getItem(clickPosition);
                    //如果从“未处理”进入到“已处理”，则需要从列表中删除
                    if (curFilterStatus == 0) {
                        // Under the all filter the row stays, showing the new status, the current
                        // user's name and the local time.
                        item.setVerified(verified);
                        item.setOperatorName(mDataInitConfig.getName());
                        item.setOperatorTime(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));

                        adapter.notifyDataSetChanged();
                    } else {
                        // Under any specific status filter, the row is dropped.
                        adapter.removeItem(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Unlocks agree and refuse for the next request.
                isPushEvent = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinClassStatusChange(CheckJoinClassModel model) {
        // Finds the row through the model's equals. If it is not in the list, or its status has
        // not changed, nothing happens.
        int position = adapter.getAllItem().indexOf(model);
        if (position < 0) {
            return;
        }

        CheckJoinClassModel oldModel = adapter.getAllItem().get(position);

        if (model.getVerified() == oldModel.getVerified()) {
            return;
        }

        // The stored object is removed so that the event's object can take its place.
        adapter.getAllItem().remove(position);

        //只有“全部”列表，才允许重新加入到列表中。
        if (curFilterStatus == 0) {
            adapter.getAllItem().add(position, model);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAgreeClick(int position) {
        // While a review request is pending, further taps on agree or refuse are ignored.
        if (this.isPushEvent) {
            return;
        }
        CheckJoinClassModel item = adapter.getItem(position);
        this.isPushEvent = true;
        // The response handler uses this position to find the row it updates.
        clickPosition = position;

        doCheck(item.getId(), true);
    }

    @Override
    public void onRefuseClick(int position) {
        if (this.isPushEvent) {
            return;
        }
        CheckJoinClassModel item = adapter.getItem(position);
        this.isPushEvent = true;
        clickPosition = position;

        doCheck(item.getId(), false);
    }

    private void doCheck(String id, boolean isAgree) {
        try {
            JSONObject data = new JSONObject();
            data.put("id", id);
            // Kept in the verified field so the response handler can write it into the row. It is
            // sent to the server as the string "1" or "3".
            verified = isAgree ? 1 : 3;
            data.put("verified", verified + "");
            pushEvent(new ReviewController(), RenvivoMessage.CHANGE_REVIEW_STATE, data.toString());
            //  0.异常 1.同意 2.不处理 3.拒绝
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Starts page timing for analytics. onPause closes it.
        super.onResume();
        // 友盟增加页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟减少页面统计
        MobclickAgent.onPause(this);
    }
}
