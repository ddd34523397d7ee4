/*
 * Shows one news item in an X5 WebView, with the item passed in by launch as a Parcelable
 * NewsDataItem. After each page finishes, injected scripts report the article images to Handle1
 * for tap-to-browse and start every audio element; the audio is paused in onPause and restarted in
 * onResume if it was playing. The title bar either shares at once (parent login) or opens a menu
 * of share, edit, delete, pass and shield actions chosen by status and role. Server results from
 * onEventEnd and results from the edit screens go back to the caller through setResult, with
 * "position" and "action" extras.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.JetPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.NewsDetailDeleteController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.controller.SetCheckStateController;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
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
public class NewsX5WebActivity extends BaseActivity implements JetPlayer.OnJetEventListener {
    /**
     * Request code used by launch; the caller later gets RESULT_OK with "position" set to posi and
     * "action" set to "delete" or "replace".
     */
    public static final int FROM_NEWSDETAIL = 1000;
    /**
     * Passed to NewNewsEditorActivity.launch and matched again in onActivityResult to reload the
     * edited item.
     */
    public static final int EDIT_NEWS_REQUEST_CODE = 1001;
    protected X5WebView mWebView;
    private ProgressBar mProgress;
    private ImageView netError;
    /**
     * Image URLs in the order the page reports them through addImage; the whole list goes to
     * ImageBrowseActivity and a tapped URL is found in it by linear search.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * Read from the "model" extra in onCreate and replaced after a successful edit; most methods
     * call it without a null check, so it must be present in the launching intent.
     */
    private NewsDataItem mWebData;
    /**
     * List position from the "pos" extra, -1 when absent; it is only echoed back as "position" in
     * results.
     */
    private int posi;
    /**
     * From the "status" extra, default 1; values other than 0 and 2 fall into the default menu
     * branch.
     */
    private int status;
    /**
     * Set true after an edit result; onLeftTitleClick then finishes the activity.
     */
    private boolean isBack = false;
    /**
     * Read from the item in onCreate; the read-flag request is sent only when it is zero or more.
     */
    private int suduindex;
    /**
     * Written by the page through Handle1.setRestorePlay during onPause and read in onResume; it
     * stays as last written until the next pause.
     */
    boolean isRestorePlay = false; //是否恢复/焦点有文件播放
    /**
     * Set on the first page finish and never cleared in this class, so the audio scripts are not
     * injected before any page has finished loading.
     */
    boolean isPageFinished = false;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if ((url.startsWith("meipian://") || url.startsWith("market://")
                        || url.startsWith("jianshu://") || url.startsWith("zhihu://")
                        || url.startsWith("weibointernational://"))) {
                    //自定义规则

                    return true;
                }
            } catch (Exception e) {
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webview, String s) {
            // Set before playAudio below, whose guard would otherwise skip the script.
            isPageFinished = true;
            webview.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(webview, s);
            // Version 0 pages mark images by exclusion: avatars, header/footer art, the counter
            // pixel and the play/pause icons are skipped. Other versions only take images whose id
            // is renvivo_news_picture_browsing_id.
            if ("1".equals(mWebData.getIsnew())) {
                // onPageFinished can fire again for reloads and edits, so the list is emptied
                // before the script reports the images again; without this the same URLs would
                // pile up and the browse positions would shift.
                imgs.clear();
                if (mWebData.getVersion() == 0) {
                    addImageClickListner(0);
                } else {
                    addImageClickListner(1);
                }
            }
            // Runs for every item, whatever its isnew value, so every audio element starts on each
            // finished page.
            playAudio();
        }

        @Override
        public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
            // Checks the network before loading; when offline the WebView is hidden and the error
            // image is shown in its place.
            if (NetWorkStateUtils.checkNetworkState(NewsX5WebActivity.this)) {
                webview.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(webview, s, bitmap);
                webview.setVisibility(View.VISIBLE);
            } else {
                webview.setVisibility(View.GONE);
                netError.setVisibility(View.VISIBLE);
            }

        }

        // Only the WebView is hidden on a load error; the error image keeps whatever visibility it
        // had.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            //当webview加载失败时候
            view.setVisibility(View.GONE);
        }

        // Every SSL error cancels the load, so a page with a bad certificate never appears.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            // After a pinch zoom, focus is requested back on the WebView so later touch and key
            // input keeps reaching it.
            super.onScaleChanged(view, oldScale, newScale);
            mWebView.requestFocus();
            mWebView.requestFocusFromTouch();
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onLeftTitleClick(View view) {
        super.onRightTitleClick(view);
        if (isBack) {
            this.finish();
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();//返回上一页;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The extra keys must match those read in onCreate ("model", "isUnread", "pos", "status"); the
     * result returns to the fragment under FROM_NEWSDETAIL.
     */
    public static void launch(Fragment fragment, NewsDataItem item, boolean isUnread, int pos, int status) {
        Intent intent = new Intent(fragment.getContext(), NewsX5WebActivity.class);
        intent.putExtra("model", item);
        intent.putExtra("isUnread", isUnread);
        intent.putExtra("pos", pos);
        intent.putExtra("status", status);
        fragment.startActivityForResult(intent, FROM_NEWSDETAIL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_news_x_web);
        setTitleCenterText(getString(R.string.title_article_detail));
        // getUrl and getSuduIndex are called on this value further down, so a missing "model"
        // extra would throw here in onCreate.
        mWebData = getIntent().getParcelableExtra("model");
        posi = getIntent().getIntExtra("pos", -1);
        status = getIntent().getIntExtra("status", 1);
        boolean isUnread = getIntent().getBooleanExtra("isUnread", false);
        mWebView = (X5WebView) findViewById(R.id.webView_showdetails);
        mProgress = (ProgressBar) this.findViewById(R.id.progressBar);
        netError = (ImageView) findViewById(R.id.net_error);
        // Turns on hardware acceleration for the window that hosts the WebView.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Drives the progress bar from load progress; the title callback only passes on to the
        // default.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 更新进度条
                if (newProgress == 100) {
                    // At 100 the bar is hidden; any lower value shows it again, so a second load
                    // such as an edit reload brings the bar back.
                    mProgress.setVisibility(View.GONE);
                } else {
                    if (mProgress.getVisibility() == View.GONE)
                        mProgress.setVisibility(View.VISIBLE);
                    mProgress.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }
        });
        // JavaScript must be on before the bridge is added and the page loads, or the injected
        // scripts could not call window.handle1.
        mWebView.getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, compatibility mode lets some http resources load inside an https
            // page instead of all of them being blocked.
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The name "handle1" must match window.handle1 in every injected script; renaming one side
        // breaks image taps and audio restore.
        mWebView.addJavascriptInterface(new Handle1(), "handle1");
        mWebView.setWebViewClient(mWebViewClient);

        if (!TextUtils.isEmpty(mWebData.getUrl())) {
            try {
                // The item URL is rewritten by MultiLanguageUtil before loading; if that throws,
                // the trace is printed and nothing is loaded.
                String url = MultiLanguageUtil.getGlobalizationUrl(mWebData.getUrl(), true);
                mWebView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        suduindex = mWebData.getSuduIndex();
        // Unread items with a non-negative suduindex are reported as read, with read type "news"
        // and the item id; onEventEnd has no case for READ_STATE_FLAG, so its result is ignored
        // here.
        if (isUnread && suduindex >= 0) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("readtype", "news");//新闻
            param.put("objectid", mWebData.getId());//	新闻通知数据ID
            pushEventNoDialog(new ReadStateFlagController(), param, RenvivoMessage.READ_STATE_FLAG);
        }

    }


    @Override
    protected void onPause() {
        // The pause script runs first and reports through setRestorePlay whether anything was
        // playing; pauseTimers is called after it has been queued.
        pausePlayAudio();
        super.onPause();
        MobclickAgent.onPause(this);
        mWebView.pauseTimers();
    }

    private void addImageClickListner(final int version) {
        // Version 1 reports only img elements whose id is renvivo_news_picture_browsing_id; each
        // one goes to addImage and gets an onclick that calls openImage with its own src.
        if (version == 1) {
            mWebView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "if(objs[i].id == \"renvivo_news_picture_browsing_id\" ) " +
                    "{" +
                    "    window.handle1.addImage(objs[i].src);  " +
                    "    objs[i].onclick=function()  " +
                    "    {  " +
                    "        window.handle1.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "}" +
                    "})()");
        } else {
            // Every exclusion must hold for an image to be reported; an img with class
            // "img-circle", or whose src contains the play.png path, is skipped, and one with no
            // id or class is kept.
            mWebView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "if(objs[i].className != \"img-circle\" && objs[i].src != \"http://icon.cnzz.com/img/pic1.gif\" &&  objs[i].className !=\"read\" " +
                    "&&  objs[i].id !=\"top_image\" " +
                    "&&objs[i].id !=\"bottom_image\"" +
                    "&&objs[i].className !=\"jsHeader\"" +
                    "&&objs[i].className !=\"jsFooter\"" +
                    " && objs[i].src.indexOf(\"news/news_template/images/play.png\")<0" +
                    " && objs[i].src.indexOf(\"news/news_template/images/pause.png\")<0" +
                    " )" +
                    "{" +
                    "    window.handle1.addImage(objs[i].src);  " +
                    "    objs[i].onclick=function()  " +
                    "    {  " +
                    "        window.handle1.openImage(this.src);  " +
                    "    }  " +
                    "}" +
                    "}" +
                    "})()");
        }
    }

    /**
     * load js palyer audio
     */
    private void playAudio() {
        // Calls play() on every audio element of the current page; does nothing until a page has
        // finished loading.
        if (!isPageFinished)
            return;
        mWebView.loadUrl("javascript:(function() { " +
                "var audios = document.getElementsByTagName('audio'); " +
                "for(var i=0;i<audios.length;i++){" +
                "audios[i].play();" +
                "}" +
                "})()");
    }

    /**
     * The flag is written once after the loop, and is true if any audio element was playing.
     */
    private void pausePlayAudio() {
        if (!isPageFinished)
            return;
        // A page with no audio elements reports false, so onResume will not try to replay
        // anything.
        mWebView.loadUrl("javascript:(function() { " +
                "var audios = document.getElementsByTagName('audio'); " +
                "var restore = false; " +
                "for(var i=0;i<audios.length;i++)" +
                "{ " +
                "if(!audios[i].paused)" +
                "{audios[i].pause(); restore = true;" +
                "}" +
                "}" +
                "window.handle1.setRestorePlay(restore);" +
                "})()");
    }

    @Override
    protected void onResume() {
        // Audio is restarted only when the last pause found something playing; the flag is not
        // cleared here, so it holds until the next onPause overwrites it.
        if (isRestorePlay) {
            playAudio();// js正常播放
        }
        super.onResume();
        MobclickAgent.onResume(this);
        mWebView.resumeTimers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Loads the "url" extra in the same WebView after the same globalization step; mWebData is
        // not changed, so share, edit and image rules still use the original item.
        String url = intent.getStringExtra("url");   //注意这个url是传过来的新闻的url，需要载入并显示出来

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
        // The first assignment is always overwritten below: parent login gets the share icon and
        // any other login the more icon.
        attribute.titleRightImgId = R.drawable.selector_left_share;
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;
        if (mDataInitConfig.isParentLogin()) {
            attribute.titleRightImgId = R.drawable.selector_left_share;
        }else{
            attribute.titleRightImgId = R.drawable.selector_more;
        }

    }

    @Override
    protected void onRightTitleClick(View view) {
        super.onRightTitleClick(view);
        // With a parent login the right button opens the share screen straight away; the menu code
        // below runs only for other logins.
        if (mDataInitConfig.isParentLogin()) {
            if (mWebData != null) {
                List<String> imageList = mWebData.getImageList();
                String schoolName = "";
                // The thumbnail is the first image of the item with its watermark removed by
                // StringUtil, or "" when the item has no images. The school name comes from the
                // parent or teacher login data, chosen by RenvivoAppction.isParentApp, and stays
                // "" if that data is null.
                if (null != imageList && imageList.size() > 0 ) {
                    if (RenvivoAppction.isParentApp){
                        if(mDataInitConfig.getParentLoginData()!=null)
                            schoolName = mDataInitConfig.getParentLoginData().getSchoolFullName();
                    } else if (mDataInitConfig.getTeacherLoginData()!=null) {
                        schoolName = mDataInitConfig.getTeacherLoginData().getSchoolFullName();
                    }
                    String imgUrl = StringUtil.removeImgWatermark(imageList.get(0));
                    ShareDialogActivity.launch(this, 0, mWebData.getShareUrl(), false, imgUrl, "", mWebData.getTitle(),schoolName,false);
                } else {
                    if (RenvivoAppction.isParentApp){
                        if(mDataInitConfig.getParentLoginData()!=null)
                            schoolName = mDataInitConfig.getParentLoginData().getSchoolFullName();
                    } else if (mDataInitConfig.getTeacherLoginData()!=null) {
                        schoolName = mDataInitConfig.getTeacherLoginData().getSchoolFullName();
                    }
                    ShareDialogActivity.launch(this, 0, mWebData.getShareUrl(), false, "", "", mWebData.getTitle(),schoolName,false);
                }
            }
            return;
        }

        // 菜单id：1 分享，2 删除，3 编辑，4 审核通过，5 屏蔽
        TitleMenuPopWindow pop = new TitleMenuPopWindow(this);
        // Status 0 gives pass, shield and edit; status 2 gives pass, edit and delete; any other
        // value gives share, plus edit and delete only for a director or the item's creator.
        switch (status) {
			case 0:
                pop.addMenu(new MenuModel(4, getString(R.string.news_x5_web_pass)));
                pop.addMenu(new MenuModel(5, getString(R.string.title_activity_detail_shield)));
                pop.addMenu(new MenuModel(3, getString(R.string.title_activity_detail_edit)));
                break;
            case 2:
                pop.addMenu(new MenuModel(4, getString(R.string.news_x5_web_pass)));
                pop.addMenu(new MenuModel(3, getString(R.string.title_activity_detail_edit)));
                pop.addMenu(new MenuModel(2, getString(R.string.title_activity_detail_del)));
                break;
            default:
                pop.addMenu(new MenuModel(1, getString(R.string.new_notice_x5_share)));
                // The creator check compares the item's create user id with the logged-in user id;
                // getCreateuserid must not be null here.
                if (mDataInitConfig.isDirector() || mWebData.getCreateuserid().equals(mDataInitConfig.getUserId())) {
                    pop.addMenu(new MenuModel(3, getString(R.string.title_activity_detail_edit)));
                    pop.addMenu(new MenuModel(2, getString(R.string.title_activity_detail_del)));
                }
                break;
        }
        pop.setMenuClickListener(new TitleMenuPopWindow.MenuClickListener() {
            @Override
            public void onClick(MenuModel menu, View itemView, int position) {
                switch (menu.id) {
                    case 1:
                        // Builds the same share arguments as the parent-login path above, after
                        // logging a share event.
                        UMengUtils.pushEvent("um_share_type_news_share");
                        if (mWebData != null) {
                            List<String> imageList = mWebData.getImageList();
                            String schoolName = "";
                            if (null != imageList && imageList.size() > 0) {
                                String imgUrl = StringUtil.removeImgWatermark(imageList.get(0));
                                if (RenvivoAppction.isParentApp){
                                    if(mDataInitConfig.getParentLoginData()!=null)
                                        schoolName = mDataInitConfig.getParentLoginData().getSchoolFullName();
                                } else if (mDataInitConfig.getTeacherLoginData()!=null) {
                                    schoolName = mDataInitConfig.getTeacherLoginData().getSchoolFullName();
                                }
                                ShareDialogActivity.launch(NewsX5WebActivity.this, 0, mWebData.getShareUrl(), false, imgUrl, "", mWebData.getTitle(), schoolName, false);
                            } else {
                                if (RenvivoAppction.isParentApp){
                                    if(mDataInitConfig.getParentLoginData()!=null)
                                        schoolName = mDataInitConfig.getParentLoginData().getSchoolFullName();
                                } else if (mDataInitConfig.getTeacherLoginData()!=null) {
                                    schoolName = mDataInitConfig.getTeacherLoginData().getSchoolFullName();
                                }
                                ShareDialogActivity.launch(NewsX5WebActivity.this, 0, mWebData.getShareUrl(), false, "", "", mWebData.getTitle(), schoolName, false);
                            }
                        }
                        break;
                    case 2:
                        // Delete and edit first check the network through NetworkConnected and
                        // stop when it reports no connection.
                        if (NetworkConnected.offState(NewsX5WebActivity.this))
                            return;
                        showDel();
                        break;
                    case 3:
                        if (NetworkConnected.offState(NewsX5WebActivity.this))
                            return;
                        // isnew "2" sends version 0 items to UpdateNewsActivity and other versions
                        // to the new editor. For any other isnew, only version 1 opens the editor;
                        // the rest get a single-button dialog whose button does nothing.
                        if ("2".equals(mWebData.getIsnew())) {
                            if (mWebData.getVersion() == 0)
                                UpdateNewsActivity.launch(NewsX5WebActivity.this, mWebData.getIsnew().equals("0"), mWebData, posi);
                             else
                                NewNewsEditorActivity.launch(NewsX5WebActivity.this, mWebData, posi,EDIT_NEWS_REQUEST_CODE);
                        } else {
                            if (mWebData.getVersion() == 1)
                                NewNewsEditorActivity.launch(NewsX5WebActivity.this, mWebData, posi,EDIT_NEWS_REQUEST_CODE);
                            else {

                                ConfirmDialog2 dialog2 = new ConfirmDialog2(NewsX5WebActivity.this);
                                dialog2.setSingleButton();
                                dialog2.setRightBtnText(R.string.news_edit_ok);
                                dialog2.setText(RenvivoAppction.getApplication().getString(R.string.news_edit_skip_s));
                                dialog2.setCallback(new ConfirmDialog2.DialogSureCallback() {
                                    @Override
                                    public void submit() {
                                    }
                                });
                                dialog2.show();

                            }
                        }
                        break;
                    case 4:
                        ConfirmDialog2 dialog2 = new ConfirmDialog2(NewsX5WebActivity.this);
                        dialog2.setTitle(getString(R.string.news_x5_pass_opt));
                        dialog2.setText(getString(R.string.news_x5_all_visible));
                        dialog2.setRightBtnText(getString(R.string.news_x5_web_pass));
                        dialog2.setCallback(new ConfirmDialog2.DialogSureCallback() {
                            @Override
                            public void submit() {
                                int checkstate = 1; //通过
                                // Marks the item as passed with check state 1 and a final argument
                                // of 0; on success onEventEnd returns "delete", so the caller
                                // drops it from its list.
                                pushEvent(new SetCheckStateController(), RenvivoMessage.SETCHECKSTATE, checkstate, mWebData.getId(), 0);
                                UMengUtils.pushEvent("e_check_news_single");   //何种方式审核过何种新闻
                            }
                        });
                        dialog2.show();


                        break;

                    case 5:
                        ConfirmDialog2 dialog21 = new ConfirmDialog2(NewsX5WebActivity.this);
                        dialog21.setTitle(getString(R.string.news_x5_shield_opt));
                        dialog21.setText(getString(R.string.news_x5_shiedld_all_visible));
                        dialog21.setRightBtnText(getString(R.string.title_activity_detail_shield));
                        dialog21.setCallback(new ConfirmDialog2.DialogSureCallback() {
                            @Override
                            public void submit() {
                                int checkstate = 1;
                                // Uses the same check state 1 as pass but a final argument of 1;
                                // the result is handled by the same SETCHECKSTATE case.
                                pushEvent(new SetCheckStateController(), RenvivoMessage.SETCHECKSTATE, checkstate, mWebData.getId(), 1);
                                UMengUtils.pushEvent("e_check_news_single");   //何种方式审核过何种新闻
                            }
                        });
                        dialog21.show();
                        break;
                    default:
                        break;
                }
            }
        });
        // isDestroyed exists only from API 17, so on older devices the menu is never shown; the
        // destroyed check keeps a closing activity from showing the popup.
        if (Build.VERSION.SDK_INT >= 17) {
            if (!isDestroyed()) {
                pop.showPopupWindow(view, 50, 0);
            }
        }
    }

    @Override
    protected void onEventEnd(int event, int rstCode, String data) {
        // SETCHECKSTATE and DELETE_NEWS success both return action "delete" with posi and finish
        // the screen; failed check-state calls stay silent.
        switch (event) {
            case RenvivoMessage.SETCHECKSTATE:
                if (rstCode == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("position", posi);
                    intent.putExtra("action", "delete");
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            case RenvivoMessage.DELETE_NEWS: //新闻删除
                if (rstCode == 0) {
                    ToastUtils.showShortToast(getString(R.string.hwork_reply_del_s));
                    Intent intent = new Intent();
                    intent.putExtra("position", posi);
                    intent.putExtra("action", "delete");
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (rstCode == 3025) {
                    ToastUtils.showShortToast(getString(R.string.news_web_permission) );
                } else {
                    ToastUtils.showShortToast(getString(R.string.title_activity_detail_retry));
                }
                break;
        }

    }

    /**
     * Asks for confirmation before deleting; cancel only closes the dialog.
     */
    public void showDel() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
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
                    // The JSON text with the item id and type "1" is percent-encoded as UTF-8, so
                    // braces and quotes go out as %7B and %22. If encoding throws, the trace is
                    // printed and no request is sent.
                    String jString = URLEncoder.encode(obj.toString(), "UTF-8");
                    pushEvent(new NewsDetailDeleteController(), RenvivoMessage.DELETE_NEWS, jString);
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

         // After a successful UpdateNewsActivity edit the item is replaced and reloaded; the later
         // setResult overwrites the one just above, so the caller gets "replace" with posi and the
         // new item.
         if (requestCode == UpdateNewsActivity.FROM_NEWS_DETAIL) {
             if (resultCode == RESULT_OK) {
                 setResult(RESULT_OK, data);
                 mWebData = data.getParcelableExtra("data");
                 String url = mWebData.getUrl();
                 mWebView.loadUrl(url);
                 isBack = true;

                 Intent intent = new Intent();
                 intent.putExtra("position", posi);
                 intent.putExtra("action", "replace");
                 intent.putExtra("data", mWebData);
                 setResult(RESULT_OK, intent);
             }

         } else if (requestCode == EDIT_NEWS_REQUEST_CODE) {
             // After the new editor returns, the edited item is loaded through the same URL
             // globalization as in onCreate; isBack makes the next left-title click finish the
             // screen.
             if (resultCode == RESULT_OK && data != null) {
                 mWebData = (NewsDataItem) data.getParcelableExtra("data");
                 String url = mWebData.getUrl();
                 mWebView.loadUrl(MultiLanguageUtil.getGlobalizationUrl(url, true));
                 isBack = true;

                 Intent intent = new Intent();
                 intent.putExtra("position", posi);
                 intent.putExtra("action", "replace");
                 intent.putExtra("data", mWebData);
                 setResult(RESULT_OK, intent);
             }
         }
     }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is detached from its parent before destroy(), and the field is set to null
        // afterwards.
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


    public class Handle1 {

        //由图片的url获得url的index
        @JavascriptInterface
        public void openImage(String url) {
            // For version 0 the browser opens only when the tapped URL is in the item's image
            // list. The position is the URL's index in imgs, or 0 if not found: with imgs [a, b,
            // c], tapping b opens at 1. Other versions always open, falling back to index 0.
            try {
                if (mWebData.getVersion() == 0) {
                    List<String> showList = mWebData.getImageList();
                    for (int i = 0; i < showList.size(); i++) {
                        if (showList.get(i).equals(url)) {
                            int position = 0;
                            for (int j = 0; j < imgs.size(); j++) {
                                if (imgs.get(j).equals(url)) {
                                    position = j;
                                    break;
                                }
                            }
                            ImageBrowseActivity.launch(NewsX5WebActivity.this, imgs, position);
                            break;
                        }
                    }
                } else {
                    int position = 0;
                    for (int j = 0; j < imgs.size(); j++) {
                        if (imgs.get(j).equals(url)) {
                            position = j;
                            break;
                        }
                    }
                    ImageBrowseActivity.launch(NewsX5WebActivity.this, imgs, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void addImage(String url) {
            // Any exception, such as a null image list on the item, is printed and that image is
            // left out of imgs.
            try {
                // Version 0 keeps only URLs present in the item's image list. Other versions keep
                // everything except URLs ending in ".gif". imgs is cleared on each page finish
                // before the images are reported again.
                if (mWebData.getVersion() == 0) {
                    List<String> showList = mWebData.getImageList();
                    for (int i = 0; i < showList.size(); i++) {
                        if (showList.get(i).equals(url)) {
                            imgs.add(url);
                            break;
                        }
                    }
                } else {
                    if (!url.endsWith(".gif"))
                        imgs.add(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void setRestorePlay(boolean restorePlay) {
            isRestorePlay = restorePlay;
        }
    }

    /**
     * Uses the platform android.webkit CookieManager, not the X5 one. It sets PHPSESSID to the
     * current session for the url; with clearSessionOld the old session cookies are removed first,
     * and sync() then writes the cookies to storage.
     */
    public void synCookies(String url, boolean clearSessionOld) {
        android.webkit.CookieSyncManager.createInstance(NewsX5WebActivity.this);
        final android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (clearSessionOld) {
            cookieManager.removeSessionCookie();
        }
        cookieManager.setCookie(url, "PHPSESSID=" + mDataInitConfig.getSession());
        android.webkit.CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onJetNumQueuedSegmentUpdate(JetPlayer player, int nbSegments) {

    }

    @Override
    public void onJetPauseUpdate(JetPlayer player, int paused) {

    }

    @Override
    public void onJetEvent(JetPlayer player, short segment, byte track, byte channel, byte controller, byte value) {

    }

    @Override
    public void onJetUserIdUpdate(JetPlayer player, int userId, int repeatCount) {

    }
}
