/*
 * Shows one news item's page in an X5 web view and lets the user share, delete or edit that item.
 * launch opens the screen for a result, passing the item, an unread flag and its list position.
 * onCreate loads the item's URL, installs a JavaScript bridge and a page client, and, for unread
 * items, sends a read-state event. When a page finishes, its images are reported through the
 * bridge into imgs and its audio elements are played; onPause pauses the audio and reports back
 * whether any was playing, so that onResume can restart it. Delete and edit outcomes go back to
 * the caller as a result carrying the position and an "action" of "delete" or "replace".
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.JetPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.NewsDetailDeleteController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.TitleMenuPopWindow;
import com.renvivo.parents.view.X5WebView;
import com.renvivo.parents.view.title.TitleHelp;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class NewsWebActivity extends BaseActivity implements JetPlayer.OnJetEventListener {
    /**
     * Request code used by launch, so the calling screen can pick out the delete or replace
     * results set in onEventEnd and onActivityResult.
     */
    public static final int FROM_NEWSDETAIL = 1000;
    protected X5WebView mWebView;
    private ProgressBar mProgress;
    private NewsDataItem mWebData;
    private NewsDataItem editData;
    /**
     * List position read from the "pos" extra, or -1 when the extra is absent. It is sent back
     * unchanged as "position" in every result so the caller can update that row.
     */
    private int posi;
    private ProgressDialog pd;
    private ImageView netError;
    /**
     * Image URLs added by the bridge in page order. openImage uses an image's index in this list
     * as the browser's start position.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private int suduindex;
    /**
     * Set once an edit returns new data. After that, the left title button finishes the screen.
     */
    private boolean isBack = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * With isBack set, the screen is finished. Otherwise the web view's history is walked back one
     * page per click, and the screen is left only when no history remains.
     */
    @Override
    protected void onLeftTitleClick(View v) {
        super.onRightTitleClick(v);
        if (isBack)
            finish();
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean callbackMessages(Message msg) {
        int action = msg.what;
        int tesk = msg.arg1;
        return super.callbackMessages(msg);
    }

    /**
     * The item travels as a Parcelable extra. onCreate dereferences it without a check, so callers
     * must always pass a non-null item.
     */
    public static void launch(Activity activity, NewsDataItem webData, boolean isUnread, int position) {
        Intent intent = new Intent(activity, NewsWebActivity.class);
        intent.putExtra("model", webData);
        intent.putExtra("isUnread", isUnread);
        intent.putExtra("pos", position);
        activity.startActivityForResult(intent, FROM_NEWSDETAIL);
    }

    @SuppressLint({"JavascriptInterface", "InflateParams"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web);
        setTitleCenterText(getString(R.string.title_article_detail));
        mWebData = getIntent().getParcelableExtra("model");
        posi = getIntent().getIntExtra("pos", -1);
        boolean isUnread = getIntent().getBooleanExtra("isUnread", false);

        mWebView = this.findViewById(R.id.web);
        mProgress = this.findViewById(R.id.progressBar);
        netError = this.findViewById(R.id.net_error);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // 100 hides the bar. Any lower value shows it again, so the bar returns when a new
                // navigation starts after a finished one.
                if (progress == 100) {
                    mProgress.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (mProgress.getVisibility() == View.GONE) {//开始加载网页时显示进度条
                        mProgress.setVisibility(View.VISIBLE);
                    }
                    mProgress.setProgress(progress);//更新进度
                }
                super.onProgressChanged(view, progress);
            }
        });
        // The name "handle1" must match window.handle1 in the injected scripts of
        // addImageClickListner and pausePlayAudio.
        mWebView.addJavascriptInterface(new Handle1(), "handle1");
        mWebView.setWebViewClient(mWebViewClient);
        // An empty URL leaves the view blank. Exceptions from building the localized URL are
        // caught, so a bad URL does not stop onCreate.
        if (!TextUtils.isEmpty(mWebData.getUrl())) {
            try {
                mWebView.loadUrl(MultiLanguageUtil.getGlobalizationUrl(mWebData.getUrl(), true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        suduindex = mWebData.getSuduIndex();
        // Only items opened as unread send the read flag, keyed by readtype "news" and this item's
        // id. Reopening an already read item sends nothing.
        if (isUnread) {
            //设置新闻已读
            HashMap<String, Object> map = new HashMap<>();
            map.put("readtype", "news");
            map.put("objectid", mWebData.getId());
            pushEventNoDialog(new ReadStateFlagController(), map, RenvivoMessage.READ_STATE_FLAG);
        }
    }

    public class Handle1 {
        @JavascriptInterface
        public void openImage(String img) {
            // If img is not in the list, position stays 0 and the browser opens at the first
            // image. With imgs [a, b, c], clicking b finds index 1.
            int position = 0;
            for (int i = 0; i < imgs.size(); i++) {
                if (imgs.get(i).equals(img)) {
                    position = i;
                    break;
                }
            }
            ImageBrowseActivity.launch(NewsWebActivity.this, imgs, position);
        }

        @JavascriptInterface
        public void addImage(String img) {
            // GIFs are kept out of the list but still get the click handler. Clicking one
            // therefore finds no match and opens the browser at position 0.
            if (!img.endsWith(".gif")) {
                imgs.add(img);
            }
        }

        @JavascriptInterface
        public void setRestorePlay(boolean result) {
            // Called by the script in pausePlayAudio; onResume reads the value.
            isRestorePlay = result;
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Must be set before playAudio, which returns early while the flag is false. Nothing
            // shown resets it, so it stays true for later pages.
            isPageFinished = true;
            webView.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(webView, url);
            // Image collection runs only for items whose isnew is "1". Clearing first keeps a
            // reload from listing the same images twice.
            if ("1".equals(mWebData.getIsnew())) {
                imgs.clear();
                addImageClickListner();
            }
            playAudio();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // With no network, the web view is hidden and the net_error image shown instead of the
            // page.
            if (!NetWorkStateUtils.checkNetworkState(NewsWebActivity.this)) {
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
            // Any load error hides the whole web view.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // After a zoom, focus goes back to the web view, including in touch mode.
            mWebView.requestFocus();
            mWebView.requestFocusFromTouch();

        }
    };

    /**
     * 给页面的图片设置点击事件
     */
    private void addImageClickListner() {
        // Collects the page's images in document order into imgs and makes each one open the image
        // browser. Circle avatars, the "read" class and the one fixed source are skipped. imgs is
        // cleared on each page finish before the images are reported again.
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                " for(var i=0;i<objs.length;i++)  " +
                "{if(objs[i].className != \"img-circle\" && objs[i].src != \"http://icon.cnzz.com/img/pic1.gif\" &&  objs[i].className !=\"read\" ) {" +
                "    window.handle1.addImage(objs[i].src);" +
                "      objs[i].onclick=function()      " +
                "{          window.handle1.openImage(this.src);      " +
                "}" +
                "  }" +
                "}" +
                "})()");
    }

    /**
     * Guards both audio scripts so they run only after at least one page has finished.
     */
    private boolean isPageFinished = false;

    /**
     * Calls play() on every audio element in the page. It runs on each page finish, and from
     * onResume when isRestorePlay is true.
     */
    private void playAudio() {
        if (!isPageFinished) return;
        mWebView.loadUrl("javascript:(function() { " +
                "var audios = document.getElementsByTagName('audio'); " +
                "for(var i=0;i<audios.length;i++){" +
                "audios[i].play();" +
                "}" +
                "})()");
    }

    /**
     * Pauses every playing audio element. The flag is written once after the loop, and is true if
     * any audio element was playing.
     */
    private void pausePlayAudio() {
        // The result comes back through setRestorePlay when the page runs the script, not at the
        // moment onPause returns.
        if (!isPageFinished) return;
        mWebView.loadUrl("javascript:(function() { " +
                "var audios = document.getElementsByTagName('audio'); " +
                "var restore = false; " +
                "for(var i=0;i<audios.length;i++){ " +
                "if(!audios[i].paused){" +
                "audios[i].pause();" +
                " restore = true;" +
                "}" +
                "}" +
                "window.handle1.setRestorePlay(restore);" +
                "})()");
    }

    /**
     * Holds the last value reported by the page; false until a pause finds playing audio.
     */
    boolean isRestorePlay = false;

    @Override
    protected void onPause() {
        pausePlayAudio();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Example: one of two audio elements is playing at pause, so true is reported; on resume,
        // playAudio calls play() on both elements, not just the one that was playing.
        if (isRestorePlay) playAudio();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Loads a new "url" extra into the existing screen. mWebData is not replaced, so share, delete
     * and edit still act on the original item.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            try {
                mWebView.loadUrl(MultiLanguageUtil.getGlobalizationUrl(url, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.titleRightImgId = R.drawable.selector_left_share;
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;
        // The icon follows the same parent-login test that onRightTitleClick uses to choose a
        // direct share over the menu.
        if (mDataInitConfig.isParentLogin()) {
            attribute.titleRightImgId = R.drawable.selector_left_share;
        } else {
            attribute.titleRightImgId = R.drawable.selector_more;
        }
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        // Parent login shares directly. The first image, with its watermark removed, becomes the
        // thumbnail, or an empty string when the item has no images.
        if (mDataInitConfig.isParentLogin()) {
            if (mWebData != null) {
                List<String> imageList = mWebData.getImageList();
                if (imageList != null && imageList.size() > 0) {
                    String url = StringUtil.removeImgWatermark(imageList.get(0));
                    ShareDialogActivity.launch(this, 0, mWebData.getShareUrl(), false, url, "", "", mWebData.getTitle(), false);
                } else {
                    ShareDialogActivity.launch(this, 0, mWebData.getShareUrl(), false, "", "", "", mWebData.getTitle(), false);
                }
            }
        } else {
            // Menu ids: 1 share is always offered; 2 delete and 3 edit are added only for a
            // director or the item's creator.
            TitleMenuPopWindow popWindow = new TitleMenuPopWindow(this);
            popWindow.addMenu(new MenuModel(1, getString(R.string.fragment_browse_image_share)));
            // The creator comparison dereferences mWebData and getCreateuserid directly, so both
            // must be non-null here.
            if (mDataInitConfig.isDirector() || mWebData.getCreateuserid().equals(mDataInitConfig.getUserId())) {
                popWindow.addMenu(new MenuModel(2, getString(R.string.fragment_browse_image_delete)));
                popWindow.addMenu(new MenuModel(3, getString(R.string.menu_mange_edit)));
            }
            popWindow.setMenuClickListener(new TitleMenuPopWindow.MenuClickListener() {
                @Override
                public void onClick(MenuModel menuModel, View view, int position) {
                    switch (menuModel.id) {
                        case 1:
                            //分享
                            if (mWebData != null) {
                                List<String> images = mWebData.getImageList();
                                if (images != null && images.size() > 0) {
                                    String url = StringUtil.removeImgWatermark(images.get(0));
                                    ShareDialogActivity.launch(NewsWebActivity.this, 0, mWebData.getShareUrl(), false, url, "", "", mWebData.getTitle(), false);
                                } else {
                                    ShareDialogActivity.launch(NewsWebActivity.this, 0, mWebData.getShareUrl(), false, "", "", "", mWebData.getTitle(), false);
                                }
                            }
                            break;
                        case 2:
                            // When offState returns true, the click does nothing.
                            if (NetworkConnected.offState(NewsWebActivity.this))
                                return;
                            showDel();
                            break;
                        case 3:
                            if (NetworkConnected.offState(NewsWebActivity.this))
                                return;
                            // The first argument is true when isnew is "0". posi is passed on so
                            // the edit result can be matched to the row.
                            UpdateNewsActivity.launch(NewsWebActivity.this, mWebData.getIsnew().equals("0"), mWebData, posi);
                            break;
                    }
                }
            });
            // isDestroyed exists only from API 17, so below that the menu is never shown.
            if (Build.VERSION.SDK_INT >= 17 && !isDestroyed()) {
                popWindow.showPopupWindow(v, 50, 0);
            }
        }
    }

    @Override
    protected void onEventEnd(int type, int error, String desc) {
        // Only DELETE_NEWS is handled. Error 0 returns the position with action "delete" and
        // finishes the screen; 3025 shows the permission toast; any other code shows the retry
        // toast.
        switch (type) {
            case RenvivoMessage.DELETE_NEWS:
                if (error == 0) {
                    ToastUtils.showShortToast(R.string.fragment_browse_image_delete_succeed);
                    Intent intent = new Intent();
                    intent.putExtra("position", posi);
                    intent.putExtra("action", "delete");
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (error == 3025) {
                    ToastUtils.showShortToast(R.string.news_web_permission);
                } else {
                    ToastUtils.showShortToast(getString(R.string.title_activity_detail_retry));
                }
                break;
        }
    }

    /**
     * Asks for confirmation. Only submit sends the delete request, whose outcome arrives later in
     * onEventEnd.
     */
    public void showDel() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setTextGravite(Gravity.CENTER_HORIZONTAL);
        dialog.setRightBtnText(R.string.delete);
        dialog.setLeftBtnText(R.string.cancel);
        dialog.setText(getString(R.string.news_web_comfirm_del));
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("id", mWebData.getId());
                    obj.put("type", "1");
                    // Example: id 5 gives {"id":5,"type":"1"}, which encodes to
                    // %7B%22id%22%3A5%2C%22type%22%3A%221%22%7D.
                    String registerCode = URLEncoder.encode(obj.toString(), "UTF-8");
                    pushEvent(new NewsDetailDeleteController(), RenvivoMessage.DELETE_NEWS, registerCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a 3001 result, the returned "data" item replaces mWebData and its URL is loaded as
        // is, without the localized form used in onCreate. The second setResult replaces the
        // first, so the caller gets the position, action "replace" and the new item.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            mWebData = data.getParcelableExtra("data");
            String dataUrl = mWebData.getUrl();
            mWebView.loadUrl(dataUrl);
            isBack = true;
            Intent intent = new Intent();
            intent.putExtra("position", posi);
            intent.putExtra("action", "replace");
            intent.putExtra("data", mWebData);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is taken out of its parent before it is stopped and destroyed.
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null)
            parent.removeView(mWebView);
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    /**
     * 同步一下cookie
     */
    public void synCookies(String url, boolean clear) {
        // Puts PHPSESSID with the current session on the given URL. With clear, session cookies
        // are removed first. sync writes the cookies to storage.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (clear) {
            cookieManager.removeSessionCookie();
        }
        String cookie = "PHPSESSID=" + mDataInitConfig.getSession();
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * The JetPlayer listener callbacks are all left empty.
     */
    @Override
    public void onJetPauseUpdate(JetPlayer jetPlayer, int i) {

    }

    @Override
    public void onJetNumQueuedSegmentUpdate(JetPlayer jetPlayer, int i) {

    }

    @Override
    public void onJetEvent(JetPlayer jetPlayer, short i, byte b, byte b1, byte b2, byte b3) {

    }

    @Override
    public void onJetUserIdUpdate(JetPlayer jetPlayer, int i, int i1) {

    }

}
