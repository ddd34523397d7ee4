/*
 * Shows a full-screen splash ad over the calling activity and closes itself when the ad ends,
 * fails or is skipped. lanuch starts it only when AdControlUtils.isExposure() is true, and with no
 * transition animation. loadAppAd reads the ad platform settings saved in preferences, starts the
 * matching SDK and passes the container and skip view to AdLoadUtils, whose SplashAdCallback
 * drives the skip views and closing. Apart from the early exit in onCreate, closing goes through
 * launcherToMainPage; the canJump flag, set by onResume and onPause, holds that back until the
 * screen is in the foreground.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.utils.AdSdkHelp;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.ad.AdControlUtils;
import com.renvivo.parents.utils.adutils.AdLoadUtils;
import com.renvivo.parents.utils.adutils.callback.SplashAdCallback;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 广告显示界面
 */
public class SplashAdActivity extends BaseActivity {

    /**
     * skip_num is the screen's own skip button, tappable from initView on; skip_num_ad is handed
     * to the ad SDK and shows the countdown text.
     */
    public TextView skip_num, skip_num_ad;

    /**
     * True while resumed, and also after an ad dismissal that arrived while paused; next() reads
     * it to decide whether to close.
     */
    public boolean canJump = false;
    private FrameLayout flAdView;


    public static void lanuch(Activity activity) {
        if (AdControlUtils.isExposure()) {
            activity.startActivity(new Intent(activity, SplashAdActivity.class));
            activity.overridePendingTransition(0, 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 被带到前台时直接关闭，避免重复显示广告
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        initView();
        loadAppAd();

    }
    /**
     * 加载广告
     */
    private void loadAppAd() {
        // Nothing is loaded unless this is the parent app and app_opening_ad_status is stored as
        // true; otherwise only skip_num leaves the screen.
        Boolean app_opening_ad = RenvivoPreferences.getRenvivoPreferences(SplashAdActivity.this).getPreferences().getBoolean("app_opening_ad_status", false);
        if (RenvivoAppction.isParentApp && app_opening_ad) {
            try {
                // 读取广告平台和id
                String ad_platform_info = mDataInitConfig.getRenvivoPreferences().getPreferences().getString("ad_platform_info", "");
                if (!TextUtils.isEmpty(ad_platform_info)) {
                    JSONObject ad_obj = new JSONObject(ad_platform_info);
                    // ad_platform_type defaults to 1. Values 2 or 3 close the screen at once, 1
                    // and 4 start the SDK with different flags and app ids, and any other value
                    // skips SDK setup but still loads the ad.
                    int ad_platform_sdk_type = JsonUtils.getInt(ad_obj, "ad_platform_type", 1);
                    String adver_gdt_app_id = JsonUtils.getString(ad_obj, "adver_gdt_app_id");
                    String adver_admb_app_id = JsonUtils.getString(ad_obj, "adver_admb_app_id");
                    String ad_appid = JsonUtils.getString(ad_obj, "4");
                    RenvivoAppction.adPlatformType = ad_platform_sdk_type;
                    if (ad_platform_sdk_type == 2 || ad_platform_sdk_type == 3) {
                        launcherToMainPage();
                        return;
                    } else if (ad_platform_sdk_type == 1) {
                        //初始化广告sdk
                        runOnUiThread(() -> AdSdkHelp.INSTANCE.initAdSdk(SplashAdActivity.this, true, adver_gdt_app_id));
                        skip_num_ad.setVisibility(View.VISIBLE);
                    } else if (ad_platform_sdk_type == 4) {
                        runOnUiThread(() -> AdSdkHelp.INSTANCE.initAdSdk(SplashAdActivity.this, false, adver_admb_app_id));
                        skip_num_ad.setVisibility(View.GONE);
                    }
                    // 加载广告
                    loadSplashAd(SplashAdActivity.this, ad_platform_sdk_type, flAdView, skip_num_ad, ad_appid);
                } else {
                    launcherToMainPage();
                }
            } catch (Exception e) {
                launcherToMainPage();
            }
        }

    }

    private void initView() {
        setContentView(R.layout.activity_spalsh_ad);
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        skip_num = findViewById(R.id.skip_num);
        skip_num_ad = findViewById(R.id.skip_num_ad);
        flAdView = findViewById(R.id.fl_ad_view);
        // Skip works right away, before any ad is shown.
        skip_num.setOnClickListener(view -> launcherToMainPage());
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.FLAG_TRANSLUCENT_NAVIGATION = true;
        activityAttribute.FLAG_TRANSLUCENT_STATUS = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // On the first resume canJump is false, so this only sets it to true; a later resume after
        // next() ran while paused closes the screen.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        canJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 广告位
     *
     * @param parentActivity
     * @param advertisersType 广告平台
     * @param skipView        跳过按钮
     * @param posId           广告位
     */
    private void loadSplashAd(Activity parentActivity, int advertisersType, ViewGroup nestedScrollView, View skipView, String posId) {
        try {
            // With no slot id no ad can be requested, so the screen closes.
            if (TextUtils.isEmpty(posId)) {
                launcherToMainPage();
                return;
            }
            AdLoadUtils.with(parentActivity)
                    .getSplashAD()
                    .setAdvertisersType(advertisersType)
                    .setSplashAdContainer(nestedScrollView)
                    .setAdAppId("")
                    .setPosId(posId)
                    .setSkipContainer(skipView)
                    .setAdCallback(new SplashAdCallback() {
                        @Override
                        public void onADDismissed() {
                            // 监听广告关闭状态
                            next();
                        }

                        @Override
                        public void onAdShow(int status) {
                            // 显示广告成功
                            skip_num.setVisibility(View.GONE);
                            skip_num.setVisibility(View.GONE);
                            // Status 2 or 4 hides the SDK skip view, 3 shows it and makes it close
                            // the screen, and any other value only shows it.
                            if (status == 2 || status == 4) {
                                skip_num_ad.setVisibility(View.GONE);
                            } else if (status == 3) {
                                skip_num_ad.setOnClickListener(v -> launcherToMainPage());
                                skip_num_ad.setVisibility(View.VISIBLE);
                            } else {
                                skip_num_ad.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onTxGdtADTick(long millisUntilFinished) {
                            // 广告时间切换
                            skip_num_ad.setText(String.format(RenvivoAppction.getApplication().getString(R.string.start_skip), Math.round(millisUntilFinished / 1000f)));
                        }

                        @Override
                        public void onADloadError() {
                            // 广告加载失败
                            skip_num_ad.setVisibility(View.GONE);
                            skip_num.setVisibility(View.VISIBLE);
                            launcherToMainPage();
                        }

                        @Override
                        public void onAdMobileClickSkip() {
                            // adMobile  跳过
                            launcherToMainPage();
                        }

                        @Override
                        public void onADClicked() {
                        }

                    })
                    .build();
        } catch (Exception e) {
            launcherToMainPage();
        }
    }


    /**
     * 判断是否可以关闭广告
     */
    private void next() {
        // If the ad is dismissed while paused, canJump is false, so it is only set to true; the
        // next onResume calls next again, finds true and closes. A dismissal while in the
        // foreground closes at once.
        if (canJump) {
            launcherToMainPage();
        } else {
            canJump = true;
        }
    }

    /**
     * 跳转到主页面
     */
    private void launcherToMainPage() {
        // Only finishes this activity; no other screen is started here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed here and never reach the default handling, so the
        // screen is left only through skip or the ad callbacks.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
