/*
 * Shows one notice's detail page in an X5 web view and offers edit, delete, recall and share
 * actions from the title menu. onCreate reads the notice model and edit flag from the intent, then
 * a short delayed task attaches the web clients and loads the notice's detail URL. When a page
 * finishes loading for an unread notice, a read request goes out; onEventEnd parses the reply,
 * updates the model and count label, and broadcasts the change on EventBus. Successful delete or
 * recall posts a retract event that this activity also receives, which closes it. The isRefresh
 * flag, set on pause or by an edit event, makes onResume reload the detail URL.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.JetPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.NewNoticeDeleteController;
import com.renvivo.parents.controller.NewNoticeReadController;
import com.renvivo.parents.controller.PublishNewNoticeController;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.event.NewNoticeItemUpdateEvent;
import com.renvivo.parents.event.NewNoticePublishEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.TitleIconMenuPopWindow;
import com.renvivo.parents.view.X5WebView;
import com.renvivo.parents.view.title.TitleHelp;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class NewNoticeX5WebActivity extends BaseActivity implements JetPlayer.OnJetEventListener{
    private ArrayList<String> imgs = new ArrayList<>();
    protected X5WebView mWebView;

    private ProgressBar mProgress;
    private ProgressDialog pd;
    /**
     * 无网络显示图
     */
    private ImageView netError;

    /**
     * The notice being shown; edit events replace it and a successful read reply updates its
     * unread flag and reader count.
     */
    private NewNoticeModel mNoticeData;
    /**
     * Decides whether the reader-count button is shown and which title menu entries are offered.
     */
    private boolean isCanEdit;
    private TextView count_btn;

    /**
     * Set by onPause or an edit event and cleared by onResume, which then reloads the detail page
     * once.
     */
    private boolean isRefresh = false;

    public static final int EDIT_REQUEST_CODE = 1001;

    /**
     * Starts the page for a result from a fragment; onCreate reads back the same "model" and
     * "isCanEdit" keys, and a missing model makes it finish at once.
     */
    public static void launch(Fragment fragment, NewNoticeModel mNoticeData, boolean isCanEdit, int requestCode)
    {
        Intent intent = new Intent(fragment.getContext(), NewNoticeX5WebActivity.class);
        intent.putExtra("model",mNoticeData);
        intent.putExtra("isCanEdit",isCanEdit);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Steps back through the web view's own history first and leaves the activity only when there
     * is no earlier page.
     */
    @Override
    protected void onLeftTitleClick(View view) {
        super.onRightTitleClick(view);
        if(mWebView.canGoBack())
        {
            mWebView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notice_x_web);
        mNoticeData = getIntent().getParcelableExtra("model");
        isCanEdit = getIntent().getBooleanExtra("isCanEdit",false);

        // Returns before any view lookup or EventBus registration, so a launch without a model
        // does nothing but close.
        if(mNoticeData == null)
        {
            this.finish();
            return;
        }

        mWebView = (X5WebView) findViewById(R.id.webview);

        mProgress = (ProgressBar) findViewById(R.id.progressBar);
        netError = findViewById(R.id.net_error);
        count_btn = findViewById(R.id.count_btn);

        if (isCanEdit) {
            // Fills the two format arguments of the count text with the reader count first and the
            // total second; onEventEnd rebuilds the same text after a read reply.
            count_btn.setText(String.format(getResources().getString(R.string.new_notice_count_text), mNoticeData.getReaderCount(), mNoticeData.getTotal()));
            count_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewNoticeCountV4Activity.launch(NewNoticeX5WebActivity.this,mNoticeData);
                }
            });
        } else {
            count_btn.setVisibility(View.GONE);
        }

        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        /**
         * 延迟加载数据，先显示页面
         */
        Handler handler = new Handler();
        // The web clients are attached inside this delayed task, so progress and page callbacks,
        // including the read request in onPageFinished, start only after it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.setWebViewClient(mWebViewClient);

                mWebView.setWebChromeClient(new WebChromeClient()
                {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress)
                    {

                        // Hides the bar at 100; any lower value shows it again if a previous load
                        // had hidden it, so a reload also shows progress.
                        if (newProgress == 100)
                        {
                            mProgress.setVisibility(View.GONE);
                        } else
                        {
                            if (mProgress.getVisibility() == View.GONE)
                                mProgress.setVisibility(View.VISIBLE);
                            mProgress.setProgress(newProgress);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });

                try{
                    // An empty detail URL leaves the web view blank and no page callbacks fire, so
                    // no read request is sent either.
                    if (!TextUtils.isEmpty(mNoticeData.getDetailUrl())) try {
                        loadUrlForCookies(mNoticeData.getDetailUrl());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        },10);

        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. Retract events close the page, including the ones this activity
     * posts itself after a delete or recall; an edit result swaps in the new model and flags a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNoticePublish(NewNoticePublishEvent event)
    {
        if(event.isRetract())
        {
            this.finish();
        }else {
            //编辑模式下，需要刷新
            if(event.isEditModel() && event.getNewNotice() != null) {
                this.mNoticeData = event.getNewNotice();
                if (!TextUtils.isEmpty(mNoticeData.getDetailUrl())){
                    // The reload is not done here but in onResume, once this activity is back in
                    // front after the edit screen.
                    isRefresh  = true;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Every pause flags a refresh, so coming back from the share dialog, the count screen or
        // the edit screen reloads the detail URL.
        isRefresh  = true;
    }

    private void loadUrlForCookies(String url) {
        mWebView.loadUrl(url);
    }

    private void addImageClickListener() {
        // 收集指定id的图片，并在点击时交给客户端打开
        mWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {" +
                "if(objs[i].id == \"renvivo_news_picture_browsing_id\" ) {" +
                "    window.handle1.addImage(objs[i].src);" +
                "      objs[i].onclick=function()" +
                "      {" +
                "          window.handle1.openImage(this.src);" +
                "      }" +
                "  }" +
                "}})()");
    }

    @SuppressWarnings("unused")
    public class MyHandle {
        @JavascriptInterface
        public void InvokeClient(String bookIDs,int answerTimes){
        }

    }

    @Override
    public void onJetEvent(JetPlayer jetPlayer, short i, byte b, byte b1, byte b2, byte b3) {

    }

    @Override
    public void onJetNumQueuedSegmentUpdate(JetPlayer jetPlayer, int i) {

    }

    @Override
    public void onJetPauseUpdate(JetPlayer jetPlayer, int i) {

    }

    @Override
    public void onJetUserIdUpdate(JetPlayer jetPlayer, int i, int i1) {

    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on here as well as in onPageStarted before the page runs.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // An unread value of 0 means not yet read; onEventEnd sets it to 1 after a successful
            // reply, so the reload on resume does not send the read request again.
            if(mNoticeData != null && mNoticeData.getUnread() == 0)
            {
                //更新未读状态
                pushEventNoDialog(new NewNoticeReadController(), RenvivoMessage.NEW_NOTICE_READ,mNoticeData.getId());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Without a network the web view is hidden and the no-network image is shown instead
            // of loading.
            if (NetWorkStateUtils.checkNetworkState(NewNoticeX5WebActivity.this)) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
                netError.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error hides the web view.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any SSL error cancels the load instead of continuing with the page.
            sslErrorHandler.cancel();
        }

        // Takes the focus back after a zoom change.
        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            mWebView.requestFocus();
            mWebView.requestFocusFromTouch();
        }
    };

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.titleRightImgId = R.drawable.selector_more;
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;
        attribute.titleContentText = getString(R.string.title_new_notice_x5_detail);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);

        // The popup width is 105 dp converted to pixels.
        TitleIconMenuPopWindow titleIconMenuPopWindow = new TitleIconMenuPopWindow(this, DensityUtils.dp2px(105.0F));

        // Menu ids 0 to 3 match the switch below: edit, delete, recall, share; without edit rights
        // only ids 1 and 3 are offered.
        if(isCanEdit)
        {
            titleIconMenuPopWindow.addMenu(new MenuModel(0,getString(R.string.new_notice_x5_edit),R.drawable.notice_edit_icon));
            titleIconMenuPopWindow.addMenu(new MenuModel(1,getString(R.string.new_notice_x5_del),R.drawable.notice_delete_icon));
            titleIconMenuPopWindow.addMenu(new MenuModel(2,getString(R.string.new_notice_x5_recall),R.drawable.notice_retract_icon));
            titleIconMenuPopWindow.addMenu(new MenuModel(3,getString(R.string.new_notice_x5_share),R.drawable.notice_share_icon));
        }else {
            titleIconMenuPopWindow.addMenu(new MenuModel(1,getString(R.string.new_notice_x5_del),R.drawable.notice_delete_icon));
            titleIconMenuPopWindow.addMenu(new MenuModel(3,getString(R.string.new_notice_x5_share),R.drawable.notice_share_icon));
        }

        titleIconMenuPopWindow.setMenuClickListener(new TitleIconMenuPopWindow.MenuClickListener() {
            @Override
            public void onClick(MenuModel menu, View view, int pos) {
                switch (menu.id) {
                    case 0: //编辑
                        // The edited notice comes back through onNewNoticePublish as an edit
                        // event, not through an activity result.
                        PublishNewNoticeActivity.launch(NewNoticeX5WebActivity.this,mNoticeData.getType(),mNoticeData);
                    break;
                    case 1: //删除
                        ConfirmDialog dialog = new ConfirmDialog(NewNoticeX5WebActivity.this);
                        dialog.setText(getString(R.string.new_notice_x5_dialog_del));
                        dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                            @Override
                            public void submit() {
                                // Runs only after the user confirms; success is reported to
                                // onEventEnd under the HIDDENUSERHOTIFY tag.
                                pushEvent(new NewNoticeDeleteController(), RenvivoMessage.HIDDENUSERHOTIFY, mNoticeData.getId());
                            }
                        });
                        dialog.show();
                        break;
                    case 2: //撤回
                        ConfirmDialog dialog2 = new ConfirmDialog(NewNoticeX5WebActivity.this);
                        dialog2.setText(getString(R.string.new_notice_x5_dialog_recall));
                        dialog2.setCallback(new ConfirmDialog.DialogSureCallback() {
                            @Override
                            public void submit() {
                                // The value 2 is sent before the notice id; success comes back to
                                // onEventEnd under the PUBLISH_NOTICE tag.
                                int toDoType = 2 ;
                                pushEvent(new PublishNewNoticeController(), RenvivoMessage.PUBLISH_NOTICE, toDoType,mNoticeData.getId());
                            }
                        });
                        dialog2.show();
                        break;
                    case 3: //分享
                        if(mNoticeData == null)
                            return;
                        // A cover URL has its watermark part removed before being passed as the
                        // share image; without a cover an empty string is passed.
                        if(!TextUtils.isEmpty(mNoticeData.getCoverUrl()))
                        {
                            String filePath = StringUtil.removeImgWatermark(mNoticeData.getCoverUrl());
                            ShareDialogActivity.launch(NewNoticeX5WebActivity.this, 0, mNoticeData.getShareUrl(), false, filePath, "", "", mNoticeData.getTitle(), false);
                        }else {
                            ShareDialogActivity.launch(NewNoticeX5WebActivity.this, 0, mNoticeData.getShareUrl(), false, "", "", "", mNoticeData.getTitle(), false);
                        }
                        break;
                }
            }
        });

        titleIconMenuPopWindow.showPopupWindow(v,50,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The flag is cleared before scheduling, so each resume schedules at most one reload,
        // which then runs one second later.
        if(isRefresh && mNoticeData  != null) {
            isRefresh  = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadUrlForCookies(mNoticeData.getDetailUrl());
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            },1000);
        }
    }

    /**
     * A status of 0 means success. A read reply such as [{"read_total":"12"}] yields count 12: the
     * notice is marked read and its reader count set to 12, and the label is rewritten only when
     * it is shown.
     */
    @Override
    protected void onEventEnd(int callbackTag, int status, String content) {
        if (callbackTag == RenvivoMessage.NEW_NOTICE_READ && status == 0 && mNoticeData != null) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String read_total = jsonObject.getString("read_total");
                int count = Integer.parseInt(read_total);
                mNoticeData.setUnread(1);
                mNoticeData.setReaderCount(count);
                if (count_btn.getVisibility() == View.VISIBLE) {
                    count_btn.setText(String.format(getResources().getString(R.string.new_notice_count_text), mNoticeData.getReaderCount(), mNoticeData.getTotal()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posted after the try block, so list screens get the model even when the reply could
            // not be parsed.
            EventBus.getDefault().post(new NewNoticeItemUpdateEvent(mNoticeData));
        }
        // Delete and recall both end here, and the retract event carrying the old notice also
        // reaches this activity's own subscriber, which then finishes it.
        if((callbackTag == RenvivoMessage.PUBLISH_NOTICE || callbackTag == RenvivoMessage.HIDDENUSERHOTIFY) && status == 0)
        {
            NewNoticePublishEvent event = new NewNoticePublishEvent();
            event.setRetract(true);
            event.setOldNotice(mNoticeData);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The web view is detached from its parent before loading is stopped and it is destroyed,
        // and the field is cleared afterwards.
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    public void synCookies(String url, boolean isSessionCookie)
    {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if(isSessionCookie)
            cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, "PHPSESSID="+mDataInitConfig.getSession());
        CookieSyncManager.getInstance().sync();
    }
}
