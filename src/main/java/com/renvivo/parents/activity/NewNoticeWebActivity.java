/*
 * Shows one notice's detail page in a WebView and offers edit, delete, recall, share, pass or
 * shield actions from a title-bar menu chosen by the launch extras. Before each load, the session
 * cookie is set for the exact URL being loaded. Page scripts talk back through a JavaScript bridge
 * named "handle". When the page reports a successful load, the bridge marks the notice read and
 * wires up image browsing. Server replies arrive in onEventEnd, which updates the shared
 * mNoticeData and posts EventBus events for other screens; this activity also listens for publish
 * events, reloading on an edit and closing on a retract.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.JetPlayer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.NewNoticeDeleteController;
import com.renvivo.parents.controller.NewNoticeReadController;
import com.renvivo.parents.controller.NewSetCheckStateController;
import com.renvivo.parents.controller.PublishNewNoticeController;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.event.NewNoticeItemUpdateEvent;
import com.renvivo.parents.event.NewNoticePassOrShiledEvent;
import com.renvivo.parents.event.NewNoticePublishEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.TitleIconMenuPopWindow;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class NewNoticeWebActivity extends BaseActivity implements JetPlayer.OnJetEventListener {

    /**
     * Stays null when onCreate finishes early for missing data; onDestroy checks for that before
     * tearing the view down.
     */
    protected WebView mWebView;
    private ProgressDialog pd;
    private ProgressBar mProgress;
    public final static int EDIT_REQUEST_CODE = 1001;
    /**
     * Image src values in page order, filled by addImage from the injected script and indexed by
     * openImage; emptied on every successful onLoadFinish so reloads do not add duplicates.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * The notice on screen. After a normal onCreate it is non-null; it is replaced by edit events
     * and changed in place by bridge callbacks and read responses.
     */
    private NewNoticeModel mNoticeData;
    private TextView count_btn;
    /**
     * Decides whether the reader-count button shows and which menu items appear for a plain detail
     * page; when the extra is absent it falls back to whether the user is a director.
     */
    private boolean isCanEdit;
    private ImageView netError;
    /**
     * Stays -1 when the activity is launched through the overload without this extra, which
     * selects the ordinary detail menu.
     */
    private int reviewPageTag;// 0 审核页面、1屏蔽页面

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Vote detail links open in WebViewActivity. Returning true keeps this WebView on the
            // notice page.
            if (url != null && url.contains("/page/notify.html?m=voteinfo")) {
                WebViewActivity.launch(NewNoticeWebActivity.this, url,getString( R.string.voting_details));
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on at both page start and page finish, so every page this
            // client loads keeps the "handle" bridge usable.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs at each page start, including back navigation; when offline, super is not
            // called, the page is hidden and only the error image is shown.
            if (!NetWorkStateUtils.checkNetworkState(NewNoticeWebActivity.this)) {
                view.setVisibility(View.GONE);
                netError.setVisibility(View.VISIBLE);
            } else {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error hides the page; unlike the offline path above, the error image's
            // visibility is left as it is.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书校验失败时取消加载
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // Focus is taken back to the WebView after every zoom change.
            mWebView.requestFocus();
            mWebView.requestFocusFromTouch();
        }
    };

    @Override
    protected void onLeftTitleClick(View view) {
        // Back walks the WebView history unless the current URL equals the raw detail URL, in
        // which case the activity closes. After an edit reload, the history is cleared, so back
        // then leaves at once.
        if (mWebView.canGoBack() && !mNoticeData.getDetailUrl().equals(mWebView.getUrl())) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Leaves reviewPageTag unset, so the activity reads -1 and builds the ordinary detail menu.
     */
    public static void launch(Fragment fragment, NewNoticeModel data, boolean isCanEdit, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), NewNoticeWebActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("isCanEdit", isCanEdit);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * reviewPageTag 0 or 1 selects the review-page or shield-page menu in onRightTitleClick.
     */
    public static void launch(Fragment fragment, NewNoticeModel data, boolean isCanEdit,int reviewPageTag, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), NewNoticeWebActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("isCanEdit", isCanEdit);
        intent.putExtra("reviewPageTag", reviewPageTag);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notice_web);
        mNoticeData = getIntent().getParcelableExtra("data");
        isCanEdit = getIntent().getBooleanExtra("isCanEdit", mDataInitConfig.isDirector());
        reviewPageTag = getIntent().getIntExtra("reviewPageTag",-1);
        // Finishing before any view lookup leaves mWebView null and skips the EventBus
        // registration below.
        if (mNoticeData == null) {
            finish();
            return;
        }
        mWebView = (WebView) findViewById(R.id.webview);
        mProgress = (ProgressBar) findViewById(R.id.progressBar);
        netError = (ImageView) findViewById(R.id.net_error);
        count_btn = (TextView) findViewById(R.id.count_btn);
        if (isCanEdit) {
            // The format string receives the reader count and the total, and this text is
            // refreshed later by read responses and edit events.
            count_btn.setText(String.format(getResources().getString(R.string.new_notice_count_text), mNoticeData.getReaderCount(), mNoticeData.getTotal()));
            count_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewNoticeCountV4Activity.launch(NewNoticeWebActivity.this, mNoticeData);
                    // The three analytics labels tell apart type 1, type 2 and every other type.
                    if (mNoticeData.getType() == 1) {
                        UMengUtils.pushEvent("e_click_notice_detail_botttom_detail", "点击普通通知详情底部【点击查看详情】");
                    } else if (mNoticeData.getType() == 2) {
                        UMengUtils.pushEvent("e_click_notice_detail_botttom_detail", "点击活动通知详情底部【点击查看详情】");
                    } else {
                        UMengUtils.pushEvent("e_click_notice_detail_botttom_detail", "点击投票通知详情底部【点击查看详情】");
                    }
                }
            });
        } else {
            count_btn.setVisibility(View.GONE);
        }
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 把支持JavaScript打开
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置支持放大缩小
        webSettings.setSupportZoom(true);
        // 设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置可以打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 播放音频，多媒体需要用户手动？设置为false为可自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 设置可以使用 plugins
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 禁止访问文件
        webSettings.setAllowFileAccess(false);
        // 不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 任意比例缩放大视图大小，然后缩放到屏幕大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //设置表单数据（Form Data）是否可保存（和密码保存时似勾勾选并非同一设置）
        webSettings.setSaveFormData(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // 设置滚动条在WebView内侧显示
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Mixed-content mode exists only from API 21. Compatibility mode lets an https page load
        // some http sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置webView在App中打开
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears on any lower value, for example when the next
                // navigation starts.
                if (newProgress == 100) {
                    mProgress.setVisibility(View.GONE);
                } else {
                    if (mProgress.getVisibility() == View.GONE) {
                        mProgress.setVisibility(View.VISIBLE);
                    }
                    mProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // This local hides the field of the same name. The new view is a throwaway child
                // that only captures the URL of the window the page asks to open.
                final WebView mWebView = new WebView(view.getContext());
                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The first URL the child tries to load opens in WebViewActivity instead. The
                        // child is then torn down and returning true cancels its own load.
                        WebViewActivity.launch(NewNoticeWebActivity.this, url, RenvivoAppction.getApplication().getString(R.string.voting_details));
                        view.stopLoading();
                        view.getSettings().setJavaScriptEnabled(false);
                        view.clearHistory();
                        view.removeAllViews();
                        view.destroy();
                        UMengUtils.pushEvent("e_click_notice_vote_result");
                        return true;
                    }

                });
                // Handing the child to the transport and sending the message completes the page's
                // window-open request, and returning true reports that a window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(mWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }


        });
        // Exposed to page scripts as window.handle. Both the page itself and the script injected
        // by addImageClickListener call MyHandle through it.
        mWebView.addJavascriptInterface(new MyHandle(), "handle");
        try {
            if (!TextUtils.isEmpty(mNoticeData.getDetailUrl())) {
                try {
                    // Any failure while setting cookies or loading is only logged, which leaves a
                    // blank page rather than closing the activity.
                    loadUrlForCookies(mNoticeData.getDetailUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registration is reached only when notice data was present, after the WebView is fully
        // set up.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNoticePublish(NewNoticePublishEvent event) {
        if (event.isRetract()) {
            finish();
        } else if (event.isEditModel() && event.getNewNotice() != null) {
            mNoticeData = event.getNewNotice();
            if (!TextUtils.isEmpty(mNoticeData.getDetailUrl())) {
                try {
                    if (isCanEdit) {
                        // The button is updated only when editable, because it is hidden
                        // otherwise.
                        count_btn.setText(String.format(getResources().getString(R.string.new_notice_count_text), mNoticeData.getReaderCount(), mNoticeData.getTotal()));
                    }
                    loadUrlForCookies(mNoticeData.getDetailUrl());
                    // Clearing the history after the reload means back no longer returns to the
                    // pre-edit page.
                    mWebView.clearHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause, paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    private void loadUrlForCookies(String url) {
        // The same globalized URL is used for the cookie and for the load, so the session cookie
        // lands on the exact address that is requested; passing true clears session cookies before
        // each load.
        synCookies(MultiLanguageUtil.getGlobalizationUrl(url,true), true);
        mWebView.loadUrl(MultiLanguageUtil.getGlobalizationUrl(url,true));
    }

    private void addImageClickListener() {
        // Only img elements with the id renvivo_news_picture_browsing_id take part. Each one's src
        // is passed to addImage, and a click calls openImage with that src. imgs is cleared in
        // onLoadFinish before each hookup.
        mWebView.loadUrl("javascript:(function()" +
                "{" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "if(objs[i].id == \"renvivo_news_picture_browsing_id\" ) " +
                "{" +
                "    window.handle.addImage(objs[i].src);" +
                "      objs[i].onclick=function()" +
                "      {" +
                "          window.handle.openImage(this.src);" +
                "      }" +
                "  }" +
                "}" +
                "})()");
    }

    /**
     * Bridge methods are called by page JavaScript on a WebView background thread, not the UI
     * thread, so UI work has to be posted with runOnUiThread, as onLoadFinish does.
     */
    public class MyHandle {
        @JavascriptInterface
        public void InvokeClient(String type, String data) {
            try {
                ALog.e("InvokeClient", type + ":" + data);
                JSONObject jsonObject = new JSONObject(data);
                if ("voteData".equals(type)) {
                    mNoticeData.setVote(1);
                    mNoticeData.setVoteCount(jsonObject.getInt("total"));
                    if (jsonObject.has("anonymous")) {
                        UMengUtils.pushEvent("notice_vote_anonymous", jsonObject.getInt("anonymous")==1?"匿名":"不匿名");
                    }
                } else if ("activityData".equals(type)) {
                    mNoticeData.setRegisterCount(jsonObject.getInt("total"));
                    mNoticeData.setRegister(jsonObject.getInt("status"));
                }
                EventBus.getDefault().post(new NewNoticeItemUpdateEvent(mNoticeData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onLoadFinish(int status) {
            ALog.e("onLoadFinish", status + "");
            // Only status 0 counts as a successful load. An unread value of 0 sends the read
            // request, and a successful reply sets unread to 1, so later reloads do not mark the
            // notice read again.
            if (status == 0) {
                if (mNoticeData != null && mNoticeData.getUnread() == 0) {
                    pushEventNoDialog(new NewNoticeReadController(), RenvivoMessage.NEW_NOTICE_READ, mNoticeData.getId());
                }
                imgs.clear();
                // The injected script must be loaded on the UI thread, while this callback runs on
                // a bridge thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addImageClickListener();
                    }
                });
            }
        }

        @JavascriptInterface
        public void openImage(final String url) {
            try {
                int position = 0;
                for (int i = 0; i < imgs.size(); i++) {
                    if (imgs.get(i).equals(url)) {
                        position = i;
                        break;
                    }
                }
                ImageBrowseActivity.launch(NewNoticeWebActivity.this, imgs, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void addImage(final String url) {
            try {
                if (!url.endsWith(".gif")) {
                    imgs.add(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        // Back button on the left and a "more" icon on the right that opens the action menu.
        attribute.titleRightImgId = R.drawable.selector_more;
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;
        attribute.titleContentText = getString(R.string.title_new_notice_x5_detail);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        // The popup width is 120 dp converted to pixels for the current screen density.
        TitleIconMenuPopWindow popWindow = new TitleIconMenuPopWindow(this, DensityUtils.dp2px(120));

        if (reviewPageTag==-1){
            if (isCanEdit ) {
                popWindow.addMenu(new MenuModel(0, getString(R.string.new_notice_x5_edit), R.drawable.notice_edit_icon));
                popWindow.addMenu(new MenuModel(1, getString(R.string.new_notice_x5_del), R.drawable.notice_delete_icon));
                popWindow.addMenu(new MenuModel(2, getString(R.string.new_notice_x5_recall), R.drawable.notice_retract_icon));
                popWindow.addMenu(new MenuModel(3, getString(R.string.new_notice_x5_share), R.drawable.notice_share_icon));
            }else{
                popWindow.addMenu(new MenuModel(1, getString(R.string.new_notice_x5_del), R.drawable.notice_delete_icon));
                popWindow.addMenu(new MenuModel(3, getString(R.string.new_notice_x5_share), R.drawable.notice_share_icon));
            }
        }else if (reviewPageTag==0){
            popWindow.addMenu(new MenuModel(0, getString(R.string.new_notice_x5_edit), R.drawable.notice_edit_icon));
            popWindow.addMenu(new MenuModel(4, getString( R.string.news_x5_web_pass), R.drawable.notice_passs_icon));
            popWindow.addMenu(new MenuModel(5, getString(R.string.shield), R.drawable.notice_shield_icon));
        }else if (reviewPageTag==1){
            popWindow.addMenu(new MenuModel(0, getString(R.string.new_notice_x5_edit), R.drawable.notice_edit_icon));
            popWindow.addMenu(new MenuModel(4, getString( R.string.news_x5_web_pass), R.drawable.notice_passs_icon));
            popWindow.addMenu(new MenuModel(2, getString(R.string.new_notice_x5_recall), R.drawable.notice_retract_icon));
        }
        popWindow.setMenuClickListener(new TitleIconMenuPopWindow.MenuClickListener() {
            @Override
            public void onClick(final MenuModel menu, View anchorView, int position) {
                switch (menu.id) {
                    case 0:
                        // Only platform 1 notices open the edit screen; others get a single-button
                        // notice dialog whose callback does nothing.
                        if (mNoticeData.getPlatform() == 1) {
                            if (reviewPageTag==0){
                                UMengUtils.pushEvent("e_click_notice_unaudit_change");
                            }else if (reviewPageTag==1){
                                UMengUtils.pushEvent("e_click_notice_shield_change");
                            }else {
                                UMengUtils.pushEvent("e_click_notice_detail_change");
                            }
                            PublishNewNoticeActivity.launch(NewNoticeWebActivity.this, mNoticeData.getType(), mNoticeData);  //编辑
                        } else {
                            ConfirmDialog2 dialog2 = new ConfirmDialog2(NewNoticeWebActivity.this);
                            dialog2.setSingleButton();
                            dialog2.setRightBtnText(R.string.news_edit_ok);
                            dialog2.setText(RenvivoAppction.getApplication().getString(R.string.notice_no_edit));
                            dialog2.setCallback(new ConfirmDialog2.DialogSureCallback() {
                                @Override
                                public void submit() {

                                }
                            });
                            dialog2.show();
                        }
                        break;
                    case 1: //删除
                        UMengUtils.pushEvent("e_click_notice_delete");
                        final ConfirmDialog delDialog = new ConfirmDialog(NewNoticeWebActivity.this);
                        delDialog.setText(getString(R.string.new_notice_x5_dialog_del));
                        delDialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                            @Override
                            public void submit() {
                                // Delete is sent with the HIDDENUSERHOTIFY action, and its success
                                // is handled in onEventEnd in the same way as a recall.
                                pushEvent(new NewNoticeDeleteController(), RenvivoMessage.HIDDENUSERHOTIFY, mNoticeData.getId());
                                UMengUtils.pushEvent("e_click_new_notice_delete");
                            }
                        });
                        delDialog.show();
                        break;
                    case 2: //撤回
                        if (reviewPageTag==1){
                            UMengUtils.pushEvent("e_click_notice_shield_recall");
                        }else {
                            UMengUtils.pushEvent("e_click_notice_detail_recall");
                        }
                        final ConfirmDialog confirmDialog = new ConfirmDialog(NewNoticeWebActivity.this);
                        confirmDialog.setText(getString(R.string.new_notice_x5_dialog_recall));
                        confirmDialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                            @Override
                            public void submit() {
                                // Recall is a PUBLISH_NOTICE request with the argument 2 and the
                                // notice id.
                                pushEvent(new PublishNewNoticeController(), RenvivoMessage.PUBLISH_NOTICE, 2, mNoticeData.getId());
                                UMengUtils.pushEvent("e_click_new_notice_retract");
                            }
                        });
                        confirmDialog.show();
                        break;
                    case 3://分享
                        if (mNoticeData != null) {
                            try {
                                String coverUrl = mNoticeData.getCoverUrl();
                                // school stays empty when no login data exists for the current app
                                // side, and the formatted title is then trimmed of the leftover
                                // spaces.
                                String school = "";
                                if (RenvivoAppction.isParentApp) {//家长端
                                    if (mDataInitConfig.getParentLoginData() != null) {
                                        school = mDataInitConfig.getParentLoginData().getSchoolFullName();
                                    }
                                } else {//教师端 园长端
                                    if (mDataInitConfig.getTeacherLoginData() != null) {
                                        school = mDataInitConfig.getTeacherLoginData().getSchoolFullName();
                                    }
                                }
                                String shareTitle = RenvivoAppction.getApplication().getString(R.string.share_notice_title,school).trim();
                                // The only difference between the two calls is whether the cover
                                // URL or an empty string is passed.
                                if (!TextUtils.isEmpty(coverUrl)) {
                                    ShareDialogActivity.launch(NewNoticeWebActivity.this, 0, mNoticeData.getShareUrl(), false, coverUrl, "", shareTitle, mNoticeData.getTitle
                                            (), false, 0);
                                } else {
                                    ShareDialogActivity.launch(NewNoticeWebActivity.this, 0, mNoticeData.getShareUrl(), false, "", "", shareTitle, mNoticeData.getTitle
                                            (), false, 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 4:
                        if (mNoticeData != null) {
                            // Pass is sent even from the shield page (tag 1), and only there is
                            // the extra analytics event recorded.
                            pushEvent(new NewSetCheckStateController(), RenvivoMessage.SETCHECKSTATE_PASS, mNoticeData.getId());  //通过
                        }
                        if (reviewPageTag==1){
                            UMengUtils.pushEvent("e_click_notice_shield_pass");
                        }
                        break;
                    case 5:
                        if (mNoticeData != null) {
                            pushEvent(new NewSetCheckStateController(), RenvivoMessage.SETCHECKSTATE_SHIELD, mNoticeData.getId());  //屏蔽
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        popWindow.showPopupWindow(v, 50, 0);
    }

    @Override
    protected void onEventEnd(int action, int state, String response) {
        if (action == RenvivoMessage.NEW_NOTICE_READ) {
            ALog.e("NEW_NOTICE_READ", state + "");
            if (state == 0 && mNoticeData != null) {
                try {
                    // The reply is expected to be a JSON array whose first object holds read_total
                    // as a string. For [{"read_total":"8"}], the reader count becomes 8 and unread
                    // becomes 1. The update event below is posted even when parsing fails.
                    JSONArray js = new JSONArray(response);
                    JSONObject jo = js.getJSONObject(0);
                    int readCount = Integer.parseInt(jo.getString("read_total"));
                    mNoticeData.setUnread(1);
                    mNoticeData.setReaderCount(readCount);
                    // Visibility stands in for isCanEdit here, since the button is hidden when
                    // editing is not allowed.
                    if (count_btn.getVisibility() == View.VISIBLE) {
                        count_btn.setText(String.format(getResources().getString(R.string.new_notice_count_text), mNoticeData.getReaderCount(), mNoticeData.getTotal()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new NewNoticeItemUpdateEvent(mNoticeData));
            }
        }
        // Delete and recall both end in a retract event. Listening screens get the old notice, and
        // this activity closes itself through onNewNoticePublish.
        if ((action == RenvivoMessage.PUBLISH_NOTICE || action == RenvivoMessage.HIDDENUSERHOTIFY) && state == 0) {
            NewNoticePublishEvent event = new NewNoticePublishEvent();
            event.setRetract(true);
            event.setOldNotice(mNoticeData);
            EventBus.getDefault().post(event);
        }
        if (action == RenvivoMessage.SETCHECKSTATE_PASS && state == 0){
            RenvivoToast.showSuccess(getString( R.string.through_success));
            // The event carries reviewPageTag so listeners can tell whether the review page or the
            // shield page acted.
            NewNoticePassOrShiledEvent event = new NewNoticePassOrShiledEvent(reviewPageTag);
            EventBus.getDefault().post(event);
        }
        if (action == RenvivoMessage.SETCHECKSTATE_SHIELD && state == 0){
            RenvivoToast.showSuccess(getString(R.string.successfully_blocked));
            NewNoticePassOrShiledEvent event = new NewNoticePassOrShiledEvent(reviewPageTag);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering happens before the WebView checks, so it also runs when onCreate finished
        // early.
        EventBus.getDefault().unregister(this);
        // 未携带数据时在初始化WebView前已结束
        if (mWebView == null) {
            return;
        }
        // The view is detached from its parent before it is stopped and destroyed.
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();

    }


    public void synCookies(String url, boolean isLoginRequest) {
        // CookieSyncManager.createInstance must come before getInstance below; on later API levels
        // the sync step is a compatibility call.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (isLoginRequest) {
            // Every call from loadUrlForCookies passes true, so existing session cookies are wiped
            // before the new session cookie is set.
            cookieManager.removeSessionCookie();
        }
        // For a session value "abc", the cookie written is PHPSESSID=abc for the given URL.
        String mSession = "PHPSESSID=" + mDataInitConfig.getSession();
        cookieManager.setCookie(url, mSession);// 指定要修改cookies的url
        CookieSyncManager.getInstance().sync();// 使cookies 生效
    }

    @Override
    public void onJetEvent(JetPlayer player, short segment, byte track, byte channel, byte controller, byte value) {

    }

    @Override
    public void onJetNumQueuedSegmentUpdate(JetPlayer player, int nbSegments) {

    }

    @Override
    public void onJetPauseUpdate(JetPlayer player, int paused) {

    }

    @Override
    public void onJetUserIdUpdate(JetPlayer player, int userId, int repeatCount) {

    }

}
