/*
 * Shows the user's paged list of leave requests, plus a banner, popup and floating window driven
 * by operational data from the login config. onCreate calls onStartRun, which resets start to 0
 * and requests the first page of count items. Scrolling to the bottom calls onBottomLoad, which
 * requests the page at start. onEventEnd parses each reply, then replaces or appends adapter items
 * and advances start. Every onResume after the first reloads from the top. The operational area is
 * built once during setup and again whenever an OperationalActivityesEvent is posted. A preference
 * key records which popup was already seen, so that popup appears as a floating window rather than
 * a dialog.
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
import com.renvivo.parents.adpater.AskForLeaveAdapter;
import com.renvivo.parents.controller.GetAskForLeaveListController;
import com.renvivo.parents.data.AskForLeaveModel;
import com.renvivo.parents.data.OperationalActivitiesModel;
import com.renvivo.parents.event.OperationalActivityesEvent;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskForLeaveActivity
    extends BaseActivity
    implements ScrollBottomLoadListView.OnScrollBottomListener, PulldownableListView.OnPullDownListener,
    AdapterView.OnItemClickListener
{
    /**
     * Holds the list rows: onEventEnd replaces its contents when start is 0 and appends to them
     * otherwise.
     */
    AskForLeaveAdapter adapter;

    ScrollBottomLoadListView leavelist;
    /**
     * Offset of the next page to request; onStartRun resets it to 0 and onEventEnd moves it on by
     * count after each page that is kept.
     */
    int start = 0;
    
    /**
     * Page size, sent with every request; a reply shorter than this turns off further bottom
     * loading.
     */
    int count = 10;
    
    private ImageView emptyView;
    private FlyBanner2 operationPositonAd;
    private RelativeLayout operationPositonAdContainer;
    private OperationalActivitiesDialog operationalActivitiesDialog;
    
    private FrameLayout floatingWindowFL;
    private ImageView floatingWindowImg;
    /**
     * Floating window, built on the first showFloatWindow call and then reused; it stays null
     * until a popup needs it.
     */
    private IFloatWindow build;
    /**
     * True only until the first onResume, so the load already started in onCreate is not repeated.
     */
    private boolean isCreate = true;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave);
        initView();
        leavelist.hideBottomView();
        // Starts the first page load; the listview argument is not read by onStartRun.
        onStartRun(leavelist);

    }

    private void initView()
    {
        leavelist = (ScrollBottomLoadListView)findViewById(R.id.leave_list);
        emptyView = (ImageView)findViewById(R.id.empty_view);
        View askleave = findViewById(R.id.askleave_btn);
        // The ask-leave button gets a click handler only when getIsgraduate() is not "1";
        // otherwise tapping it does nothing.
        if (!"1".equals(mDataInitConfig.getIsgraduate()))
        {
            askleave.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    UMengUtils.pushEvent("e_c_baby_leave_my");
                    PublishAskForLeaveActivity.launch(AskForLeaveActivity.this);
                }
            });
        }
        
        adapter = new AskForLeaveAdapter(this);
        leavelist.setAdapter(adapter);
        leavelist.setOnScrollBottomListener(this);
        leavelist.setOnPullDownListener(this);
        leavelist.setOnItemClickListener(this);
        operationPositonAdContainer= (RelativeLayout) findViewById(R.id.card_view);
        operationPositonAd = (FlyBanner2) findViewById(R.id.operation_positon_ad);
        // Inflated without a parent because FloatWindow later receives it as its view and
        // floatingWindowFL as its parent.
        floatingWindowImg = (ImageView) LayoutInflater.from(this).inflate(R.layout.layout_float_window_img, null);
        floatingWindowFL = findViewById(R.id.float_parent);
        // The first load runs before registering, so it reflects the login data as it stands now;
        // later events rerun it through onOperationalActivies.
        loadOperationnalActiviesInfo();
        EventBus.getDefault().register(this);
    }
    
    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to the
        // finishing activity.
        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
            operationalActivitiesDialog.dismiss();
        }
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * 刷新运营位信息
     * @param curEvent 被触发事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperationalActivies(OperationalActivityesEvent curEvent) {
        loadOperationnalActiviesInfo();
    }
    
    /**
     * 运营位跳转统一函数
     * @param link 运营位链接
     */
    private void linkSkipFunction(String link){
        if (!TextUtils.isEmpty(link)){
            // A mini-program link has the form miniapp<prefix>:<appId>#<pagePath>, cut at the
            // first ':' and first '#'. For example, "miniapp:abc#pages/home" gives appId "abc" and
            // pagePath "pages/home". A link without '#', or with '#' before ':', is ignored.
            if (link.startsWith("miniapp")){
                int startLastIndex = link.indexOf(":");
                int endLastIndex = link.indexOf("#");
                if (endLastIndex > startLastIndex){
                    String appId= link.substring(startLastIndex + 1 , endLastIndex);
                    String pagePath = link.substring(endLastIndex + 1, link.length());
                    AppletJumpUtils.appletJump(this, appId, pagePath);
                }
            }else if(link.startsWith("http")){
                WebViewActivity.launch(this, link, "");
            }
        }
    }
    
    /**
     * 加载运营位信息
     */
    private void loadOperationnalActiviesInfo() {
        // This early return also skips the popup and floating-window logic below, so neither is
        // shown in this case.
        if (!RenvivoAppction.isParentApp || DataInitConfig.isHideLaosModel){
            operationPositonAdContainer.setVisibility(View.GONE);
            return;
        }
        // Without login data the method returns and leaves the current banner and popup state as
        // it is.
        if (mDataInitConfig == null || mDataInitConfig.getParentLoginData()==null)
            return;
        OperationalActivitiesModel operationalActivitiesModel = mDataInitConfig.getParentLoginData().operationalActivitiesModel;
        if (operationalActivitiesModel.banners.size() == 0){
            operationPositonAdContainer.setVisibility(View.GONE);
        }else{
            for (int position = 0; position < operationalActivitiesModel.banners.size(); position++
                 ){
                final OperationalActivitiesModel.Banner banner = operationalActivitiesModel.banners.get(position);
                // Only location-7 banners apply here. If several match, each one overwrites the
                // images and click listener, and the last one decides visibility.
                if (banner.location == 7){
                    final List<OperationalActivitiesModel.Banner.Graphic> graphics = banner.graphics;
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < graphics.size(); i++){
                        list.add(graphics.get(i).imag);                            
                    }
                    // An empty image list leaves any earlier images in place; the container is
                    // hidden further down instead.
                    if (list.size()>0){
                        operationPositonAd.setImagesUrl(list);
                    }
                    operationPositonAd.setOnItemClickListener(new FlyBanner2.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The listener captures this banner and its graphics, so a tap is
                            // reported and followed using the banner that was current when it was
                            // set.
                            UMengUtils.pushEvent("y_leave_banner_click",String.valueOf(banner.id));
                            OperationalActivitiesStatisticsUtils utils = new OperationalActivitiesStatisticsUtils();
                            utils.uploadNomalOperationalActivitiesInfo(String.valueOf(banner.id),"7","2");
                            // Guards against a position beyond the graphics list, so a stale or
                            // out-of-range index opens nothing.
                            if (graphics.size()>position){
                                String link = graphics.get(position).link;
                                if (!TextUtils.isEmpty(link)){
                                    linkSkipFunction(link);
                                }
                            }
                        }
                    });
                    // The container is shown, and its impression recorded, only when the banner
                    // has at least one image.
                    if (list.size() == 0){
                        operationPositonAdContainer.setVisibility(View.GONE);
                    }else{
                        UMengUtils.pushEvent("y_leave_banner_success",String.valueOf(banner.id));
                        operationPositonAdContainer.setVisibility(View.VISIBLE);
                        OperationalActivitiesStatisticsUtils utils = new OperationalActivitiesStatisticsUtils();
                        utils.uploadStatisticsData(String.valueOf(banner.id),"7","2");                            
                    }
                }
            }
        }

        // Set when any location-7 popup exists; if none does, any dialog or floating window left
        // from an earlier load is hidden below.
        boolean isShowPopup = false;
        for (int position = 0; position < operationalActivitiesModel.popups.size(); position++
                ){
            final OperationalActivitiesModel.Popup popup = operationalActivitiesModel.popups.get(position);
            if (popup.location == 7){
                isShowPopup = true;
                // The preference holds the id of the last popup the user tapped or closed. For
                // example, with "42" stored, popup 42 goes straight to the floating window, while
                // popup 43 shows the dialog again.
                String id = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("activity_display_ask_leave","");
                if (!TextUtils.isEmpty(id) && id.equals(String.valueOf(popup.id))){
                    OperationalActivitiesStatisticsUtils utils = new OperationalActivitiesStatisticsUtils();
                    utils.uploadStatisticsData(String.valueOf(popup.id),"7","3");
                    showFloatWindow(popup);
                }else{
                    UMengUtils.pushEvent("y_leave_pop_success",String.valueOf(popup.id));
                    // Reloads triggered by events would otherwise stack a new dialog on top of an
                    // old one.
                    if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                        operationalActivitiesDialog.dismiss();
                    }
                    operationalActivitiesDialog = new OperationalActivitiesDialog(this, popup.popImage);
                    operationalActivitiesDialog.setOnSkipClickLienter(new OperationalActivitiesDialog.OnSkipclickLienter() {
                        @Override
                        public void onSkipClick() {
                            UMengUtils.pushEvent("y_leave_pop_click",String.valueOf(popup.id));
                            OperationalActivitiesStatisticsUtils utils = new OperationalActivitiesStatisticsUtils();
                            utils.uploadNomalOperationalActivitiesInfo(String.valueOf(popup.id),"7","3");
                            if (!TextUtils.isEmpty(popup.link)){
                                linkSkipFunction(popup.link);
                            }
                            showFloatWindow(popup);
                            // Both tapping and closing the dialog store the popup id, so the
                            // dialog is not shown again for that popup and the floating window
                            // replaces it.
                            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_ask_leave",String.valueOf(popup.id)).apply();

                        }

                        @Override
                        public void onDismiss() {
                            UMengUtils.pushEvent("y_leave_pop_close",String.valueOf(popup.id));
                            showFloatWindow(popup);
                            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_ask_leave",String.valueOf(popup.id)).apply();
                        }
                    });
                    operationalActivitiesDialog.show();
                    OperationalActivitiesStatisticsUtils utils = new OperationalActivitiesStatisticsUtils();
                    utils.uploadStatisticsData(String.valueOf(popup.id),"7","3");
                }    
            }
        }
        if(!isShowPopup){
            if (operationalActivitiesDialog!=null && operationalActivitiesDialog.isShowing()){
                operationalActivitiesDialog.dismiss();
            }

            if (build!=null && build.isShowing()){
                build.hide();
            }
        }
    }

    private void showFloatWindow(final OperationalActivitiesModel.Popup popup){
        UMengUtils.pushEvent("y_leave_floating_window_succe",String.valueOf(popup.id));
        // The one shared image view is reloaded with this popup's image, and its click listener is
        // replaced, so taps always follow the most recent popup.
        Glide.with(this).load(popup.suspensionImage).into(floatingWindowImg);
        floatingWindowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.pushEvent("y_leave_floating_window_click",String.valueOf(popup.id));
                if (!TextUtils.isEmpty(popup.link)){
                    linkSkipFunction(popup.link);
                }
            }
        });
        // Built once with a 500 animation time, a bounce effect and a fixed X/Y offset of 20 and
        // 50; later calls only re-show it if it is hidden.
        if (build == null){
            build = FloatWindow
                    .with(this)
                    .setView(floatingWindowImg)
                    .setParentView(floatingWindowFL)
                    .setAnimatorStyle(500,new BounceInterpolator())
                    .setX(20)
                    .setY(50)
                    .build();
            build.show();
        }else{
            if (!build.isShowing()){
                build.show();
            }
        }

    }
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute)
    {
        super.initActivityAttribute(activityAttribute);

        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_askforleave);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume for Umeng session statistics.
        MobclickAgent.onPause(this);
    }

    /**
     * 启动函数
     *
     * @param context 上下文
     */
    public static void launch(Context context)
    {
        Intent intent = new Intent(context, AskForLeaveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        // Every resume after the first, such as a return from the publish or detail screen,
        // reloads the list from the top.
        if (!isCreate){
            onStartRun(null);
        }
        isCreate = false;
    }

    @Override
    protected void onEventEnd(int eventType, int code, String msg)
    {
        super.onEventEnd(eventType, code, msg);
        if (eventType == RenvivoMessage.GETASKFORLEAVELIST)
        {
            // Both the bottom-load and pull-down indicators end whatever the result, so a failed
            // request does not leave the list stuck loading.
            leavelist.endLoad();
            leavelist.endRun();

            if (code == 0)
            {
                try
                {
                    // The reply is expected to be a JSON array of objects; a JSONException is
                    // logged and leaves the adapter and start unchanged.
                    JSONArray array = new JSONArray(msg);

                    ArrayList<AskForLeaveModel> beans = new ArrayList<AskForLeaveModel>();
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject ob = array.getJSONObject(i);
                        AskForLeaveModel askbean = new AskForLeaveModel(ob);
                        beans.add(askbean);
                    }

                    // With count 10, a 7-item page turns more loading off. A full 10-item page
                    // leaves it on, even if no rows remain; in that case the next bottom load
                    // returns an empty page.
                    if (beans.size() < count)
                    {
                        // 沒有更多加载
                        leavelist.hasMoreLoad(false);
                    }
                    else
                    {
                        leavelist.hasMoreLoad(true);
                    }
                    leavelist.hideBottomView();
                    // The empty image shows when this page is empty and the list would be left
                    // empty. It returns before start advances.
                    if (beans.size() == 0 && (start == 0 || adapter.getAllItem().size() == 0))
                    {
                        adapter.replaceAll(beans);
                        emptyView.setVisibility(View.VISIBLE);
                        leavelist.hideBottomView();
                        return;
                    }
                    emptyView.setVisibility(View.GONE);

                    // A page requested from offset 0 comes from onStartRun, so it replaces the old
                    // rows rather than adding duplicates.
                    if (start == 0)
                    {
                        adapter.replaceAll(beans);
                    }
                    else
                    {
                        adapter.addAll(beans);
                    }

                    // For example, after the first page start goes from 0 to 10, so the next
                    // bottom load asks for rows from 10.
                    start += count;
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView listview)
    {
        // Requests the next page without a progress dialog; the reply arrives in onEventEnd.
        pushEventNoDialog(new GetAskForLeaveListController(),
            RenvivoMessage.GETASKFORLEAVELIST,
            start,count);
    }

    @Override
    public void onStartRun(PulldownableListView listview)
    {
        // Resetting start makes onEventEnd replace the list instead of appending to it.
        start = 0;
        pushEventNoDialog(new GetAskForLeaveListController(),
            RenvivoMessage.GETASKFORLEAVELIST,
            start,count);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id)
    {
        // The row model is read through the list's own adapter; a null item opens nothing.
        AskForLeaveModel bean = (AskForLeaveModel)parent.getAdapter().getItem(position);
        if (bean != null)
        {
            AskForLeaveDetailActivity.launch(this, bean);
        }
    }
}
