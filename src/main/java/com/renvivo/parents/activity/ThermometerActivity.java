/*
 * Shows the current week's body-temperature readings and overlays operational banner, popup and
 * floating-window promotions. onCreate wires a ThermometerController to the base handler and sends
 * a request tagged 828. The reply returns through callbackMessages, which parses it and fills the
 * list adapter. loadOperationnalActiviesInfo reads promotion data from the parent login data, both
 * on creation and on every OperationalActivityesEvent. It fills the banner, then either opens a
 * popup dialog or goes straight to the floating window, based on a popup id saved in preferences.
 * The dialog and the lazily built floating window are kept in fields, so repeated loads reuse or
 * dismiss them.
 */
package com.renvivo.parents.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ThermometerAdpater;
import com.renvivo.parents.controller.ThermometerController;
import com.renvivo.parents.data.OperationalActivitiesModel;
import com.renvivo.parents.data.ThermometerModel;
import com.renvivo.parents.event.OperationalActivityesEvent;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AppletJumpUtils;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.FlyBanner2;
import com.renvivo.parents.view.OperationalActivitiesDialog;
import com.renvivo.parents.view.floatwindow.FloatWindow;
import com.renvivo.parents.view.floatwindow.IFloatWindow;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ThermometerActivity extends BaseActivity {

    private ListView mListView;
    /**
     * Starts with an empty list, which is later replaced in place, so the ListView keeps a single
     * adapter instance for the activity's lifetime.
     */
    private ThermometerAdpater mThermometerAdpater;


    private ThermometerController mThermometerController;
    /**
     * Kept so a reload or onDestroy can dismiss a dialog that is still showing before another is
     * created.
     */
    private OperationalActivitiesDialog operationalActivitiesDialog;
    private RelativeLayout operationPositonAdContainer;
    private FlyBanner2 operationPositonAd;
    /**
     * Inflated once with no parent; each popup reuses it as the floating window's content.
     */
    private ImageView floatingWindowImg;
    private FrameLayout floatingWindowFL;

    @Override
    public boolean callbackMessages(Message msg) {

        // 828 is the request code that requestData passes to send, so only the temperature reply
        // is handled here; every message still reaches the superclass.
        if (msg.what == 828) {
            ThermometerModel thermometerModel = mThermometerController.parseJSON(msg.obj);
            List<ThermometerModel.Temp> temps = thermometerModel.temps;

            // When the reply has no readings, the adapter keeps its previous rows and the user
            // sees a toast instead.
            if (temps.size() == 0) {
                showToast(getString(R.string.thermometer_data_empty));
            } else {
                mThermometerAdpater.replaceAll(temps);
            }

        }

        return super.callbackMessages(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermometer);

        mThermometerController = new ThermometerController();
        // The controller posts replies to mBasehandler, which is how they reach callbackMessages.
        mThermometerController.init(mDataInitConfig, mBasehandler);

        mListView = findViewById(R.id.thermometer_list);
        List<ThermometerModel.Temp> temps = new ArrayList<>();
        mThermometerAdpater = new ThermometerAdpater(temps, this);

        operationPositonAdContainer = findViewById(R.id.card_view);
        operationPositonAd = findViewById(R.id.operation_positon_ad);

        mListView.setAdapter(mThermometerAdpater);


        TextView thermometerDate = findViewById(R.id.thermometer_date);
        thermometerDate.setText(String.format(
                RenvivoAppction.getApplication().
                        getString(R.string.thermomerter_date),
                CalendarUtil.getYear(),
                CalendarUtil.getMonth()));
        // The request goes out before EventBus registration and the promotion load, and its reply
        // arrives asynchronously through the handler.
        requestData();


        EventBus.getDefault().register(this);

        // Must be inflated before loadOperationnalActiviesInfo, because showFloatWindow loads an
        // image into this view and sets its click listener.
        floatingWindowImg = (ImageView) LayoutInflater.from(this).inflate(R.layout.layout_float_window_img, null);
        floatingWindowFL = findViewById(R.id.float_parent);
        loadOperationnalActiviesInfo();
    }


    /**
     * Runs on the main thread because the handler touches views and dialogs. Each event reruns the
     * full promotion load, which can replace an open dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperationalActivies(OperationalActivityesEvent event) {
        loadOperationnalActiviesInfo();
    }

    /**
     * 运营活动的数据请求
     */
    private void loadOperationnalActiviesInfo() {

        // Outside the parent app, or when isHideLaosModel is set, the banner is hidden and no
        // popup or floating window is handled.
        if (!RenvivoAppction.isParentApp || DataInitConfig.isHideLaosModel) {
            operationPositonAdContainer.setVisibility(View.GONE);
            return;
        }

        if (mDataInitConfig == null || mDataInitConfig.getParentLoginData() == null) {
            return;
        }

        OperationalActivitiesModel operationalActivitiesModel = mDataInitConfig.getParentLoginData().operationalActivitiesModel;

        // With an empty list the banner is hidden. If the list is non-empty but no banner has
        // location 3, the container's visibility is left as it was.
        if (operationalActivitiesModel.banners.size() == 0) {
            operationPositonAdContainer.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < operationalActivitiesModel.banners.size(); i++) {
                OperationalActivitiesModel.Banner banner = operationalActivitiesModel.banners.get(i);
                // Each matching banner overwrites the images and click listener set by an earlier
                // one, so the last banner with location 3 wins.
                if (banner.location == 3) {
                    List<String> img = new ArrayList<>();
                    List<OperationalActivitiesModel.Banner.Graphic> graphics = banner.graphics;
                    for (int j = 0; j < graphics.size(); j++) {
                        img.add(graphics.get(j).imag);
                    }
                    if (img != null && img.size() > 0) {
                        operationPositonAd.setImagesUrl(img);
                    }
                    operationPositonAd.setOnItemClickListener(new FlyBanner2.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            UMengUtils.pushEvent("y_health_banner_click", String.valueOf(banner.id));
                            new OperationalActivitiesStatisticsUtils().uploadNomalOperationalActivitiesInfo(String.valueOf(banner.id), "3", "2");

                            // Guards against a click position beyond the graphics list. Links are
                            // resolved from the banner captured when the listener was set.
                            if (graphics.size() > position) {
                                OperationalActivitiesModel.Banner.Graphic graphic = graphics.get(position);
                                String link = graphic.link;
                                //跳转
                                if (!TextUtils.isEmpty(link)) {
                                    linkSkipFunction(link);
                                }
                            }
                        }
                    });

                    if (img.size() == 0) {
                        operationPositonAdContainer.setVisibility(View.GONE);
                    } else {
                        UMengUtils.pushEvent("y_health_banner_success", String.valueOf(banner.id));
                        operationPositonAdContainer.setVisibility(View.VISIBLE);
                        new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(banner.id), "3", "2");

                    }
                }
            }
        }
        // Stays true only when no popup has location 3; in that case any open dialog and floating
        // window are closed below.
        boolean b = true;
        for (int i = 0; i < operationalActivitiesModel.popups.size(); i++) {
            OperationalActivitiesModel.Popup popup = operationalActivitiesModel.popups.get(i);
            if (popup.location == 3) {

                String displayed = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("activity_display_thermometer", "");
                // If this popup's id was already saved, the user has seen its dialog before. Only
                // the floating window is shown, and the stats upload is still sent.
                if (!TextUtils.isEmpty(displayed) && displayed.equals(String.valueOf(popup.id))) {
                    new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(popup.id), "3", "3");
                    showFloatWindow(popup);

                    b = false;
                } else {
                    UMengUtils.pushEvent("y_health_pop_success", String.valueOf(popup.id));
                    // Dismisses a dialog left from an earlier load, so a reload triggered by an
                    // event never stacks two dialogs.
                    if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                        operationalActivitiesDialog.dismiss();
                    }
                    operationalActivitiesDialog = new OperationalActivitiesDialog(this, popup.popImage);
                    operationalActivitiesDialog.setOnSkipClickLienter(new OperationalActivitiesDialog.OnSkipclickLienter() {
                        @Override
                        public void onSkipClick() {
                            UMengUtils.pushEvent("y_health_pop_click", String.valueOf(popup.id));
                            new OperationalActivitiesStatisticsUtils().uploadNomalOperationalActivitiesInfo(String.valueOf(popup.id), "3", "3");
                            if (!TextUtils.isEmpty(popup.link)) {
                                linkSkipFunction(popup.link);
                            }
                            // Both the skip and dismiss paths save this id, so the next load for
                            // the same popup takes the floating-window branch instead of reopening
                            // the dialog.
                            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_thermometer", String.valueOf(popup.id)).apply();
                            showFloatWindow(popup);
                        }

                        @Override
                        public void onDismiss() {
                            UMengUtils.pushEvent("y_health_pop_close", String.valueOf(popup.id));
                            showFloatWindow(popup);
                            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_thermometer", String.valueOf(popup.id)).apply();
                        }
                    });
                    operationalActivitiesDialog.show();
                    new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(popup.id), "3", "3");
                    b = false;
                }


            }
        }

        if (b) {
            if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                operationalActivitiesDialog.dismiss();
            }

            // hide keeps the built window, so a later showFloatWindow can show it again without
            // rebuilding.
            if (build != null && build.isShowing()) {
                build.hide();
            }
        }
    }

    /**
     * 跳转
     */
    private void linkSkipFunction(String link) {
        if (!TextUtils.isEmpty(link)) {
            // A miniapp link is split at the first ':' and the first '#'. For
            // "miniapp:abc#pages/index", m is 7 and n is 11, giving id "abc" and path
            // "pages/index". If there is no '#', n is -1, which is not greater than m, so nothing
            // happens.
            if (link.startsWith("miniapp")) {
                int m = link.indexOf(":");
                int n = link.indexOf("#");
                if (n > m) {
                    String miniguid = link.substring(m + 1, n);
                    String path = link.substring(n + 1, link.length());
                    AppletJumpUtils.appletJump(this, miniguid, path);

                }
            } else if (link.startsWith("http")) {
                WebViewActivity.launch(this, link, "");
            }
        }
    }

    /**
     * Null until the first floating window is requested; after that it is shown or hidden but
     * never rebuilt.
     */
    private IFloatWindow build;

    /**
     * 插入浮窗并显示
     */
    private void showFloatWindow(final OperationalActivitiesModel.Popup popup) {

        UMengUtils.pushEvent("y_health_floating_window_succe", String.valueOf(popup.id));
        // The image and click listener are reset on every call, so the shared view always reflects
        // the latest popup even when the window already exists.
        Glide.with(this).load(popup.suspensionImage).into(floatingWindowImg);

        floatingWindowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMengUtils.pushEvent("y_health_floating_window_jump", String.valueOf(popup.id));
                if (!TextUtils.isEmpty(popup.link)) {
                    linkSkipFunction(popup.link);
                }
            }
        });
        // The first call builds the window at offset (20, 50) with a 500 ms bounce animation.
        // Later calls only show it again if it was hidden.
        if (build == null) {
            build = FloatWindow.with(this)
                    .setView(floatingWindowImg)
                    .setParentView(floatingWindowFL)
                    .setAnimatorStyle(500L, new BounceInterpolator())
                    .setX(20)
                    .setY(50)
                    .build();
            build.show();
        } else if (!build.isShowing()) {
            build.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs paired onResume and onPause calls for each visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_body_temperature);
    }

    /**
     * 获取当前的时间 周一周天
     */
    private void requestData() {
        JSONObject jsonObject = new JSONObject();

        CalendarUtil calendarUtil = new CalendarUtil();
        try {
            // The range covers Monday through Sunday of the current week. If put throws, the trace
            // is printed and the request is still sent with whatever fields were added.
            jsonObject.put("startdate", calendarUtil.getMondayOFWeek());
            jsonObject.put("enddate", calendarUtil.getSundaydayOFWeek());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint is looked up by key in mDataInitConfig. 828 links this request to the
        // branch in callbackMessages.
        mThermometerController.send(mDataInitConfig.getUrl("openstudenthealth_getstudentstemperature"),
                jsonObject,
                828);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its activity's window.
        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
            operationalActivitiesDialog.dismiss();
        }
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
