/*
 * Lists one student's contact records in a paged list and opens a record's details on tap. In the
 * parent app it also shows operational activities (a banner carousel, a one-time popup and a
 * floating button) taken from the logged-in data. initView wires the list, requests the first
 * page, marks review items as read in the parent app, loads the activities and registers with
 * EventBus. Paging works through requestData and onEventEnd, with nextListPosition as the shared
 * offset, while EventBus events re-run either the activities loader or a full list reload. The
 * popup and floating button coordinate through a stored preference and the lazily built float
 * window.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ContactRecordListAdapter;
import com.renvivo.parents.controller.ContactRecordListController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.data.ContactRecordListModel;
import com.renvivo.parents.data.OperationalActivitiesModel;
import com.renvivo.parents.event.OperationalActivityesEvent;
import com.renvivo.parents.event.RefreshContactRecordListEvent;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AppletJumpUtils;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.FlyBanner2;
import com.renvivo.parents.view.OperationalActivitiesDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.floatwindow.FloatWindow;
import com.renvivo.parents.view.floatwindow.IFloatWindow;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class ContactRecordActivity extends BaseActivity implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener {
    private ScrollBottomLoadListView mListView;
    private ContactRecordListAdapter mAdapter;
    /**
     * Paging offset sent as "start". A value of 0 makes the response replace the adapter rows, and
     * otherwise rows are appended. It grows by count after each shown page, e.g. 0 → 20 → 40.
     */
    int nextListPosition = 0;
    /**
     * Page size. A page shorter than this turns off bottom loading.
     */
    int count = 20;
    private ImageView noDataView;
    /**
     * Comes from the launch extra, but in the parent app requestData overwrites it with the
     * logged-in child's id before each request.
     */
    private String studentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_record);
        initView();
    }

    private void initView() {
        studentId = this.getIntent().getStringExtra("studentId");
        mListView = (ScrollBottomLoadListView) findViewById(R.id.lv_shop);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);
        mAdapter = new ContactRecordListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.hideBottomView();
        noDataView = (ImageView) findViewById(R.id.no_data);
        requestData(true);

        if (RenvivoAppction.isParentApp) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("readtype", "review");
            map.put("objectid", "0");
            // Marks review items as read in the parent app. The response reaches onEventEnd under
            // READ_STATE_FLAG, which does nothing with it.
            pushEventNoDialog(new ReadStateFlagController(), map, RenvivoMessage.READ_STATE_FLAG);
        }

        // Looks up the banner and float-window views and does the first activities load. The
        // EventBus registration comes after this call, so onOperationalActivies never runs before
        // those views are found.
        initOperationActivities();

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    private OperationalActivitiesDialog operationalActivitiesDialog;//弹窗
    private RelativeLayout operationPositonAdContainer;//轮播图容器
    private FlyBanner2 operationPositonAd;//轮播图
    private FrameLayout floatingWindowFL;//悬浮窗父类容器
    private ImageView floatingWindowImg;//悬浮窗view
    /**
     * Handle for the floating button, built on the first showFloatWindow call and reused
     * afterwards. Null means no floating button has been shown yet.
     */
    private IFloatWindow build;

    private void initOperationActivities(){
        operationPositonAdContainer = findViewById(R.id.card_view);
        operationPositonAd = findViewById(R.id.operation_positon_ad);
        // Inflated without a parent; FloatWindow later places it inside floatingWindowFL through
        // setParentView.
        floatingWindowImg = (ImageView)LayoutInflater.from(this).inflate(R.layout.layout_float_window_img,null);
        floatingWindowFL = findViewById(R.id.float_parent);

        loadOperationnalActiviesInfo();
    }

    // EventBus 运营活动（轮播图、悬浮窗、弹窗）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperationalActivies(OperationalActivityesEvent event) {
        // Re-reads the activity data on every OperationalActivityesEvent, so the banner, popup and
        // floating button follow the latest login data.
        loadOperationnalActiviesInfo();
    }

    /**
     * 链接跳转功能
     * @param url
     */
    private void linkSkipFunction(String url){
        if (TextUtils.isEmpty(url)) return;
        // A "miniapp" link carries the app id between the first ':' and the first '#', and the
        // path after the '#'. For example, "miniapp:abc#pages/x" gives appId "abc" and path
        // "pages/x". If there is no '#' after the ':', nothing happens.
        if(url.startsWith("miniapp")){
            int appIdFirst = url.indexOf(":");
            int appIdLast = url.indexOf("#");
            if(appIdLast > appIdFirst){
                String appId = url.substring(appIdFirst + 1, appIdLast);
                String path = url.substring(appIdLast+1);
                AppletJumpUtils.appletJump(ContactRecordActivity.this,appId,path);
            }
        }else if(url.startsWith("http")){
            // Any link starting with "http", which includes https, opens in WebViewActivity. Links
            // with other schemes are ignored.
            WebViewActivity.launch(ContactRecordActivity.this,url,"");
        }
    }

    /**
     * 获取运营活动数据（轮播图、弹窗、悬浮窗）
     */
    private void loadOperationnalActiviesInfo(){
        // Activities appear only in the parent app and only when DataInitConfig.isHideLaosModel is
        // false. Otherwise only the banner container is hidden, and no popup or floating button is
        // created.
        if (RenvivoAppction.isParentApp && !DataInitConfig.isHideLaosModel) {//家长 过审，显示老带新模块
            // If the login data is missing, nothing is changed and the banner container stays as
            // the layout set it.
            if (mDataInitConfig != null && mDataInitConfig.getParentLoginData() != null){
                OperationalActivitiesModel operationalActivitiesModel = mDataInitConfig.getParentLoginData().operationalActivitiesModel;
                //轮播图
                if (operationalActivitiesModel.banners.size() == 0) {
                    operationPositonAdContainer.setVisibility(View.GONE);
                }else {
                    for (int i = 0;i < operationalActivitiesModel.banners.size();i++){
                        OperationalActivitiesModel.Banner banner = operationalActivitiesModel.banners.get(i);
                        // Only banners with location 4 are used. Each matching banner sets the
                        // carousel images, click listener and visibility again, so when there are
                        // several, the last one decides.
                        if (banner.location == 4) {
                            //获取图片
                            ArrayList<String> imgList = new ArrayList<>();
                            List<OperationalActivitiesModel.Banner.Graphic> graphics = banner.graphics;
                            for (int j = 0;j < graphics.size();j++){
                                imgList.add(graphics.get(j).imag);
                            }
                            if (imgList != null && imgList.size() > 0){
                                operationPositonAd.setImagesUrl(imgList);
                            }
                            operationPositonAd.setOnItemClickListener(position -> {
                                //友盟统计
                                UMengUtils.pushEvent("y_reviews_banner_click", String.valueOf(banner.id));
                                //点击统计
                                OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                                // Click statistics are uploaded before the bounds check, so a
                                // click is counted even when the position has no matching graphic.
                                operationalActivitiesStatisticsUtils.uploadNomalOperationalActivitiesInfo(String.valueOf(banner.id),"4","2");
                                // Guards against a carousel position beyond the graphics list
                                // before reading the link.
                                if (graphics.size() <= position) return;
                                String url = graphics.get(position).link;
                                if (!TextUtils.isEmpty(url)){
                                    linkSkipFunction(url);
                                }
                            });
                            // A matching banner with no graphics hides the container. Otherwise
                            // the container is shown and display statistics are uploaded.
                            if (imgList != null && imgList.size() == 0){
                                operationPositonAdContainer.setVisibility(View.GONE);
                            }else{
                                //轮播图成功展示率
                                UMengUtils.pushEvent("y_reviews_banner_success", String.valueOf(banner.id));
                                operationPositonAdContainer.setVisibility(View.VISIBLE);
                                //展示统计
                                OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                                operationalActivitiesStatisticsUtils.uploadStatisticsData(String.valueOf(banner.id),"4","2");
                            }
                        }
                    }
                }
                //弹窗
                boolean is_exit = false;
                // is_exit records whether any popup with location 4 exists. If none does, any open
                // popup and the floating button are removed after the loop.
                for (int i = 0; i < operationalActivitiesModel.popups.size(); i++) {
                    OperationalActivitiesModel.Popup popup = operationalActivitiesModel.popups.get(i);
                    if (popup.location == 4) {
                        is_exit = true;
                        String id = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("activity_display_contact_record","");
                        // The preference holds the id of the last popup the user clicked through
                        // or dismissed. A match means this popup was already seen, so only the
                        // floating button is shown. A popup with a new id shows the dialog again.
                        if (!TextUtils.isEmpty(id) && id.equals(String.valueOf(popup.id))){//显示过弹窗，使用悬浮窗
                            showFloatWindow(popup);
                            //展示统计
                            OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                            operationalActivitiesStatisticsUtils.uploadStatisticsData(String.valueOf(popup.id),"4","3");
                        }else{//弹窗
                            //弹窗成功展示率
                            UMengUtils.pushEvent("y_reviews_pop_success", String.valueOf(popup.id));
                            // An open popup is closed first, so a reload of the activity data
                            // never stacks two dialogs.
                            if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                                operationalActivitiesDialog.dismiss();
                            }
                            operationalActivitiesDialog = new OperationalActivitiesDialog(this,popup.popImage);
                            operationalActivitiesDialog.setOnSkipClickLienter(new OperationalActivitiesDialog.OnSkipclickLienter() {
                                @Override
                                public void onSkipClick() {
                                    //友盟统计
                                    UMengUtils.pushEvent("y_reviews_pop_click", String.valueOf(popup.id));
                                    //运营活动数据实时统计
                                    OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                                    operationalActivitiesStatisticsUtils.uploadNomalOperationalActivitiesInfo(String.valueOf(popup.id),"4","3");
                                    if (!TextUtils.isEmpty(popup.link)) {//跳转链接
                                        linkSkipFunction(popup.link);
                                    }
                                    showFloatWindow(popup);
                                    // Both the skip and dismiss paths store the popup id. That
                                    // stored id is what later replaces the dialog with the
                                    // floating button.
                                    RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_contact_record",String.valueOf(popup.id)).apply();
                                }

                                @Override
                                public void onDismiss() {
                                    //友盟统计
                                    UMengUtils.pushEvent("y_reviews_pop_close", String.valueOf(popup.id));
                                    showFloatWindow(popup);
                                    RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_contact_record",String.valueOf(popup.id)).apply();
                                }
                            });
                            operationalActivitiesDialog.show();
                            //展示统计
                            OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
                            operationalActivitiesStatisticsUtils.uploadStatisticsData(String.valueOf(popup.id),"4","3");
                        }
                    }
                }
                // When there is no popup for this location, any open dialog is closed and a
                // visible floating button is hidden.
                if(!is_exit){
                    if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                        operationalActivitiesDialog.dismiss();
                    }
                    if (build != null && build.isShowing()){
                        build.hide();
                    }
                }
            }
        }else{
            // In the non-parent app, or when the module is hidden, only the banner container is
            // hidden.
            operationPositonAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 悬浮按钮
     */
    private void showFloatWindow(OperationalActivitiesModel.Popup popup) {
        //成功显示悬浮窗
        UMengUtils.pushEvent("y_reviews_floating_window_succe", String.valueOf(popup.id));

        //加载图片
        Glide.with(this).load(popup.suspensionImage).into(floatingWindowImg);
        //设置点击事件
        floatingWindowImg.setOnClickListener(view -> {
            //点击跳转 统计
            UMengUtils.pushEvent("y_reviews_floating_window_jump", String.valueOf(popup.id));
            if (!TextUtils.isEmpty(popup.link)) {
                //跳转链接
                linkSkipFunction(popup.link);
            }
        });
        // Built once on the first call at x 20, y 50 inside floatingWindowFL with a bounce
        // animation of duration 500. Later calls only show it again if it is hidden, while the
        // image and click listener above are refreshed on every call.
        if (build == null) {
            build = FloatWindow.with(this).setView(floatingWindowImg)
                    .setParentView(floatingWindowFL)
                    .setAnimatorStyle(500, new BounceInterpolator())
                    .setX(20)
                    .setY(50)
                    .build();
            build.show();
        } else {
            if (!build.isShowing()) {//悬浮窗未显示
                build.show();
            }
        }
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        // Pull-down restarts paging, so the next response replaces the list.
        nextListPosition = 0;
        requestData(false);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        // Continues from the offset the last shown page left in nextListPosition.
        requestData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the parent's adapter rather than mAdapter, then passes the record
        // id to the details screen.
        ContactRecordListModel mData = (ContactRecordListModel) parent.getAdapter().getItem(position);
        ContactManualDetailsActivity.launch(this, mData.id);

    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        // The title text and back button are set here, through the base activity's attributes.
        activityAttribute.titleContentText = getResources().getString(R.string.title_contact_record);
        activityAttribute.isTitleLeftButton = true;
    }

    public static void launch(Context context, String studentId) {

        Intent intent = new Intent(context, ContactRecordActivity.class);
        intent.putExtra("studentId", studentId);
        context.startActivity(intent);
    }

    //刷新记录列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshContactRecordListEvent event) {
        // A posted RefreshContactRecordListEvent triggers a full reload from offset 0 with the
        // progress dialog.
        nextListPosition = 0;
        requestData(true);
    }

    /**
     * Both branches build the same student_id/start/count map; isNeedDialog only chooses between
     * pushEvent and pushEventNoDialog. Exceptions are printed and ignored, leaving the list
     * unchanged.
     */
    private void requestData(boolean isNeedDialog) {
        if (isNeedDialog) {
            try {
                // In the parent app the student id comes from the logged-in Baby when present,
                // overriding the launch extra.
                if (RenvivoAppction.isParentApp && mDataInitConfig != null && mDataInitConfig.getParentLoginData() != null) {
                    if (mDataInitConfig.getParentLoginData().Baby != null) {
                        studentId = mDataInitConfig.getParentLoginData().Baby.id;
                    }
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("student_id", studentId);
                map.put("start", nextListPosition + "");
                map.put("count", count + "");
                pushEvent(new ContactRecordListController(), RenvivoMessage.GET_CONTACT_RECORD_LIST, new Object[]{map});

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (RenvivoAppction.isParentApp && mDataInitConfig != null && mDataInitConfig.getParentLoginData() != null) {
                    if (mDataInitConfig.getParentLoginData().Baby != null) {
                        studentId = mDataInitConfig.getParentLoginData().Baby.id;
                    }
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("student_id", studentId);
                map.put("start", nextListPosition + "");
                map.put("count", count + "");
                pushEventNoDialog(new ContactRecordListController(), RenvivoMessage.GET_CONTACT_RECORD_LIST, new Object[]{map});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onEventEnd(int protoclType, int statecode, String message) {
        super.onEventEnd(protoclType, statecode, message);
        hideDialog();
        switch (protoclType) {
            // The read-flag response needs no handling here.
            case RenvivoMessage.READ_STATE_FLAG:
                break;
            case RenvivoMessage.GET_CONTACT_RECORD_LIST:
                // Stops both spinners because the request may come from either a pull-down or a
                // bottom load.
                mListView.endLoad();
                mListView.endRun();
                if (statecode == 0) {
                    try {
                        JSONArray array = new JSONArray(message);
                        List<ContactRecordListModel> contactRecordListModels = ContactRecordListModel.parseData(array);

                        // With count 20, a page of 20 rows keeps bottom loading on, and a page of
                        // 7 turns it off.
                        if (contactRecordListModels.size() < count) {
                            mListView.hasMoreLoad(false);

                        } else {
                            //还有更多加载
                            mListView.hasMoreLoad(true);
                        }
                        // The empty image appears only when the page is empty and the adapter
                        // holds no rows. An empty page while rows exist still takes the else
                        // branch, where a refresh at offset 0 clears the rows through replaceAll.
                        if (contactRecordListModels.size() == 0 && mAdapter.getAllItem().size() == 0) {
                            noDataView.setVisibility(View.VISIBLE);
                            mListView.hideBottomView();
                        } else {
                            noDataView.setVisibility(View.GONE);

                            if (nextListPosition == 0) {
                                mAdapter.replaceAll(contactRecordListModels);
                            } else {
                                mAdapter.addAll(contactRecordListModels);
                            }
                            // Advanced after every page that reaches this branch, including an
                            // empty one when rows exist. A failed request or parse leaves it
                            // unchanged, so the same offset is requested again.
                            nextListPosition = nextListPosition + count;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // An open popup is dismissed before super.onDestroy so its window does not outlive the
        // activity. The EventBus registration from initView is removed afterwards.
        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
            operationalActivitiesDialog.dismiss();
        }
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }
}
