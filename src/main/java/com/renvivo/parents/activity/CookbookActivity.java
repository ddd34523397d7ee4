/*
 * Shows a class's menu for one chosen day of a week, picked with seven weekday radio buttons, and
 * lets the user step up to four weeks back or ahead. Each onResume rebuilds the week's date list,
 * tags every button with its weekday number and date, re-checks the remembered weekday and
 * requests that day through a controller. The reply comes back in callbackMessages, which fills
 * the dish list and image pager and keeps shareUrl, currentModel and currentItem for the share and
 * edit actions. Weekday, lastWeekDay, weekCount and thisWeekTimelist are shared by every handler,
 * so dataView must tag the buttons before getWeeks or loadCookData read them. In the parent app
 * the title button shares and operational banners, popups and a floating window are shown;
 * otherwise the title button copies last week's menu and an edit icon opens the publishing screen.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CookBooksListAdapter;
import com.renvivo.parents.adpater.CookbookImageAdapter;
import com.renvivo.parents.controller.CookBookListController;
import com.renvivo.parents.controller.CopyLastCookbookController;
import com.renvivo.parents.data.Contt;
import com.renvivo.parents.data.CookBookTimeModel;
import com.renvivo.parents.data.CookBooksModel;
import com.renvivo.parents.data.OperationalActivitiesModel;
import com.renvivo.parents.event.OperationalActivityesEvent;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AppletJumpUtils;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.CycleViewPager;
import com.renvivo.parents.view.FlyBanner2;
import com.renvivo.parents.view.InformationDialog;
import com.renvivo.parents.view.OperationalActivitiesDialog;
import com.renvivo.parents.view.floatwindow.FloatWindow;
import com.renvivo.parents.view.floatwindow.IFloatWindow;
import com.renvivo.parents.view.title.OldTitleHolder;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：每日食谱
 */
public class CookbookActivity extends BaseActivity implements AdapterView.OnItemClickListener
        , View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 日历工具
     */
    CalendarUtil calendarUtil = new CalendarUtil();

    /**
     * 班级id
     */
    private String classId = "";

    /**
     * 本周食谱日期列表
     */
    private List<CookBookTimeModel> thisWeekTimelist;
    /**
     * 当前选中的星期
     * 1-7   周一到周日
     */
    private int Weekday = 0;
    /**
     * 上次选中的星期
     * 1-7   周一到周日
     */
    private int lastWeekDay = -1;

    /**
     * view
     */
    private RadioGroup radiogroup;
    /**
     * Shows only the dishes of the selected day that have a non-empty description; it is hidden
     * when the day has none or the reply array is empty.
     */
    private ListView listView;
    /**
     * noData replaces the list when a day has nothing to show; edidWeek is the edit icon, shown
     * only outside the parent app and, after onResume or week navigation, only while weekCount is
     * zero or above.
     */
    private ImageView netError, noData, edidWeek;
    private TextView LastWeek, nextWeek;
    /**
     * Each button's plain tag holds its weekday number 1-7 and the tag keyed by its own view id
     * holds its date string, both set in dataView; today points at the button that getWeeks
     * checked last.
     */
    private RadioButton Mon, Tur, Web, Thr, Fri, Sat, Sun, today;
    /**
     * Shows the selected day's date; the edit action turns this text into the date extra it passes
     * on.
     */
    private TextView cookbook_week;
    protected CookBooksListAdapter mlistAdapter;
    /**
     * Image pager for the day's pictures; tapping a page opens the full image browser at that page
     * index.
     */
    private CycleViewPager headViewPager;

    /**
     * Banner container, shown only in the parent app when a location-5 banner has at least one
     * image.
     */
    private RelativeLayout operationPositonAdContainer;
    private FlyBanner2 operationPositonAd;

    /**
     * Today's date as yyyy-MM-dd, refreshed by dataView and compared by string equality with each
     * button's date to choose the today color.
     */
    private String date;

    /**
     * Rebuilt by setAdapter from the day's contents whose description is not empty.
     */
    private List<Contt> content;
    /**
     * Contents of the last loaded day, handed to PublishCookBookActivity by the edit action;
     * getInf clears it before each request.
     */
    private List<Contt> currentItem = new ArrayList<>();

    /**
     * 食谱对象
     */
    public CookBooksModel currentModel = null;

    /**
     * 分享地址
     */
    private String shareUrl = null;

    /**
     * 食谱图片Adapter
     */
    private CookbookImageAdapter imageAdapter = null;

    //不要更改默认值
    //0  本周，1  下周，-1  上周
    private int weekCount = 0;

    /**
     * Parent layout that hosts the floating window built in showFloatWindow.
     */
    private FrameLayout floatingWindowFL;
    /**
     * Single image view inflated in initView and reused for every floating window; showFloatWindow
     * rebinds its picture and its click target each time.
     */
    private ImageView floatingWindowImg;
    /**
     * At most one popup dialog is held here; creating a new one first dismisses the old one, and
     * onDestroy dismisses it too.
     */
    private OperationalActivitiesDialog operationalActivitiesDialog;
    /**
     * Floating window, created on the first showFloatWindow call and afterwards only shown again
     * or hidden.
     */
    private IFloatWindow build;

    private String sudukuName;


    /**
     * The title always has a back and a right button; the right image is the copy icon outside the
     * parent app and the share selector inside it, matching what onRightTitleClick does.
     */
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute titleAttr) {
        super.initActivityAttribute(titleAttr);
        titleAttr.titleContentText = getString(R.string.title_cookbook);
        titleAttr.isTitleLeftButton = true;
        titleAttr.isTitleRightButton = true;
        if (!RenvivoAppction.isParentApp)
            titleAttr.titleRightImgId = R.drawable.cook_book_copy;
        else
            titleAttr.titleRightImgId = R.drawable.selector_left_share;

    }


    /**
     * Outside the parent app this opens the copy-last-week dialog. In the parent app it shares
     * only when shareUrl is set, which happens after a day's reply arrives, because getInf resets
     * it to null before every request; the first day image, if any, becomes the share picture and
     * the title joins the school name with a fixed string.
     */
    @Override
    protected void onRightTitleClick(View view) {
        if (!RenvivoAppction.isParentApp)
            showCopyDialog();
        else {
            UMengUtils.pushEvent("um_share_type_cookbook_share");
            if (!TextUtils.isEmpty(shareUrl)) {
                String shareImgUrl = "";
                if (currentModel != null && currentModel.images != null && currentModel.images.size() > 0)
                    shareImgUrl = currentModel.images.get(0);

                String title = mDataInitConfig.getCurrentSchoolName() + getString(R.string.share_cookbook_title);

                ShareDialogActivity.launch(this, 0, shareUrl, false, shareImgUrl, "", title, getString(R.string.share_cookbook_description), false);
            }
        }
    }

    /**
     * Starts the screen with no extras; class, dates and login kind all come from DataInitConfig
     * and the calendar helper.
     */
    public static void launch(Context c) {
        c.startActivity(new Intent(c, CookbookActivity.class));
    }

    /**
     * Only views and listeners are set up here; the first data request comes from onResume, which
     * runs right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook);
        initView();
    }

    /**
     * Binds the views, wires the click and check listeners and sets the pager's dot look and
     * interval. It also inflates the floating-window image, loads the operational banner and popup
     * once, and registers for events so a later OperationalActivityesEvent loads them again.
     */
    private void initView() {
        // 获取九宫格名称
        sudukuName = DataInitConfig.getInstance().getSudukuName(R.drawable.kinder_grid_cookbook);

        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        listView = (ListView) findViewById(R.id.cook_listview);
        netError = (ImageView) findViewById(R.id.net_error);
        noData = (ImageView) findViewById(R.id.no_data);
        edidWeek = (ImageView) findViewById(R.id.iv_edit_week);
        Mon = (RadioButton) findViewById(R.id.mon);
        Tur = (RadioButton) findViewById(R.id.tur);
        Web = (RadioButton) findViewById(R.id.web);
        Thr = (RadioButton) findViewById(R.id.thr);
        Fri = (RadioButton) findViewById(R.id.fri);
        Sat = (RadioButton) findViewById(R.id.sat);
        Sun = (RadioButton) findViewById(R.id.sun);
        cookbook_week = (TextView) findViewById(R.id.cookbook_week);
        LastWeek = (TextView) findViewById(R.id.tv_last_week);
        nextWeek = (TextView) findViewById(R.id.tv_next_week);

        listView.setOnItemClickListener(this);
        LastWeek.setOnClickListener(this);
        nextWeek.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(this);

        // Parent app users only read the menu, so the edit icon stays hidden and gets no listener.
        if (RenvivoAppction.isParentApp)
            edidWeek.setVisibility(View.GONE);
        else {
            edidWeek.setVisibility(View.VISIBLE);
            edidWeek.setOnClickListener(this);
        }

        // Set so that the first reply after opening re-checks the selected weekday once through
        // getWeeks.
        isReturnToday = true;
        mlistAdapter = new CookBooksListAdapter(this);
        headViewPager = (CycleViewPager) findViewById(R.id.head_view_pager);
        // Pages open the image browser with every image from the current imageAdapter; no adapter
        // means a tap does nothing.
        headViewPager.setOnPageClickListener(new CycleViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int pageIndex) {
                if (imageAdapter != null && imageAdapter.getAllItem() != null) {
                    List<String> imgs = imageAdapter.getAllItem();
                    ImageBrowseActivity.launch(CookbookActivity.this,(ArrayList<String>) imgs,pageIndex);
                }
            }
        });

        headViewPager.setDarkDotRes(R.drawable.shape_over_nomal1);
        headViewPager.setLightDotRes(R.drawable.shape_over_eabled1);
        headViewPager.setDotWidth(5.0f);
        headViewPager.setInterval(5000);
        operationPositonAdContainer = findViewById(R.id.card_view);
        operationPositonAd = findViewById(R.id.operation_positon_ad);
        // Inflated with no parent, so the view is not yet attached; FloatWindow adds it to
        // floatingWindowFL when built.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_float_window_img, null);
        floatingWindowImg = (ImageView) contentView;
        floatingWindowFL = findViewById(R.id.float_parent);

        loadOperationnalActiviesInfo();

        // Paired with the unregister call in onDestroy; onOperationalActivies only receives events
        // while registered.
        EventBus.getDefault().register(this);
    }


    /**
     * Dismissing the popup before the activity is destroyed keeps its window from outliving the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
            operationalActivitiesDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because reloading touches views and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperationalActivies(OperationalActivityesEvent evant) {
        loadOperationnalActiviesInfo();
    }


    /**
     * Only the parent app shows this, and only when DataInitConfig.isHideLaosModel is false;
     * otherwise the banner container is hidden and nothing else runs. Banners and popups both come
     * from the parent login data and only entries with location 5 are used, so calling this again
     * after an event rebuilds the banner and re-decides the popup.
     */
    private void loadOperationnalActiviesInfo() {

        if (!RenvivoAppction.isParentApp || DataInitConfig.isHideLaosModel) {
            operationPositonAdContainer.setVisibility(View.GONE);
            return;
        }

        if (mDataInitConfig != null && mDataInitConfig.getParentLoginData() != null) {

            OperationalActivitiesModel operationalActivitiesModel = mDataInitConfig.getParentLoginData().operationalActivitiesModel;


            // With no banners at all the container is hidden; if banners exist but none has
            // location 5, the container keeps whatever visibility it had before.
            if (operationalActivitiesModel.banners.size() == 0) {
                operationPositonAdContainer.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < operationalActivitiesModel.banners.size(); i++) {
                    OperationalActivitiesModel.Banner banner = operationalActivitiesModel.banners.get(i);
                    // Each location-5 banner overwrites the images and click listener, so with
                    // several such banners the last one in the list is what shows.
                    if (banner.location == 5) {
                        ArrayList<String> imgList = new ArrayList<>();
                        final List<OperationalActivitiesModel.Banner.Graphic> graphics = banner.graphics;
                        for (int j = 0; j < graphics.size(); j++) {
                            OperationalActivitiesModel.Banner.Graphic graphic = graphics.get(j);
                            imgList.add(graphic.imag);
                        }
                        if (imgList.size() > 0) {
                            operationPositonAd.setImagesUrl(imgList);
                        }

                        // A click reports the banner id for analytics and statistics, then follows
                        // the link of the graphic at the clicked position.
                        operationPositonAd.setOnItemClickListener(new FlyBanner2.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                UMengUtils.pushEvent("y_diet_banner_click",String.valueOf(banner.id));
                                new OperationalActivitiesStatisticsUtils().uploadNomalOperationalActivitiesInfo(String.valueOf(banner.id), "5","2");
                                // Guards against a position beyond the graphics list, such as a
                                // stale index after the images changed.
                                if (graphics.size() > position) {
                                    OperationalActivitiesModel.Banner.Graphic graphic = graphics.get(position);
                                    final String link = graphic.link;
                                    if (!TextUtils.isEmpty(link)) {
                                        CookbookActivity.this.linkSkipFunction(link);
                                    }
                                }
                            }
                        });
                        // The container shows, and the show is counted, only when at least one
                        // image URL was collected.
                        if (imgList.size() == 0) {
                            operationPositonAdContainer.setVisibility(View.GONE);
                        } else {
                            UMengUtils.pushEvent("y_diet_banner_success",String.valueOf(banner.id));
                            operationPositonAdContainer.setVisibility(View.VISIBLE);
                            new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(banner.id), "5","2");
                        }
                    }
                }
            }

            // Records whether any location-5 popup exists, so the cleanup after the loop can hide
            // stale dialogs and windows.
            boolean popup = false;

            for (int i = 0; i < operationalActivitiesModel.popups.size(); i++) {

                final OperationalActivitiesModel.Popup popup_ = operationalActivitiesModel.popups.get(i);

                if (popup_.location == 5) {
                    // Holds the id of the last popup already shown as a dialog here; an empty
                    // value means none has been shown yet.
                    String id = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("activity_display_cookbook","");

                    // Example: stored "12" and popup id 12 means the dialog was seen before, so
                    // only the floating window appears and a view with type "3" is counted; any
                    // other id shows the dialog again.
                    if (!TextUtils.isEmpty(id) && id.equals(String.valueOf(popup_.id))) {
                        new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(popup_.id), "5","3");
                        showFloatWindow(popup_);
                    } else {
                        UMengUtils.pushEvent("y_diet_pop_success",String.valueOf(popup_.id));
                        // Removing an older dialog first keeps repeated reloads from stacking
                        // several popups on screen.
                        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                            operationalActivitiesDialog.dismiss();
                        }
                        operationalActivitiesDialog = new OperationalActivitiesDialog(CookbookActivity.this, popup_.popImage);
                        operationalActivitiesDialog.setOnSkipClickLienter(new OperationalActivitiesDialog.OnSkipclickLienter() {
                            @Override
                            public void onSkipClick() {
                                UMengUtils.pushEvent("y_diet_pop_click",String.valueOf(popup_.id));
                                new OperationalActivitiesStatisticsUtils().uploadNomalOperationalActivitiesInfo(String.valueOf(popup_.id), "5","3");
                                if (!TextUtils.isEmpty(popup_.link)) {
                                    CookbookActivity.this.linkSkipFunction(popup_.link);
                                }
                                // Both the skip and the dismiss path end with the floating window
                                // and the stored id, so the dialog appears once per popup id.
                                CookbookActivity.this.showFloatWindow(popup_);

                                RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_cookbook", String.valueOf(popup_.id)).apply();

                            }

                            @Override
                            public void onDismiss() {
                                UMengUtils.pushEvent("y_diet_pop_close",String.valueOf(popup_.id));
                                CookbookActivity.this.showFloatWindow(popup_);

                                RenvivoPreferences .getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_cookbook", String.valueOf(popup_.id)).apply();
                            }
                        });
                        operationalActivitiesDialog.show();
                        new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(popup_.id), "5","3");
                    }
                    popup = true;
                }

            }

            // When no location-5 popup remains, for example after a reload, both the dialog and
            // the floating window are removed.
            if (!popup) {
                if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing())
                    operationalActivitiesDialog.dismiss();
                if (build != null && build.isShowing())
                    build.hide();
            }
        }


    }

    /**
     * Two link forms are handled. A link starting with miniapp is split at the first ':' and first
     * '#': for "miniapp:abc#pages/index" s is 7 and t is 11, giving user name "abc" and path
     * "pages/index". A link starting with http, which also covers https, opens the in-app web
     * view; anything else is ignored.
     */
    private void linkSkipFunction(String link) {
        if (!TextUtils.isEmpty(link)) {
            if (link.startsWith("miniapp")) {
                int s = link.indexOf(":");
                int t = link.indexOf("#");
                // Returns without jumping when '#' is missing or comes before the ':', since the
                // substring between them would be invalid.
                if (t <= s)
                    return;

                String userName = link.substring(s + 1, t);
                String path = link.substring(t + 1, link.length());
                AppletJumpUtils.appletJump(CookbookActivity.this, userName, path);
            } else if (link.startsWith("http")) {
                WebViewActivity.launch(CookbookActivity.this,link,"");
            }
        }
    }

    /**
     * Loads the popup's floating image into the shared view and points its click at this popup's
     * link. The window is built once at the given position with a 500-length bounce animation
     * inside floatingWindowFL; later calls only show it again if it was hidden, so a newer popup
     * just swaps image and link.
     */
    private void showFloatWindow(OperationalActivitiesModel.Popup popup) {
        UMengUtils.pushEvent("y_diet_floating_window_succe",String.valueOf(popup.id));
        Glide.with(this).load(popup.suspensionImage).into(floatingWindowImg);
        floatingWindowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengUtils.pushEvent("y_diet_floating_window_click",String.valueOf(popup.id));
                if (!TextUtils.isEmpty(popup.link)) {
                    CookbookActivity.this.linkSkipFunction(popup.link);
                }
            }
        });
        if (build == null) {
            build = FloatWindow.with(this).setView(floatingWindowImg).setParentView(floatingWindowFL).setAnimatorStyle(500, new BounceInterpolator()).setX(20).setY(50).build();
            build.show();
        } else if (!build.isShowing()) {
            build.show();
        }
    }

    /**
     * Runs on every return to the screen, for example after publishing, so the week, selection,
     * title buttons and data are refreshed each time for the current weekCount.
     */
    @Override
    protected void onResume() {
        super.onResume();
        thisWeekTimelist = CalendarUtil.getLastWeekTimelist(weekCount);
        dataView(thisWeekTimelist);
        // lastWeekDay is -1 only on the first resume, so the selection starts at today's weekday
        // and later resumes keep the user's choice.
        if (lastWeekDay == -1) {
            Weekday = CalendarUtil.getDayOfWeek();
            lastWeekDay = Weekday;
            getWeeks(lastWeekDay);
        } else {
            getWeeks(lastWeekDay);
        }

        // Re-read each resume so the edit action uses the class that is current now.
        classId = RenvivoAppction.getDataInitConfig().getCurrentClassesId();

        OldTitleHolder holder = (OldTitleHolder) titleHelp.getViewHolder();
        // For non-parent logins the copy and edit buttons are shown only for the current or a
        // later week (weekCount 0 or above); past weeks cannot be edited.
        if (!mDataInitConfig.isParentLogin()) {
            if (weekCount >= 0) {
                holder.mRightImage.setVisibility(View.VISIBLE);
                holder.mRightImage.setImageResource(R.drawable.cook_book_copy);
                edidWeek.setVisibility(View.VISIBLE);
            } else {
                holder.mRightImage.setVisibility(View.GONE);
                edidWeek.setVisibility(View.INVISIBLE);
            }
        } else {
            edidWeek.setVisibility(View.INVISIBLE);
        }

        // Loaded here as well because checking a button that is already checked fires no
        // onCheckedChanged and so would load nothing.
        loadCookData();


    }

    /**
     * 数据返回后是否回到当前选中的星期
     */
    public static boolean isReturnToday = true;

    /**
     * Handles the edit icon and the two week arrows, each of which first requires a network
     * connection and shows a toast without one.
     */
    @Override
    public void onClick(View v) {
        OldTitleHolder holder = (OldTitleHolder) titleHelp
                .getViewHolder();
        switch (v.getId()) {
            case R.id.iv_edit_week:// 编辑
                UMengUtils.pushEvent("e_c_cookbook_edit");
                if (!NetWorkStateUtils.checkNetworkState(this)) {
                    ToastUtils.showLongToastSafe(R.string.cookbook_net_err);
                } else {
                    if (!mDataInitConfig.isParentLogin()) {
                        // Weekday stays 0 until loadCookData has run, so editing is blocked until
                        // a day has been selected and requested.
                        if (Weekday <= 0)
                            break;
                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        // Start and end days are the first and last entries of the shown week, so
                        // the editor works on the same week the user is viewing.
                        bundle.putString("startday", thisWeekTimelist.get(0).time);
                        bundle.putString("endday", thisWeekTimelist.get(thisWeekTimelist.size() - 1).time);
                        bundle.putString("classid", classId);
                        // Turns the shown Chinese year, month and day markers into a hyphenated
                        // date, e.g. Y年M月D日 becomes Y-M-D.
                        bundle.putString("date", cookbook_week.getText().toString().replace("年", "-").replace("月","-").replace("日", ""));
                        bundle.putInt("weekday", Weekday);

                        ArrayList<String> imglist = new ArrayList<>();
                        if (currentModel != null && currentModel.images != null)
                            imglist = currentModel.images;
                        bundle.putStringArrayList("imgs", imglist);
                        it.putExtras(bundle);

                        // The contents go through a static field on PublishCookBookActivity rather
                        // than the Intent; null means the day has no contents.
                        if (currentItem != null && currentItem.size() > 0)
                            PublishCookBookActivity.data = currentItem;
                        else
                            PublishCookBookActivity.data = null;
                        it.setClass(this, PublishCookBookActivity.class);
                        this.startActivity(it);
                    }
                }
                break;
            case R.id.tv_last_week:
                if (!NetWorkStateUtils.checkNetworkState(this)) {
                    ToastUtils.showLongToastSafe(R.string.cookbook_net_err);
                } else {
                    // weekCount moves by one per tap and these two checks stop it at -4 and 4,
                    // keeping it in that range.
                    if (weekCount == -4) {//最多查询前四周的食谱
                        ToastUtils.showLongToastSafe(R.string.query_4_up_cookbook_data);
                    } else {
                        weekCount = weekCount - 1;
                        if (!RenvivoAppction.isParentApp) {
                            if (weekCount >= 0) {
                                holder.mRightImage.setVisibility(View.VISIBLE);
                                edidWeek.setVisibility(View.VISIBLE);
                            } else {
                                holder.mRightImage.setVisibility(View.GONE);
                                edidWeek.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            edidWeek.setVisibility(View.INVISIBLE);
                        }
                        // Rebuilds the week's dates and re-tags the buttons before anything reads
                        // them, because getWeeks and loadCookData use those tags.
                        thisWeekTimelist = CalendarUtil.getLastWeekTimelist(weekCount);
                        dataView(thisWeekTimelist);
                        // Colors today's button only when today falls in the newly shown week;
                        // otherwise all buttons get the normal color.
                        setSelectTextColor(CalendarUtil.getDayOfWeek());
                        // Keeps the same weekday selected in the new week, e.g. Wednesday stays
                        // checked when moving back.
                        getWeeks(Weekday);
                        // Loads the day explicitly, because the checked button usually does not
                        // change and so no check event fires.
                        loadCookData(thisWeekTimelist);
                        for (int i = 0; i < thisWeekTimelist.size(); i++) {
                            CookBookTimeModel cookBookTimeModel = thisWeekTimelist.get(i);
                        }
                    }
                }
                break;
            case R.id.tv_next_week:
                if (!NetWorkStateUtils.checkNetworkState(this)) {
                    ToastUtils.showLongToastSafe(R.string.cookbook_net_err);
                } else {
                    // Upper limit of four weeks ahead, matching the -4 limit in the previous case.
                    if (weekCount == 4) { //最多查询后四周的食谱
                        ToastUtils.showLongToastSafe(R.string.query_4_down_cookbook_data);
                    } else {
                        weekCount = weekCount + 1;

                        if (!RenvivoAppction.isParentApp) {
                            if (weekCount >= 0) {
                                holder.mRightImage.setVisibility(View.VISIBLE);
                                edidWeek.setVisibility(View.VISIBLE);
                            } else {
                                holder.mRightImage.setVisibility(View.GONE);
                                edidWeek.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            edidWeek.setVisibility(View.INVISIBLE);
                        }
                        thisWeekTimelist = CalendarUtil.getLastWeekTimelist(weekCount);
                        dataView(thisWeekTimelist);
                        getWeeks(Weekday);
                        setSelectTextColor(CalendarUtil.getDayOfWeek());
                        loadCookData(thisWeekTimelist);
                        for (int i = 0; i < thisWeekTimelist.size(); i++) {
                            CookBookTimeModel cookBookTimeModel = thisWeekTimelist.get(i);
                        }
                    }
                }
                break;
        }
    }



    /**
     * Expects at least seven entries, Monday at index 0 through Sunday at index 6. Each button
     * gets its weekday number as its plain tag and its date under a tag keyed by its own id, which
     * is the key onCheckedChanged reads back with checkedId.
     */
    private void dataView(List<CookBookTimeModel> crookbooklist) {
        Mon.setTag(1);
        Mon.setTag(R.id.mon, crookbooklist.get(0).time);
        Tur.setTag(2);
        Tur.setTag(R.id.tur, crookbooklist.get(1).time);
        Web.setTag(3);
        Web.setTag(R.id.web, crookbooklist.get(2).time);
        Thr.setTag(4);
        Thr.setTag(R.id.thr, crookbooklist.get(3).time);
        Fri.setTag(5);
        Fri.setTag(R.id.fri, crookbooklist.get(4).time);
        Sat.setTag(6);
        Sat.setTag(R.id.sat, crookbooklist.get(5).time);
        Sun.setTag(7);
        Sun.setTag(R.id.sun, crookbooklist.get(6).time);

        // Today's date uses yyyy-MM-dd, so the week's date strings only match it when they use the
        // same format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        date = sdf.format(currentTime);
    }

    /**
     * Checks the button whose weekday tag equals i, points today at it, shows its date and colors
     * it as today when its date equals the date field. Checking a different button also fires
     * onCheckedChanged, which loads that day.
     */
    private void getWeeks(int i) {

        // Unboxing the tag needs dataView to have run first; a button with no tag would throw
        // here.
        if ((Integer) Mon.getTag() == i) {
            Mon.setChecked(true);
            today = Mon;
            String month = Mon.getTag(R.id.mon).toString();
            CalendarUtil.chanDateFormat(month);
            cookbook_week.setText(month);
            if (date.equals(month)) {
                today.setTextColor(getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            }

        } else if ((Integer) Tur.getTag() == i) {
            Tur.setChecked(true);
            today = Tur;
            String tur = Tur.getTag(R.id.tur).toString();
            CalendarUtil.chanDateFormat(tur);
            cookbook_week.setText(tur);
            if (date.equals(tur)) {
                today.setTextColor(getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            }
        } else if ((Integer) Web.getTag() == i) {
            Web.setChecked(true);
            today = Web;
            String web = Web.getTag(R.id.web).toString();
            CalendarUtil.chanDateFormat(web);
            cookbook_week.setText(web);
            if (date.equals(web)) {
                today.setTextColor(getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            }
        } else if ((Integer) Thr.getTag() == i) {
            Thr.setChecked(true);
            today = Thr;
            String wen = Thr.getTag(R.id.thr).toString();
            CalendarUtil.chanDateFormat(wen);
            cookbook_week.setText(wen);
            if (date.equals(wen)) {
                today.setTextColor(getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            }
        } else if ((Integer) Fri.getTag() == i) {
            Fri.setChecked(true);
            today = Fri;
            String fri = Fri.getTag(R.id.fri).toString();
            CalendarUtil.chanDateFormat(fri);
            cookbook_week.setText(fri);
            if (date.equals(fri)) {
                today.setTextColor(getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            }
        } else if ((Integer) Sat.getTag() == i) {
            Sat.setChecked(true);
            today = Sat;
            String sat = Sat.getTag(R.id.sat).toString();
            CalendarUtil.chanDateFormat(sat);
            cookbook_week.setText(sat);
            if (date.equals(sat)) {
                today.setTextColor(getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            }
        } else {
            // Every i outside 1-6 ends here, so 7 and also 0 or other out-of-range values select
            // Sunday.
            Sun.setChecked(true);
            today = Sun;
            String sun = Sun.getTag(R.id.sun).toString();
            CalendarUtil.chanDateFormat(sun);
            cookbook_week.setText(sun);
            if (date.equals(sun)) {
                today.setTextColor(getResources().getColorStateList(R.color.color_date_today));
            } else {
                today.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            }
        }
    }


    /**
     * Fires for user taps and for programmatic checks from getWeeks. The chosen button's date is
     * read from its keyed tag, shown, and that day is loaded; a cleared group (id -1) matches no
     * branch and does nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == Mon.getId()) {

            try {
                String month = Mon.getTag(checkedId).toString();
                CalendarUtil.chanDateFormat(month);
                cookbook_week.setText(month);
                loadCookData();
            } catch (Exception err) {
                err.printStackTrace();
            }
        } else if (checkedId == Tur.getId()) {
            try {
                String tuesday = Tur.getTag(checkedId).toString();
                CalendarUtil.chanDateFormat(tuesday);
                cookbook_week.setText(tuesday);
                loadCookData();
            } catch (Exception err) {
                err.printStackTrace();
            }

        } else if (checkedId == Web.getId()) {
            try {
                String wednesday = Web.getTag(checkedId).toString();
                CalendarUtil.chanDateFormat(wednesday);
                cookbook_week.setText(wednesday);
                loadCookData();
            } catch (Exception err) {
                err.printStackTrace();
            }

        } else if (checkedId == Thr.getId()) {
            try {
                String thursday = Thr.getTag(checkedId).toString();
                CalendarUtil.chanDateFormat(thursday);
                cookbook_week.setText(thursday);
                loadCookData();
            } catch (Exception err) {
                err.printStackTrace();
            }

        } else if (checkedId == Fri.getId()) {
            try {
                String friday = Fri.getTag(checkedId).toString();
                CalendarUtil.chanDateFormat(friday);
                cookbook_week.setText(friday);
                loadCookData();
            } catch (Exception err) {
                err.printStackTrace();
            }

        } else if (checkedId == Sat.getId()) {
            try {
                String saturday = Sat.getTag(checkedId).toString();
                CalendarUtil.chanDateFormat(saturday);
                cookbook_week.setText(saturday);
                loadCookData();
            } catch (Exception err) {
                err.printStackTrace();
            }

        } else if (checkedId == Sun.getId()) {
            try {
                String sunday = Sun.getTag(checkedId).toString();
                CalendarUtil.chanDateFormat(sunday);
                cookbook_week.setText(sunday);
                loadCookData();
            } catch (Exception err) {
                err.printStackTrace();
            }

        }
    }

    /**
     * day is today's weekday number. If any date of the shown week equals today, that button gets
     * the today color and the others keep their colors; if none does, e.g. weekCount -1, all seven
     * buttons are reset to the normal color.
     */
    private void setSelectTextColor(int day) {
        boolean todayExist = false;
        for (CookBookTimeModel time : thisWeekTimelist) {
            if (time.time.equals(date)) {
                if (day == 1) {
                    Mon.setTextColor(getResources().getColorStateList(R.color.color_date_today));
                } else if (day == 2) {
                    Tur.setTextColor(getResources().getColorStateList(R.color.color_date_today));
                } else if (day == 3) {
                    Web.setTextColor(getResources().getColorStateList(R.color.color_date_today));
                } else if (day == 4) {
                    Thr.setTextColor(getResources().getColorStateList(R.color.color_date_today));
                } else if (day == 5) {
                    Fri.setTextColor(getResources().getColorStateList(R.color.color_date_today));
                } else if (day == 6) {
                    Sat.setTextColor(getResources().getColorStateList(R.color.color_date_today));
                } else if (day == 7) {
                    Sun.setTextColor(getResources().getColorStateList(R.color.color_date_today));
                }
                todayExist = true;
            }
        }

        if (!todayExist) {
            Mon.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            Tur.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            Web.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            Thr.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            Fri.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            Sat.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
            Sun.setTextColor(getResources().getColorStateList(R.color.color_radiobutton));
        }
    }

    /**
     * Queues the COOKBOOK_LIST request with the weekday and date; the result comes back in
     * callbackMessages under the same message id.
     */
    public void getInformation(int day, String date) {
        pushEvent(new CookBookListController(),
                RenvivoMessage.COOKBOOK_LIST, day, date);
        MobclickAgent.onEvent(CookbookActivity.this, "e_f_reload");
    }


    /**
     * arg1 is the error code and only 0 is handled; on any other code the list and share link stay
     * as getInf cleared them. The method always returns true.
     */
    @Override
    public boolean callbackMessages(Message msg) {
        super.callbackMessages(msg);
        int nMsgId = msg.what;
        int errCode = msg.arg1;
        switch (nMsgId) {
            case RenvivoMessage.COOKBOOK_LIST: {
                if (errCode == 0) {
                    try {
                        // Only the first element is used. An empty array shows the no-data image,
                        // clears currentModel and hides the image pager, while shareUrl stays
                        // null from getInf.
                        JSONArray arr = new JSONArray(msg.obj + "");
                        if (arr.length() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            JSONObject json = arr.getJSONObject(0);
                            CookBooksModel cookBooksModel = new CookBooksModel(json);
                            shareUrl = cookBooksModel.shareurl;
                            // A day with no images and only empty descriptions shows the no-data
                            // image but still keeps the model, so the edit action can pass its
                            // contents on.
                            if(!checkDescriptIsNull(cookBooksModel)){ //判断descript是否全为空
                                listView.setVisibility(View.VISIBLE);
                                noData.setVisibility(View.GONE);

                                currentModel = cookBooksModel;
                                currentItem = currentModel.contents;

                                setAdapter(cookBooksModel);
                                // Only the first reply after opening re-applies the selection;
                                // later replies leave the buttons alone.
                                if (isReturnToday) {
                                    isReturnToday = false;
                                    getWeeks(Weekday);
                                }

                            } else {
                                currentModel = cookBooksModel;
                                currentItem = currentModel.contents;
                                listView.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                if (isReturnToday) {
                                    isReturnToday = false;
                                    getWeeks(Weekday);
                                }
                                // Runs even with nothing to show, so the old list and pager are
                                // cleared.
                                setAdapter(cookBooksModel);
                            }

                        } else {
                            //没有数据
                            noData.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.INVISIBLE);
                            // With no model the share uses no picture and the edit action sends an
                            // empty image list.
                            currentModel = null;
                            headViewPager.setAdapter(null);
                            headViewPager.setVisibility(View.GONE);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            // After a successful copy the selected day is reloaded so the copied menu appears at
            // once.
            case RenvivoMessage.COPY_LAST_COOKBOOK: {
                if (errCode == 0) {
                    loadCookData();
                    ToastUtils.showLongToastSafe(R.string.cookbook_copy_s);
                    ALog.dToFile("CookbookActivity","复制上周食谱接口调用成功!复制成功");
                }
            }
            break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns true when the day has nothing worth showing: no images and either no contents or
     * only empty descriptions. A null model or any image gives false. Example: three contents with
     * two empty descriptions give nullCount 2, not 3, so false.
     */
    public boolean checkDescriptIsNull(CookBooksModel cookBooksModel){
        if(cookBooksModel==null)
            return false;

        if (cookBooksModel.images.size() > 0)
            return false;

        if(cookBooksModel.contents.size()==0)
            return true;

        ArrayList<Contt> content = cookBooksModel.contents;
        int nullCount = 0;
        for (int i= 0;i<content.size();i++) {
            Contt c = content.get(i);
            if(TextUtils.isEmpty(c.descript) || "".equals(c.descript))
                nullCount ++;
        }

        if(nullCount==content.size())
            return true;

        return false;
    }

    /**
     * 获取一天的图片和介绍信息
     */

    private void loadCookData() {
        // Reads the weekday from whichever button is checked; if none is checked Weekday keeps its
        // previous value. Weekday must then lie in 1-7 because it indexes the week list as Weekday
        // - 1, so Monday (1) reads index 0.
        if (Mon.isChecked()) {
            Weekday = (Integer) Mon.getTag();
        } else if (Tur.isChecked()) {
            Weekday = (Integer) Tur.getTag();
        } else if (Web.isChecked()) {
            Weekday = (Integer) Web.getTag();
        } else if (Thr.isChecked()) {
            Weekday = (Integer) Thr.getTag();
        } else if (Fri.isChecked()) {
            Weekday = (Integer) Fri.getTag();
        } else if (Sat.isChecked()) {
            Weekday = (Integer) Sat.getTag();
        } else if (Sun.isChecked()) {
            Weekday = (Integer) Sun.getTag();
        }

        // Remembered so the next onResume restores this weekday instead of jumping to today.
        lastWeekDay = Weekday;
        CookBookTimeModel model = thisWeekTimelist.get(lastWeekDay - 1);
        getInf(Weekday, model.time);
    }

    /**
     * Same selection logic, but with the freshly built week list passed in by the week arrows;
     * lastWeekDay is not updated here.
     */
    private void loadCookData(List<CookBookTimeModel> crookbooklist) {
        if (Mon.isChecked()) {
            Weekday = (Integer) Mon.getTag();
        } else if (Tur.isChecked()) {
            Weekday = (Integer) Tur.getTag();
        } else if (Web.isChecked()) {
            Weekday = (Integer) Web.getTag();
        } else if (Thr.isChecked()) {
            Weekday = (Integer) Thr.getTag();
        } else if (Fri.isChecked()) {
            Weekday = (Integer) Fri.getTag();
        } else if (Sat.isChecked()) {
            Weekday = (Integer) Sat.getTag();
        } else if (Sun.isChecked()) {
            Weekday = (Integer) Sun.getTag();
        }
        CookBookTimeModel model = crookbooklist.get(Weekday - 1);
        getInf(Weekday, model.time);
    }

    /**
     * Clears the list, currentItem and shareUrl before requesting, so share and edit cannot use
     * the previous day while the reply is pending.
     */
    private void getInf(int day, String time) {
        // mlistAdapter is created in initView, so this only skips calls made before that.
        if (mlistAdapter == null)
            return;
        mlistAdapter.clear();
        currentItem.clear();
        shareUrl = null;
        getInformation(day, time);
    }

    /**
     * Adapter列表初始化数据
     */
    private void setAdapter(CookBooksModel cookBooksModel) {
        // Fills the list with contents that have a description and hides it when none remain. With
        // no images the pager is detached and hidden; otherwise a new CookbookImageAdapter is set,
        // which is also what the page click handler reads.
        List<String> images = cookBooksModel.images;
        if (mlistAdapter == null)
            return;
        mlistAdapter.clear();

        content = new ArrayList<>();
        content.clear();

        for (int i = 0; i < cookBooksModel.contents.size(); i++) {
            Contt cc = cookBooksModel.contents.get(i);
            if(!TextUtils.isEmpty(cc.descript))
                content.add(cc);
        }

        mlistAdapter.addAllItem(content);
        listView.setAdapter(mlistAdapter);

        if(content.size()>0)
            listView.setVisibility(View.VISIBLE);
        else
            listView.setVisibility(View.INVISIBLE);

        // images must not be null here, because its size is read directly.
        if (images.size() == 0) {
            headViewPager.setAdapter(null);
            headViewPager.setVisibility(View.GONE);
        } else {
            imageAdapter = new CookbookImageAdapter(this, images);
            headViewPager.setAdapter(imageAdapter);
            headViewPager.setVisibility(View.VISIBLE);
        }
        // Auto-scrolling is stopped after every update, so pages change only when swiped.
        headViewPager.stopPlay();
    }

    /**
     * Opens a dialog with the full dish text only when the text is wider than the space it has,
     * i.e. when it is cut off; otherwise the tap does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.eat_food);
        boolean overFlow = isOverFlowed(tv);
        if (overFlow) {
            InformationDialog ca = new InformationDialog(this);
            ca.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ca.setText(tv.getText().toString());
            ca.show();
        }
    }

    /**
     * ListView中文本是否完全显示
     *
     * @param tv
     * @return
     */
    private boolean isOverFlowed(TextView tv) {
        // Measures the whole text as one line and compares it with the width minus horizontal
        // padding. Example: text 300 wide, view 280 with padding 10 and 10 gives 300 > 260, so
        // true.
        Paint paint = tv.getPaint();
        float width = paint.measureText(tv.getText().toString());
        return width > (tv.getWidth() - (tv.getPaddingLeft() + tv
                .getPaddingRight()));
    }


    //复制上周食谱
    private void showCopyDialog() {
        // Asks before copying last week's menu into the shown week; the dialog can also be closed
        // with back, and cancelling does nothing.
        UMengUtils.pushEvent("e_c_cookbook_copy");
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setCancelable(true);
        dialog.setRightBtnText(android.R.string.ok);
        dialog.setText(getString(R.string.dialog_cookbook_copy_tips));
        dialog.setCallback(new ConfirmDialog2.DialogCallback() {
            @Override
            public void submit() {// 确定
                if (!NetWorkStateUtils.checkNetworkState(CookbookActivity.this))
                    ToastUtils.showLongToastSafe(R.string.cookbook_net_err);
                else {
                    // The first entry of the shown week is its Monday, which is the date the copy
                    // request is sent for; the reply is handled under COPY_LAST_COOKBOOK in
                    // callbackMessages.
                    if(thisWeekTimelist!=null && thisWeekTimelist.size()>0) {
                        String date = thisWeekTimelist.get(0).time;
                        pushEvent(new CopyLastCookbookController(), RenvivoMessage.COPY_LAST_COOKBOOK, date);
                        ALog.dToFile("CookbookActivity", "点击复制上周食谱确定按钮,接口被调用");
                    }
                }
            }

            @Override
            public void cancel() {
                // 无响应,对话框关闭
            }

        });
        dialog.show();
    }
}
