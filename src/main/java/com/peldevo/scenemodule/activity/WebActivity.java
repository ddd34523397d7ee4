/*
 * Hosts a web page in an AgentWeb view and bridges it to native features. The page calls methods
 * on the object registered as "android"; each call is posted to the UI thread to open screens,
 * copy text, close, show reward dialogs or start a rewarded video. The shared field videoType is
 * set just before a video starts, and it decides which server request and page JavaScript callback
 * run when that video closes. hasAnswer and rightNum build up during the session and go back to
 * the caller through returnResult when the screen finishes. A broadcast receiver is registered in
 * initView and unregistered in onDestroy; it refreshes any open reward dialog when an install is
 * reported.
 */
package com.peldevo.scenemodule.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowInterAdUtil;
import com.peldevo.scenemodule.adutil.ShowVideoTopOn;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.OpenFileChooserCallBack;
import com.peldevo.scenemodule.model.AnswerReviveBean;
import com.peldevo.scenemodule.model.FragRewardBean;
import com.peldevo.scenemodule.model.GetAnswerCardBean;
import com.peldevo.scenemodule.model.GetAnswerDoubleCardBean;
import com.peldevo.scenemodule.model.GoWebBean;
import com.peldevo.scenemodule.model.InviteDrawNumBean;
import com.peldevo.scenemodule.model.InviteEnergyBean;
import com.peldevo.scenemodule.model.JsRefreshMethodBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.model.QaGameRewardBean;
import com.peldevo.scenemodule.model.TurnTableRewardBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.LuckyDrawManager;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StatusBarUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.FragmentRewardDialog;
import com.peldevo.scenemodule.weight.QuestionRewardDialog;
import com.peldevo.scenemodule.weight.TurnTableRewardDialog;
import com.peldevo.taskcenter.constant.ConstantTask;
import com.peldevo.taskcenter.model.SuperTypeInfo;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.Config;
import com.peldevo.taskcenter.util.LoginUtil;
import com.peldevo.taskcenter.util.PermissUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.hina.analytics.push.aop.PushHookAop;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * Full-screen web screen whose fields are shared by the JavaScript bridge, the ad listeners and
 * the network callbacks; most writes happen on the UI thread, but a few bridge methods set fields
 * directly on the calling thread.
 */
public class WebActivity extends BaseActivity {

    private AgentWeb agentWeb;

    /**
     * Starts as the intent URL and is replaced on every onPageFinished, so it holds the last
     * finished page address; onEventRefresh matches against it and errorClick checks it for
     * emptiness.
     */
    private String url;

    private TextView mTitleTv;

    private TextView mFinishTv;
    private ImageView mBackIv;

    /**
     * Stays false until the first load reaches 100% progress; after that, progress no longer
     * touches the loading overlay.
     */
    private boolean isNotFirst;

    private View loadingView;
    private View errorView;
    /**
     * Derived from the start URL by AdConfigUtil.initSceneType and reported with each ad
     * impression in showTTVideo.
     */
    private int sceneType = 0;
    /**
     * Start URL, fixed for the life of the screen; isOnFirstHost compares the current page host
     * against it.
     */
    private String firstUrl;
    /**
     * Sent as the "times" parameter of the extra turntable reward request once a type-1 video
     * closes.
     */
    private int adTimes;
    private AnimationDrawable animationDrawable;
    /**
     * Selects the follow-up in videoCloseCallback: 1 extra spin reward (only if rewarded), 2
     * energy, 3 draw count, 4 refreshcard(), 5 double card, 6 revive, 7 answer card, 8 level
     * bonus, 9 generic callback; other values do nothing.
     */
    private int videoType;
    /**
     * Used only by videoType 9: an optional report URL and the JavaScript to run afterwards; both
     * are reset to "" once the JavaScript has run.
     */
    private String vCallBackUrl;
    private String jsCallBack;
    /**
     * TaskType and position come from the intent extras (defaults 1 and 0) and are echoed
     * unchanged in the result bundle.
     */
    private int TaskType = 1;
    private int position = 0;
    /**
     * Set by any reward event; only when true does returnResult set a result, with rightNum
     * counting the reward events seen.
     */
    private boolean hasAnswer = false;
    private int rightNum = 0;

    /**
     * Holds the answer log id for revive (type 6) or the level for the level bonus (type 8); the
     * most recent bridge call overwrites it.
     */
    private int reviveId;
    /**
     * Written by the page through putGameId.
     */
    private int gameID;
    /**
     * Reset to false before every video and set true when the ad reports its reward; only the
     * type-1 follow-up checks it.
     */
    private boolean rewardState = false;
    /**
     * Request code that gotoPhoto passes to startActivityForResult.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 0x1111;


    /**
     * Layout that holds the web container, header, status bar spacer and the loading and error
     * stubs.
     */
    @Override
    protected int getLayoutId() {

        return R.layout.activity_web_scene;
    }

    /**
     * Reads the launch extras, builds the web view and starts the first load; the settings,
     * overlay, receiver and activity report follow once the load has been requested.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarFullTransparent();
        Intent intent = this.getIntent();
        url = intent.getStringExtra("url");
        // The scene type is fixed from the start URL here; later navigation does not change it.
        sceneType = AdConfigUtil.initSceneType(url);
        LogUtil.e("url=" + url);
        boolean showHeader = intent.getBooleanExtra("showHeader", false);

        if (intent != null) {
            try {
                // hasExtra checks keep the defaults (type 1, position 0) when the caller omits an
                // extra.
                if (intent.hasExtra("type")) {
                    TaskType = intent.getIntExtra("type", 1);
                }
                if (intent.hasExtra("position")) {
                    position = intent.getIntExtra("position", 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FrameLayout webLayout = getViewById(R.id.webLayout_scene);
        LinearLayout header_ll = getViewById(R.id.header_ll_scene);
        mTitleTv = getViewById(R.id.title_tv);
        mBackIv = getViewById(R.id.back_iv);
        mFinishTv = getViewById(R.id.finish_tv);
        // The header and status bar spacer are shown only when the caller passes showHeader=true;
        // without that extra the page fills the screen.
        if (showHeader) {
            header_ll.setVisibility(View.VISIBLE);
            initStatusBar();
        } else {
            header_ll.setVisibility(View.GONE);
        }


        // Recorded before loading so that later navigation, which rewrites url, leaves the host
        // check anchored to the start address.
        firstUrl = url;
        // Registers WebAppInterface under the name "android", so page scripts call
        // window.android.doAction(...) and the other bridge methods; go(url) requests the first
        // load right away.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(new MyWebChromeClient())
                .setWebViewClient(new MyWebViewClient())
                .addJavascriptInterface("android", new WebAppInterface())
                .createAgentWeb()
                .ready()
                .go(url);
        // Disables overscroll glow and, together with the next calls, hides both scroll bars on
        // the inner WebView.
        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        //隐藏滚动条
        agentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);
        initWebSetting();
        // The overlay stays up until MyWebChromeClient sees the first load reach 100.
        setLoadingView(true);
        // Must be paired with the unregisterReceiver call in onDestroy.
        regiterBroad();
        ActionReportUtil.activeReport(WebActivity.this);

    }

    /**
     * Sets the result before finish so that the calling screen receives it.
     */
    public void finishAct() {
        returnResult();
        finish();
    }

    /** Only pages on the host this screen was opened with open screens and pages (else a page met on the way opens itself here and names any screen). */
    private boolean isOnFirstHost() {
        return TextUtils.equals(Uri.parse(String.valueOf(firstUrl)).getHost(), Uri.parse(String.valueOf(agentWeb.getWebCreator().getWebView().getUrl())).getHost());
    }

    /**
     * When no reward event occurred, no result is set, so the caller gets the default cancelled
     * result; otherwise it gets code 1013 with type, position and rightNum (for example, rightNum
     * 2 after two rewards).
     */
    public void returnResult() {
        try {
            LogUtil.e(" Web  TaskType=" + TaskType + "  position=" + position + "  hasAnswer=" + hasAnswer);
            if (hasAnswer) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("type", TaskType);
                bundle.putInt("position", position);
                bundle.putInt("rightNum", rightNum);
                intent.putExtras(bundle);
                setResult(1013, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The activity is the click listener for both header controls; onClick tells them apart by
     * view id.
     */
    @Override
    protected void setListener() {
        mBackIv.setOnClickListener(this);
        mFinishTv.setOnClickListener(this);

    }

    /**
     * Switches the status bar to light mode and sizes the spacer view to the status bar height; a
     * height of 0 or less leaves the layout height as is, and any exception is logged without
     * stopping startup.
     */
    private void initStatusBar() {
        try {
            StatusBarUtils.statusBarLightMode(mContext);
            //根据手机情况,判断状态栏是否存在
            int height = getStatusHeight(mContext);
            View viewById = getViewById(R.id.statusbar_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewById.getLayoutParams();
            if (height > 0) {
                layoutParams.height = height;
                viewById.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Later calls in this method override earlier ones, so the effective values are the last ones
     * set.
     */
    private void initWebSetting() {
        //获得WebView配置对象
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        //启动javascript
        webSettings.setJavaScriptEnabled(true);
        //设置js可以调窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置页面适配
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //启用localStorage
        webSettings.setDomStorageEnabled(true);
        //可以使用javascript GPS定位
        webSettings.setGeolocationEnabled(true);
        //插件按需加载
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Repeats DOM storage; the cache mode call that follows replaces LOAD_NO_CACHE above, so
        // pages load with default caching.
        webSettings.setDomStorageEnabled(true); //设置适应Html5 localStorage存取重要的一步
        //使用默认的缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启动数据库的存储能力
        webSettings.setDatabaseEnabled(true);
        // With zoom support off, the built-in zoom controls enabled on the next line do not let
        // the user zoom.
        webSettings.setSupportZoom(false);//设置不能缩放
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport plus overview mode lays the page out at its viewport width and scales it
        // down to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


    }


    /**
     * Nothing to do here; all setup happens in initView.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * The back icon first steps back through web history and closes the screen only when there is
     * no history left; the finish text always closes. The click is tracked after it is handled.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_iv) {
            if (!agentWeb.back()) {
                finishAct();
            }
        } else if (v.getId() == R.id.finish_tv) {
            finishAct();
        }
        ViewClickHookAop.trackViewOnClick(v);
    }


    /**
     * Chrome callbacks: the first-load overlay, the title text, file choosing and silent alerts.
     */
    public class MyWebChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only the first completed load hides the overlay; later navigations neither show nor
            // hide it.
            if (!isNotFirst) {
                if (newProgress == 100) {
                    setLoadingView(false);
                    isNotFirst = true;
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles that look like addresses (starting with "http" or the page prefix) leave the
            // header title blank instead of showing a URL.
            if (title.startsWith("http") || title.startsWith("pages.example/")) {
                mTitleTv.setText("");
            } else {
                mTitleTv.setText(title);
            }

        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }


        /**
         * Returning false when no chooser callback is set lets the WebView cancel the request;
         * returning true hands the ValueCallback over, and the handler must then deliver a result
         * through it.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            if (mOpenFileChooserCallBack == null) {
                return false;
            }
            mOpenFileChooserCallBack.openFileChooser5CallBack(webView, valueCallback, fileChooserParams);
            return true;
        }

        private OpenFileChooserCallBack mOpenFileChooserCallBack;

        /**
         * Older-platform file chooser entry points; the one- and three-argument forms both end up
         * in this two-argument form.
         */
        @Override
        public void openFileChooser(ValueCallback valueCallback, String s) {
            mOpenFileChooserCallBack.openFileChooserCallBack(valueCallback, s);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        // js信息回调
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms every alert at once and returns true, so no dialog appears and the page
            // script continues as if the user had pressed OK.
            result.confirm();
            return true;
        }
    }

    /**
     * Navigation hook: keeps url current and sends non-web links and .mp4 files to other apps.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Keeps the outer url field equal to the page that just finished loading.
            WebActivity.this.url = url;
        }

        /**
         * Checks run in order: .mp4 suffix, then phone and messaging schemes, then mailto, then
         * any other non-http scheme; a true return keeps the WebView from loading the link itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截播放mp4视频文件
            String playVideoSuffix = ".mp4";
            if (url.endsWith(playVideoSuffix)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            }
            final String PHONE = "tel:";
            final String SMS = "sms:";
            final String SMSTO = "smsto:";
            final String MMS = "mms:";
            final String MMSTO = "mmsto:";

            // tel, sms, smsto, mms and mmsto links are handed to whatever app handles ACTION_VIEW
            // for that URI.
            if (url.startsWith(PHONE) || url.startsWith(SMS) ||
                    url.startsWith(SMSTO) || url.startsWith(MMS) ||
                    url.startsWith(MMSTO)
            ) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //在方法内部增加返回值为true
                view.getContext().startActivity(intent);
                return true;
            }
            //拦截邮件的功能
            final String MAIL_TO = "mailto:";
            if (url.startsWith(MAIL_TO)) {
                // MailTo splits the link into recipient, subject, cc and body, which fill the
                // matching extras of a send intent.
                MailTo mailTo = MailTo.parse(url);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/html");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailTo.getSubject());
                intent.putExtra(android.content.Intent.EXTRA_CC, new String[]{mailTo.getCc()});
                intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                WebActivity.this.startActivity(intent);
                return true;
            }
            //自定义scheme，例如 tmast://appdetails?pname=com.tencent.mm
            //处理自定义scheme-start
            if (!url.startsWith("http")) {
                try {
                    // 以下固定写法
                    final Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    // With the BROWSABLE category and no component or selector, the intent can
                    // resolve only to activities that declare themselves browsable for that data,
                    // not to a class named in the URI.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
    }

    // js交互
    public class WebAppInterface {

        /**
         * @param action
         * @param actionValue
         * @description h5操作native统一接口
         */
        @JavascriptInterface
        public void doAction(final int action, final String actionValue) {
            // Bridge methods arrive on a WebView background thread; the work is posted to the UI
            // thread because it touches views, dialogs and the WebView.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("WebAct action=" + action + "  actionValue=" + actionValue);
                    switch (action) {
                        // Loads the class named in actionValue without initializing it and starts
                        // it only if it is an Activity subclass, and only while the current page's
                        // host equals the start host; an unknown name is only logged.
                        case 1:
                        //跳转到指定类名界面
                        if (isOnFirstHost()) {
                            try {
                                Class<?> aClass = Class.forName(actionValue, false, WebActivity.this.getClassLoader());
                                if (Activity.class.isAssignableFrom(aClass)) {
                                    startActivity(aClass);
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        // Copies actionValue to the clipboard through Utils.
                        case 2://复制
                        {
                            Utils.copyText(mContext, actionValue);
                        }
                        break;
                        // Goes through onBackPressed, so web history is used up before the screen
                        // closes.
                        case 3:
                            //返回
                            onBackPressed();
                            break;
                        case 14:
                            //跳转到携带公共参数的地址
                        if (isOnFirstHost()) {
                            Utils.gotoNoHeaderWebActivity(mContext, actionValue + "?b=" + HttpParamUtils.initCommonParam(mContext), true);
                        }
                        break;
                        // Codes 25, 17, 16 and 19 all close the screen and return the result.
                        case 25:
                        case 17:
                        case 16:
                        case 19:
                            //关闭页面
                            finishAct();
                            break;
                        // Opens another instance of this activity with the common parameters
                        // appended and the header hidden.
                        case 18://打开新的H5页面
                        if (isOnFirstHost()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", actionValue + "?b=" + HttpParamUtils.initCommonParam(mContext));
                            bundle.putBoolean("town", true);
                            bundle.putBoolean("showHeader", false);
                            startActivity(WebActivity.class, bundle);
                        }
                        break;
                        // Opens IdiomGameActivity; unlike the page-opening cases, there is no host
                        // check.
                        case 20://页面跳转
                        {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("town", true);
                            startActivity(IdiomGameActivity.class, bundle);
                        }
                        break;
                        // Expects JSON for GoWebBean; with islogin 1 the common parameters and
                        // paramstr are appended to the URL, otherwise the URL is used as given,
                        // and a null bean does nothing.
                        case 24://跳转到指定H5页面
                        if (isOnFirstHost()) {
                            GoWebBean goWebBean = GsonUtils.fromJson(actionValue, GoWebBean.class);
                            if (goWebBean != null) {
                                if (goWebBean.getIslogin() == 1) {
                                    Utils.gotoNoHeaderWebActivity(mContext, goWebBean.getUrl() + "?b=" + HttpParamUtils.initCommonParam(mContext) + goWebBean.getParamstr(), false);
                                } else {
                                    Utils.gotoNoHeaderWebActivity(mContext, goWebBean.getUrl(), false);
                                }

                            }
                        }
                        break;
                        // Forwards to onEventRefresh as type 8, which runs page JavaScript only
                        // when the current URL matches.
                        case 33:

                            onEventRefresh(8, actionValue);
                            break;
                        // Unknown action codes are ignored.
                        default:
                            break;
                    }
                }
            });
        }

        // 转盘奖励
        @JavascriptInterface
        public void ttReward(final String json) {
            LogUtil.e("转盘=");
            // Ends the draw as a coin result, counts the reward, then runs superCheck in scene 2
            // so that the turntable reward dialog is shown.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LuckyDrawManager.getSingleton().luckyDrawOver("type_coin");
                        hasAnswer = true;
                        rightNum++;
                        LogUtil.e("走到这里了111111111" + json);
                        superCheck(2, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // 卡片奖励
        @JavascriptInterface
        public void cardReward(final String json) {
            // Counts the reward and shows the turntable dialog in mode 2 straight away, without
            // the super check; the dismiss listener is empty and the dialog is not kept in the
            // field that onResume refreshes.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hasAnswer = true;
                    rightNum++;
                    LogUtil.e("走到这里了222222222" + json);

                    TurnTableRewardBean rewardBean = GsonUtils.fromJson(json, TurnTableRewardBean.class);
                    if (rewardBean != null) {
                        TurnTableRewardDialog turnTableRewardDialog = new TurnTableRewardDialog(mContext, rewardBean, 2).createDialog();
                        turnTableRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        turnTableRewardDialog.show();
                    }

                }
            });
        }

        //转到礼包
        @JavascriptInterface
        public void giftReward() {
            LogUtil.e("转到礼包了---------------");
            // Ends the draw as a red-packet result, counts the reward, loads an interstitial ad
            // and calls openbtn() in the page.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LuckyDrawManager.getSingleton().luckyDrawOver("type_red");
                    hasAnswer = true;
                    rightNum++;
                    loadInterialAd();
                    agentWeb.getJsAccessEntrace().callJs("javascript:openbtn()");

                }
            });
        }

        //开启转盘观看广告
        @JavascriptInterface
        public void extraReward(final int times) {
            Log.e("aaa", "转盘额外奖励extraReward");
            // adTimes is written on the bridge thread before the post; the video follow-up later
            // sends it to the server only if the ad granted its reward.
            adTimes = times;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoType = 1;
                    showCsjVideoAd();
                }
            });

        }

        @JavascriptInterface
        public void debrisExtraReward(final String award_logid, final float coinNum) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtilMy.stringAvalable(award_logid)) {
                        SynAwardUtil.synAward(WebActivity.this, award_logid, coinNum);
                    }
                }
            });
        }

        /**
         * Two-argument variant that sets adTimes and videoType on the bridge thread and then posts
         * only the video start.
         */
        @JavascriptInterface
        public void extraReward(final int times, int videoShopType) {
            adTimes = times;
            videoType = 1;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCsjVideoAd();
                }
            });

        }

        //通用的回调，先上报服务，然后js回调
        @JavascriptInterface
        public void commonVideoAd(final int vtype, String callBackUrl, String jsCallBack) {
            // Stores the report URL and JavaScript for type 9: when the video closes, a non-empty
            // URL is posted first and the JavaScript runs only on status 1; otherwise the
            // JavaScript runs at once.
            vCallBackUrl = callBackUrl;
            WebActivity.this.jsCallBack = jsCallBack;
            videoType = 9;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCsjVideoAd();
                }
            });
        }

        //答题复活
        @JavascriptInterface
        public void answerRevive(final int logid, int videoShopType) {
            // The log id is kept in reviveId for the revive request sent after the type-6 video
            // closes.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reviveId = logid;
                    videoType = 6;
                    showCsjVideoAd();
                }
            });

        }

        //答题通关奖励后，开启视频再次领取奖励
        @JavascriptInterface
        public void receiveQaLevel(final int level, int videoShopType) {
            // The level is kept in reviveId, which receiveQaLevelReward later sends as both level
            // and task_id.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("receiveQaLevel=" + level);
                    reviveId = level;
                    videoType = 8;
                    showCsjVideoAd();
                }
            });
        }

        @JavascriptInterface
        public void overQaGame(final String json) {
            LogUtil.e("overQaGame=" + json);
            // Counts the reward only when is_correct is 1, but the question dialog through
            // superCheck(1, ...) opens either way; the separate try blocks mean a parse failure
            // does not stop the dialog.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        QaGameRewardBean rewardBean = GsonUtils.fromJson(json, QaGameRewardBean.class);
                        if (rewardBean != null) {
                            if (rewardBean.getIs_correct() == 1) {
                                hasAnswer = true;
                                rightNum++;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        superCheck(1, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void putGameId(int id) {
            // Set directly on the bridge thread, without posting to the UI thread.
            gameID = id;
        }

        @JavascriptInterface
        public void openVidepAd(final int type, int videoShopType) {
            // The page chooses videoType directly, so any value from 1 to 9 picks the matching
            // follow-up in videoCloseCallback.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoType = type;
                    showCsjVideoAd();
                }
            });
        }

        /**
         * Same effect as openVidepAd: the given type becomes videoType and a video starts.
         */
        @JavascriptInterface
        public void refreshCardNum(final int type) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoType = type;
                    showCsjVideoAd();
                }
            });
        }

        @JavascriptInterface
        public void fragReward(final String json) {
            LogUtil.e("抽手机=" + json);
            // Counts the reward and shows the fragment dialog; its refresh callback passes a
            // non-empty key to getDeshu, and its draw callback formats both numbers as quoted
            // strings, for example onDraw(3, 5) runs javascript:lastChace('3','5').
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        hasAnswer = true;
                        rightNum++;
                        FragRewardBean rewardBean = GsonUtils.fromJson(json, FragRewardBean.class);
                        FragmentRewardDialog fragmentRewardDialog = new FragmentRewardDialog(mContext, rewardBean);
                        fragmentRewardDialog.setOnRefreshListener(new FragmentRewardDialog.OnRefreshListener() {
                            @Override
                            public void onRefresh(String deshuKey) {
                                if (!TextUtils.isEmpty(deshuKey)) {
                                    agentWeb.getJsAccessEntrace().callJs(String.format("javascript:getDeshu('%s')", deshuKey));
                                }
                            }

                            @Override
                            public void onDraw(int bottlenum, int number) {
                                agentWeb.getJsAccessEntrace().callJs(String.format("javascript:lastChace('%s','%s')", bottlenum, number));
                            }
                        });
                        fragmentRewardDialog.createDialog().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("aaa", "异常=" + e.getMessage());
                    }

                }
            });

        }

        //邀请能量
        @JavascriptInterface
        public void energyInvite(final int type) {
            // Same pattern as openVidepAd; type 2 asks the server for energy once the video
            // closes.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoType = type;
                    showCsjVideoAd();
                }
            });
        }

        @JavascriptInterface
        public void launchVideoAd(String jsContent) {
            Log.e("aaa", "jsContent===" + jsContent);
            // Plays a video and then runs jsContent as page JavaScript whether the ad closes or
            // fails to load; an empty jsContent starts nothing.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtilMy.stringAvalable(jsContent)) {
                        showVideoBeforeJs(WebActivity.this, jsContent);
                    }
                }
            });

        }

    }

    /**
     * Opens an image picker through a chooser, with the result coming back tagged with
     * REQUEST_CODE_PICK_IMAGE.
     */
    private void gotoPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Uses its own listener rather than videoCloseCallback, so no videoType follow-up runs; both
     * the close and load-failure callbacks prefix "javascript:" and run the script.
     */
    private void showVideoBeforeJs(Activity activity, String jsContent) {
        ShowVideoTopOn showVideoTopOn = ShowVideoTopOn.getInstance(activity);
        showVideoTopOn.setVideoAdListener(new VideoAdListener() {
            @Override
            public void videoClose() {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            agentWeb.getJsAccessEntrace().callJs("javascript:" + jsContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void loadFail() {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            agentWeb.getJsAccessEntrace().callJs("javascript:" + jsContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void loadSuccess() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void videoComplete() {

            }

            @Override
            public void videoReward() {

            }
        });

        showVideoTopOn.showTopOnAd(activity, "");
    }


    /**
     * Thin wrapper that starts a rewarded video for this activity.
     */
    private void showCsjVideoAd() {
        showVideoAd(this);
    }

    public void onEventRefresh(final int type, final String actionValue) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (type == 8) {
                            if (StringUtilMy.stringAvalable(actionValue)) {
                                JsRefreshMethodBean methodBean = GsonUtils.fromJson(actionValue, JsRefreshMethodBean.class);

                                if (methodBean != null) {
                                    if (url.contains(methodBean.getSuffix())) {
                                        agentWeb.getJsAccessEntrace().callJs(methodBean.getJs());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Web history is used up first; the screen closes, returning its result, only when the WebView
     * cannot go back.
     */
    @Override
    public void onBackPressed() {
        if (!agentWeb.back()) {
            finishAct();
        }
    }

    /**
     * Passes results straight to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    //活动上报回调
    private void commonCallback() {
        OkNetUtils.getBasePostRequest(mContext, vCallBackUrl).execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                if (normalCallBack != null) {
                    if (normalCallBack.getStatus() == 1) {
                        if (!TextUtils.isEmpty(jsCallBack)) {
                            agentWeb.getJsAccessEntrace().callJs(jsCallBack);
                            vCallBackUrl = "";
                            jsCallBack = "";
                        }
                    }
                }
            }
        });
    }


    /**
     * Sends adTimes; on status 1 it calls reover() in the page and syncs the award when the
     * response carries data.
     */
    private void ttExtraReward() {
        //转盘额外奖励的方法
        LogUtil.e("转盘额外奖励的方法---");
        PostRequest<NormalCallBack> basePostRequest = OkNetUtils.getBasePostRequest(mContext, "https://service.example/index.php/Zhuanpan/additReward");
        basePostRequest.params("times", adTimes);
        basePostRequest.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {
                NormalCallBack normalCallBack = response.body();
                if (normalCallBack != null) {
                    if (normalCallBack.getStatus() == 1) {
                        agentWeb.getJsAccessEntrace().callJs("javascript:reover()");
                        NormalCallBack.Data data = normalCallBack.getData();
                        if (data != null) {
                            SynAwardUtil.synAward(mContext, data.getAward_log_id(), data.getAwardNum());
                        }
                    }
                }
            }
        });

    }

    private void inviteEnergy() {
        // On status 1 the bottle count is passed unquoted, as in javascript:changeBot(4).
        String url = "https://service.example/index.php/jsp/getbottle";
        PostRequest<InviteEnergyBean> normalCallBackPostRequest = OkNetUtils.getBasePostRequest(mContext, url);
        normalCallBackPostRequest.execute(new NormalTypeCallback<InviteEnergyBean>(InviteEnergyBean.class) {
            @Override
            public void onSuccess(Response<InviteEnergyBean> response) {
                InviteEnergyBean drawNumBean = response.body();
                if (drawNumBean != null) {
                    if (drawNumBean.getStatus() == 1) {
                        agentWeb.getJsAccessEntrace().callJs(String.format("javascript:changeBot(%s)", drawNumBean.getBottlenum()));

                    }
                }

            }
        });
    }

    private void inviteDrawNum() {
        // On status 1 the draw count is passed unquoted to changeLuck.
        String url = "https://service.example/index.php/jsp/getnumber";
        PostRequest<InviteDrawNumBean> stringPostRequest = OkNetUtils.getBasePostRequest(mContext, url);
        stringPostRequest.execute(new NormalTypeCallback<InviteDrawNumBean>(InviteDrawNumBean.class) {
            @Override
            public void onSuccess(Response<InviteDrawNumBean> response) {
                InviteDrawNumBean drawNumBean = response.body();
                if (drawNumBean != null) {
                    if (drawNumBean.getStatus() == 1) {
                        agentWeb.getJsAccessEntrace().callJs(String.format("javascript:changeLuck(%s)", drawNumBean.getNumber()));

                    }
                }
            }
        });
    }

    private void getAnswerDoubleCard() {
        // On status 1 the whole response bean is serialized to JSON and passed single-quoted to
        // jhGetbeinum.
        String url = "https://service.example/index.php/Wenda/getBeiCard";
        PostRequest<GetAnswerDoubleCardBean> answerDoubleCardBeanPostRequest = OkNetUtils.getBasePostRequest(mContext, url);
        answerDoubleCardBeanPostRequest.execute(new NormalTypeCallback<GetAnswerDoubleCardBean>(GetAnswerDoubleCardBean.class) {
            @Override
            public void onSuccess(Response<GetAnswerDoubleCardBean> response) {

                GetAnswerDoubleCardBean answerDoubleCardBean = response.body();
                if (answerDoubleCardBean != null) {

                    if (answerDoubleCardBean.getStatus() == 1) {
                        agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhGetbeinum('%s')", GsonUtils.toJson(answerDoubleCardBean)));

                    }
                }
            }

        });

    }

    private void getAnswerWenCard() {
        // Same pattern as getAnswerDoubleCard, passing the answer-card bean to jhGetanswer.
        String url = "https://service.example/index.php/Wenda/getWendaCard";
        PostRequest<GetAnswerCardBean> answerDoubleCardBeanPostRequest = OkNetUtils.getBasePostRequest(mContext, url);
        answerDoubleCardBeanPostRequest.execute(new NormalTypeCallback<GetAnswerCardBean>(GetAnswerCardBean.class) {
            @Override
            public void onSuccess(Response<GetAnswerCardBean> response) {

                GetAnswerCardBean answerDoubleCardBean = response.body();
                if (answerDoubleCardBean != null) {
                    if (answerDoubleCardBean.getStatus() == 1) {
                        agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhGetanswer('%s')", GsonUtils.toJson(answerDoubleCardBean)));

                    }
                }
            }

        });

    }


    private void answerRevive() {
        // Sends reviveId as logid; on status 1 the response bean goes to jhrevive as a quoted JSON
        // string.
        String url = "https://service.example/index.php/Wenda/fuhuo";
        PostRequest<AnswerReviveBean> answerReviveBeanPostRequest = OkNetUtils.getBasePostRequest(mContext, url);
        answerReviveBeanPostRequest.params("logid", reviveId);
        answerReviveBeanPostRequest.execute(new NormalTypeCallback<AnswerReviveBean>(AnswerReviveBean.class) {
            @Override
            public void onSuccess(Response<AnswerReviveBean> response) {

                AnswerReviveBean reviveBean = response.body();
                if (reviveBean != null) {
                    if (reviveBean.getStatus() == 1) {
                        agentWeb.getJsAccessEntrace().callJs(String.format("javascript:jhrevive('%s')", GsonUtils.toJson(reviveBean)));

                    }
                }
            }

        });

    }

    private void answerFinish(int logid) {
        // Posts the log id and ignores the response body.
        String url = "https://service.example/index.php/Wenda/getReward";
        PostRequest<NormalCallBack> postRequest = OkNetUtils.getBasePostRequest(mContext, url);
        postRequest.params("logid", logid);
        postRequest.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {

            }
        });
    }

    private void receiveQaLevelReward() {


        String url = "https://service.example/index.php/wenda/bonus";


        PostRequest<NormalCallBack> answerReviveBeanPostRequest = OkNetUtils.getBasePostRequest(mContext, url);
        // The same reviveId value fills both level and task_id.
        answerReviveBeanPostRequest.params("level", reviveId);
        answerReviveBeanPostRequest.params("task_id", reviveId);

        answerReviveBeanPostRequest.execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
            @Override
            public void onSuccess(Response<NormalCallBack> response) {

                try {
                    NormalCallBack reviveBean = response.body();
                    if (reviveBean != null) {
                        LogUtil.e("receiveQaLevelReward  json=" + GsonUtils.toJson(reviveBean));
                        // On status 1 it calls getreward() in the page, shows the server message
                        // as a toast and syncs the award when data is present; failures are only
                        // logged.
                        if (reviveBean.getStatus() == 1) {
                            agentWeb.getJsAccessEntrace().callJs("javascript:getreward()");
                            ToastShort("" + reviveBean.getMsg());
                            NormalCallBack.Data data = reviveBean.getData();
                            if (data != null) {
                                SynAwardUtil.synAward(mContext, data.getAward_log_id(), data.getAwardNum());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("receiveQaLevelReward  异常了");

                }


            }

            @Override
            public void onError(Response<NormalCallBack> response) {
                super.onError(response);
                LogUtil.e("receiveQaLevelReward  失败");

            }
        });

    }


    /**
     * @param
     * @description 加载插屏广告
     */
    public void loadInterialAd() {
        try {
            ShowInterAdUtil showInterAdUtil = new ShowInterAdUtil(this, 0, 0);
            showInterAdUtil.loadInterAd();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * A ViewStub can be inflated only once, so the inflated view is cached in errorView; the click
     * listener is set again on each call.
     */
    public void setErrorView(boolean show) {
        if (errorView == null) {
            ViewStub viewStub = (ViewStub) getViewById(R.id.error_viewstub);
            View view = viewStub.inflate();
            errorView = view;
        }
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick();
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * With no URL to reload, the overlay is shown for 1000 ms and then hidden; otherwise the page
     * reloads and the overlay stays until progress hides it.
     */
    private void errorClick() {
        setErrorView(false);
        setLoadingView(true);
        if (TextUtils.isEmpty(url)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadingView(false);
                }
            }, 1000);
            return;
        }
        agentWeb.getUrlLoader().reload();
    }

    /**
     * Inflates the loading stub on first use and keeps its AnimationDrawable, so the animation
     * starts and stops together with the overlay's visibility.
     */
    public void setLoadingView(boolean show) {
        if (loadingView == null) {
            ViewStub viewStub = (ViewStub) getViewById(R.id.loading_viewstub);
            View view = viewStub.inflate();

            loadingView = view;
            ImageView loadgifIv = loadingView.findViewById(R.id.loadgif_iv);

            loadgifIv.setImageResource(R.drawable.anim_h5_load);
            animationDrawable = (AnimationDrawable) loadgifIv.getDrawable();
        }
        if (show) {
            animationDrawable.start();
            loadingView.setVisibility(View.VISIBLE);
        } else {
            animationDrawable.stop();
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * The WebView is paused before the activity itself.
     */
    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    /**
     * Refreshes open super reward dialogs on return, which covers the user coming back after
     * leaving to install or open an app.
     */
    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        if (rewardDialog != null) {
            rewardDialog.updateSuperState();
        }
        if (turnTableRewardDialog != null) {
            turnTableRewardDialog.updateSuperState();
        }
    }

    /**
     * Unregisters the receiver added in regiterBroad and destroys the WebView through AgentWeb.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(receiverMsg);
            agentWeb.getWebLifeCycle().onDestroy();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param
     * @description 广告关闭回调
     */
    public void videoCloseCallback() {
        try {
            // The extra spin reward is requested only if the ad reported its reward during this
            // video.
            if (videoType == 1) {
                if (rewardState) {
                    //转盘额外奖励的方法
                    ttExtraReward();
                }

            } else if (videoType == 2) {
                //邀请能量
                inviteEnergy();

            } else if (videoType == 3) {
                //抽奖加一次
                inviteDrawNum();

            } else if (videoType == 4) {
                agentWeb.getJsAccessEntrace().callJs("javascript:refreshcard()");
            } else if (videoType == 5) {
                getAnswerDoubleCard();
            } else if (videoType == 6) {
                answerRevive();

            } else if (videoType == 7) {
                getAnswerWenCard();

            } else if (videoType == 8) {
                receiveQaLevelReward();
            } else if (videoType == 9) {
                // Without a report URL, the stored script runs directly and both fields are
                // cleared.
                if (!TextUtils.isEmpty(vCallBackUrl)) {
                    commonCallback();
                } else {
                    if (!TextUtils.isEmpty(jsCallBack)) {
                        agentWeb.getJsAccessEntrace().callJs(jsCallBack);
                        vCallBackUrl = "";
                        jsCallBack = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @description 显示视频广告
     */
    public void showVideoAd(final Context context) {

        try {

            showTTVideo((Activity) context);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each video starts with rewardState false, and only the ad's reward callback sets it true;
     * closing the ad leads to videoCloseCallback, and showing it reports sceneType.
     */
    private void showTTVideo(Activity context) {

        rewardState = false;
        ShowVideoTopOn showVideoTopOn = ShowVideoTopOn.getInstance(context);
        showVideoTopOn.setVideoAdListener(new VideoAdListener() {
            @Override
            public void videoClose() {
                LogUtil.e("ttvideoClose");
                videoCloseCallback();
            }

            @Override
            public void loadFail() {

            }

            @Override
            public void loadSuccess() {

            }

            @Override
            public void onAdShow() {
                LoginUtil.videoReport(context, sceneType);

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void videoComplete() {

            }

            @Override
            public void videoReward() {
                rewardState = true;
            }
        });

        showVideoTopOn.showTopOnAd(context, "");
    }


    /**
     * The currently open super reward dialogs; onResume and the install receiver refresh them, and
     * their dismiss listeners set them back to null.
     */
    QuestionRewardDialog rewardDialog;
    TurnTableRewardDialog turnTableRewardDialog;


    /**
     * @param
     * @description 查询超级奖励后显示奖励弹窗
     */
    public void superCheck(final int sceneType, final String json) {
        if (AdConfigUtil.superAvalable) {
            PostRequest<SuperTypeInfo> superTypeInfoPostRequest = OkNetUtils.getBasePostRequest(this, "https://service.example/index.php/seniority/sen");
            superTypeInfoPostRequest.params("ad_type", AdConfigUtil.adTypeParam);
            superTypeInfoPostRequest.execute(new NormalTypeCallback<SuperTypeInfo>(SuperTypeInfo.class) {
                @Override
                public void onSuccess(Response<SuperTypeInfo> response) {
                    LogUtil.e("onSuccess====");
                    SuperTypeInfo superCheckInfo = response.body();
                    Log.e("fei11", "superCheckInfo===" + GsonUtils.toJson(superCheckInfo));
                    showSuperDialog(superCheckInfo, sceneType, json);
                }

                @Override
                public void onError(Response<SuperTypeInfo> response) {
                    super.onError(response);
                    LogUtil.e("onError222====");
                    showSuperDialog(null, sceneType, json);
                }
            });
        } else {
            showSuperDialog(null, sceneType, json);
        }
    }

    /**
     * Starts from type 3, coin 0, logid 0, ad 3 and pkg "". Status 1 takes coin and type; type 1
     * also takes ad and logid; type 2 falls back to 3 when the package lookup is empty, for
     * example an unresolved package name gives type 3 while keeping the coin. Status 0 turns the
     * super check off for later rewards.
     */
    private void showSuperDialog(SuperTypeInfo superCheckInfo, int sceneType, String json) {
        int type = 3;
        int coin = 0;
        int ad;
        int logid = 0;
        String pkg = "";
        try {
            try {
                if (superCheckInfo != null) {
                    try {
                        if (superCheckInfo.getStatus() == 1) {
                            coin = superCheckInfo.getCoin();
                            type = superCheckInfo.getType();
                            ad = 3;
                            if (type == 1) {
                                ad = superCheckInfo.getAd();
                                logid = superCheckInfo.getLogid();
                            } else if (type == 2) {
                                //app一元提现的时候要查询是否已经安装过了
                                pkg = PermissUtil.getCurrentPkg(this, superCheckInfo.getPackagename());
                                if (pkg == null || "".equals(pkg)) {
                                    type = 3;
                                }
                            }
                        } else if (superCheckInfo.getStatus() == 0) {
                            AdConfigUtil.superAvalable = false;
                            ad = 3;
                        } else {
                            ad = 3;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ad = 3;
                    }
                } else {
                    ad = 3;
                }
            } catch (Exception e) {
                ad = 3;
                e.printStackTrace();
            }
            // Scene 1 shows the question dialog, which calls Jhstarttime() on dismiss; scene 2
            // shows the turntable dialog in mode 1, which calls openbtn() on dismiss. Any other
            // scene shows nothing.
            if (sceneType == 1) {
                rewardDialog = new QuestionRewardDialog(mContext, json);
                rewardDialog.setDialogType(type, coin, logid, ad, pkg);
                QuestionRewardDialog rewardDialog = this.rewardDialog.createDialog();
                rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        agentWeb.getJsAccessEntrace().callJs("javascript:Jhstarttime()");
                        WebActivity.this.rewardDialog = null;
                    }
                });
                rewardDialog.show();
            } else if (sceneType == 2) {
                TurnTableRewardBean rewardBean = GsonUtils.fromJson(json, TurnTableRewardBean.class);
                turnTableRewardDialog = new TurnTableRewardDialog(mContext, rewardBean, 1);
                turnTableRewardDialog.setDialogType(type, coin, logid, ad, pkg);
                TurnTableRewardDialog turnTableRewardDialog = this.turnTableRewardDialog.createDialog();
                turnTableRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        agentWeb.getJsAccessEntrace().callJs("javascript:openbtn()");
                        WebActivity.this.turnTableRewardDialog = null;
                    }
                });
                turnTableRewardDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag-taking overload and RECEIVER_EXPORTED exist from API 33, so older versions use the
     * two-argument call.
     */
    public void regiterBroad() {
        IntentFilter intentFilterPKg = new IntentFilter();
        intentFilterPKg.addAction(ConstantTask.updateInstallPkg);
        // 兼容android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiverMsg, intentFilterPKg
                    , Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiverMsg, intentFilterPKg);
        }

    }

    /**
     * For an install report with a non-empty package name, the name is recorded only while
     * Config.state is 0, which then becomes 1, so later names do not replace it; open dialogs are
     * refreshed either way.
     */
    BroadcastReceiver receiverMsg = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            PushHookAop.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            try {
                String action = intent.getAction();
                if (ConstantTask.updateInstallPkg.equals(action)) {
                    //安装apk广播
                    String pkgName = intent.getStringExtra("pkg");
                    if (StringUtilMy.stringAvalable(pkgName)) {
                        if (Config.state == 0) {
                            Config.installPkg = pkgName;
                            Config.state = 1;
                        }
                    }
                    if (rewardDialog != null) {
                        rewardDialog.updateSuperState();
                    }
                    if (turnTableRewardDialog != null) {
                        turnTableRewardDialog.updateSuperState();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
