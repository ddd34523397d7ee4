/*
 * Shows a content site inside a WebView and joins it to native screens through a JavaScript bridge
 * named "handle". Through the bridge, pages report statistics events, open share, page or video
 * screens, and read header data. WebViewListener records the current page URL in mPageUrl.
 * sendHeadInfoToWeb checks that URL with isContentPage before it answers. MyWebChromeClient opens
 * a system file picker and keeps the page's callback in fileChooserCallback until onActivityResult
 * answers and clears it. Time spent visible is measured between show or resume and hide, then
 * pushed as a statistics event. Back presses step through WebView history first, and leaving needs
 * a second press within two seconds.
 */
package com.renvivo.parents.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.DiscoverVideoActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.controller.DataStatisticsController;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.listener.OnBackListener;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.AppletJumpUtils;
import com.renvivo.parents.utils.GetHttpHeadUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.utils.statusUtils.AppUtils;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.NetWorkErrView;

import org.json.JSONObject;

public class NewDiscoveryFragment extends MainBaseFragment implements DownloadListener, NetWorkErrView.ReloadListener, OnBackListener, View.OnClickListener {

    /**
     * Time of the last back press that showed the exit tip. It is static, so every instance shares
     * it. Starting at -2000 makes the difference on the first press exceed 2000, so that press
     * always shows the tip.
     */
    private static long mExetClin=-2000;
    private View mView;

    private WebView mWebView;
    /**
     * Start page loaded by initView, and the host that isContentPage compares against.
     */
    private String mUrl="https://content.kids-app.example/";
    private String mSearshUrl="https://content.kids-app.example/search/";


    private NetWorkErrView mErrorView;
    private ProgressBar mProgress;
    private View rlToolbar;
    private ImageView ivSerash;

    private ImageView ivMyVideo;

    /**
     * Written by onPageStarted on the UI thread and read by bridge methods, which the WebView
     * calls on its own background thread; volatile makes the latest write visible there.
     */
    private volatile String mPageUrl;

    /**
     * Returns true only when the page uses https and its host equals the start page's host,
     * ignoring case. An http page on the same host returns false, as does an https page on any
     * other host. An empty URL on either side also returns false.
     */
    private boolean isContentPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(mUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        String baseHost = Uri.parse(mUrl).getHost();
        return "https".equalsIgnoreCase(page.getScheme())
                && baseHost != null && baseHost.equalsIgnoreCase(page.getHost());
    }

    public static NewDiscoveryFragment newInstance() {
        NewDiscoveryFragment fragment = new NewDiscoveryFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置状态栏颜色
        StatusBarUtil.setColor(getActivity(), AppUtils.getColor(R.color.white));
        rlToolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()),0, 0);
        StatusBarUtil.setDarkMode(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The layout is inflated only while mView is null. onDestroyView nulls it, so a recreated
        // view gets a fresh layout and WebView.
        if (mView == null) {
            mView= inflater.inflate(R.layout.fragment_new_discovery, container, false);
        }
        // Reset before initView so every view creation loads the start page.
        mUrl="https://content.kids-app.example/";
        initView();
        //选取文件
        PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        isReadFilePermission=true;
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(),String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return mView;
    }

    /**
     * WebView clients and the download listener are set before loadUrl, so events from the first
     * page already reach them. The session cookie is written before the load so the first request
     * carries it.
     */
    private void initView(){
        mWebView= mView.findViewById(R.id.coach_web);
        rlToolbar=  mView.findViewById(R.id.rlToolbar);

        mErrorView= mView.findViewById(R.id.net_error);
        mProgress=mView.findViewById(com.xunmeng.xmads.R.id.progressBar);
        if (Build.VERSION.SDK_INT >= 21){
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//允许使用js
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        /**
         * 设置为true表示支持使用js打开新的窗口
         */
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);//支持插件
        settings.setAllowFileAccess(true);
        /**
         * 不显示内置缩放控件
         */
        settings.setBuiltInZoomControls(false);
        //使用宽视口
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //表单数据
        settings.setSaveFormData(true);
        settings.setDomStorageEnabled(true);
        //可多窗口
        settings.setSupportMultipleWindows(true);
        mWebView.setDownloadListener(this);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new WebViewListener());
        // true clears existing session cookies before the session id is written, so the start page
        // is loaded with only the current session.
        if (!TextUtils.isEmpty(mUrl)){
            synCookies(mUrl,true);
            mWebView.loadUrl(mUrl);
        }
        mErrorView.setReloadListener(this);
        // Every public @JavascriptInterface method of MyHandle becomes callable from script on any
        // page this WebView loads, under the name handle.
        mWebView.addJavascriptInterface(new NewDiscoveryFragment.MyHandle(), "handle");
    }

    @Override
    public void onBackPressed() {
        // Exiting takes two presses in a row. A press at 10000 ms shows the tip and stores 10000.
        // A press at 11500 gives 1500, which is not over 2000, so publishing stops and the
        // activity finishes. A press at 12500 instead gives 2500, so the tip is shown again. Any
        // exception, such as a detached activity, is only printed.
        try {
            if (mWebView.canGoBack()){
                mWebView.goBack();
            }else {
                if (System.currentTimeMillis()-mExetClin>2000) {
                    mExetClin=System.currentTimeMillis();
                    ToastUtils.showShortToastSafe(R.string.back_tips);
                }else {
                    PublishDynamicUtils.stopPublish();
                    getActivity().finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The status bar is activity-wide, so the white color, dark icons and toolbar padding are
        // applied again each time this fragment is shown.
        if (!hidden){
            //设置状态栏颜色
            StatusBarUtil.setColor(getActivity(), AppUtils.getColor(R.color.white));
            StatusBarUtil.setDarkMode(getActivity());
            rlToolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()),0, 0);
        }


        // enterTime is set on show and on resume. On hide, the elapsed milliseconds are sent, and
        // enterTime returns to 0 so a second hide sends nothing. Example: shown at 5000 and hidden
        // at 65000 sends time "60000".
        if (!hidden) {
            enterTime=System.currentTimeMillis();
        }else {
            if (enterTime!=0){
                long time=System.currentTimeMillis()-enterTime;
                ALog.dToFile("NewDiscoveryFragment","在这个fragment里面的耗时时长:"+time);
                enterTime=0;
                try {
                    JSONObject jsonObject=new JSONObject();
                    // Visible-time events use storeType 200. The data type is "10" in the parent
                    // app and "11" otherwise.
                    jsonObject.put("storeType",200);
                    jsonObject.put("id",0);

                    JSONObject dataObject=new JSONObject();
                    if (RenvivoAppction.isParentApp){
                        dataObject.put("type","10");
                    }else {
                        dataObject.put("type","11");
                    }
                    dataObject.put("time",String.valueOf(time));

                    if (mDataInitConfig!=null){
                        ParentLoginData mParent=mDataInitConfig.getParentLoginData();
                        if (mParent!=null){
                            if (mParent.Baby!=null){
                                dataObject.put("student_id",mParent.Baby.id);
                                // An empty sex is sent as "2".
                                if (TextUtils.isEmpty(mParent.Baby.sex)){
                                    dataObject.put("student_sex","2");
                                }else {
                                    dataObject.put("student_sex",mParent.Baby.sex);
                                }
                                dataObject.put("student_age",mParent.Baby.birth);
                            }
                            dataObject.put("id",mParent.parentid);
                        }
                    }

                    jsonObject.put("data",dataObject);
                    jsonObject.put("timestamp",System.currentTimeMillis());
                    // The whole event goes as one JSON string, the only argument for the
                    // statistics request code.
                    pushEventNoDialog(new DataStatisticsController(), RenvivoMessage.DATA_STATISTICS_CODE,new Object[]{jsonObject.toString()});

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early when the fragment is not the one on screen, so the WebView is resumed and
        // timing restarted only while visible.
        if (!isShow){
            return;
        }
        hideTopFragment(true);
        mWebView.onResume();
        // resumeTimers acts on the JavaScript timers of every WebView in the process, not only
        // this one.
        mWebView.resumeTimers();
        enterTime=System.currentTimeMillis();
    }

    private long enterTime;


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        Uri uri = Uri.parse(s);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onReload() {
        // Reloads the current page. onPageStarted then hides the error view again. Returning true
        // reports the reload as handled.
        if (mWebView!=null){
            mWebView.reload();
        }
        return true;
    }

    class WebViewListener extends WebViewClient {

        public WebViewListener() {
            super();
        }

        // 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs starting with "miniapp" are never loaded. The text between the first ':' and
            // the first '#' is the app id, and the rest is the start path. For example,
            // "miniapp:abc#pages/index" gives id "abc" and path "pages/index". Without a '#' after
            // the ':', nothing is launched, but true is still returned.
            if (url.startsWith("miniapp")) {
                try {
                    int beginIndex = url.indexOf(":");
                    int endIndex = url.indexOf("#");
                    if (endIndex > beginIndex) {
                        String appId = url.substring(beginIndex + 1, endIndex);
                        String startPath = url.substring(endIndex + 1, url.length());
                        AppletJumpUtils.appletJump(getActivity(), appId, startPath);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            } else {
                // Other links rewrite the session cookie for the start URL without clearing. The
                // default result then lets this WebView load the link itself instead of an outside
                // browser.
                synCookies(mUrl,false);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page is not shown.
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failed main document swaps the WebView for the error view. Failed images,
            // scripts and other subresources are ignored.
            if (request.isForMainFrame()){
                view.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On API 23 and later, the default request-based overload also calls this one for
            // main-frame errors, so returning early avoids handling them twice. Below 23, every
            // error reported here shows the error view.
            if (Build.VERSION.SDK_INT>=23){
                return;
            }
            view.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Making the WebView visible again here lets a reload from the error view bring the
            // page back.
            mPageUrl = url;
            mErrorView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * CookieSyncManager is created and synced for older Android versions that need it to persist
     * cookies. The cookie holds PHPSESSID set to the current session, scoped to url. needReset is
     * true only for the initial load from initView.
     */
    public void synCookies(String url, boolean needReset){
        //写入会话cookie
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (needReset){
            cookieManager.removeSessionCookie();
        }
        cookieManager.setCookie(url, "PHPSESSID="+mDataInitConfig.getSession());
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is detached from its parent before destroy. JavaScript is disabled and
        // history cleared first, so no script or back navigation runs while it is torn down.
        // Nulling mView makes the next onCreateView inflate anew.
        ViewGroup vg = (ViewGroup) mWebView.getParent();
        if (vg!=null){
            vg.removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();
        mView = null;
    }

    public class MyHandle {
        @JavascriptInterface
        public void InvokeClient(String type, String jsonData) {
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("storeType",Integer.parseInt(type));
                jsonObject.put("id",0);
                jsonObject.put("timestamp",System.currentTimeMillis());

                JSONObject dataObject = new JSONObject(jsonData);
                if (RenvivoAppction.isParentApp){
                    dataObject.put("type","10");
                }else {
                    dataObject.put("type","11");
                }
                if (mDataInitConfig!=null){
                    ParentLoginData mParent=mDataInitConfig.getParentLoginData();
                    if (mParent!=null){
                        dataObject.put("id",mParent.parentid);
                    }
                }

                jsonObject.put("data",dataObject);
                pushEventNoDialog(new DataStatisticsController(), RenvivoMessage.DATA_STATISTICS_CODE,new Object[]{jsonObject.toString()});
            }catch (Exception e){
                e.printStackTrace();
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("storeType",Integer.parseInt(type));
                    jsonObject.put("id",0);
                    jsonObject.put("timestamp",System.currentTimeMillis());
                    JSONObject dataObject=new JSONObject();
                    if (RenvivoAppction.isParentApp){
                        dataObject.put("type","10");
                    }else {
                        dataObject.put("type","11");
                    }
                    if (mDataInitConfig!=null){
                        ParentLoginData mParent=mDataInitConfig.getParentLoginData();
                        if (mParent!=null){
                            dataObject.put("id",mParent.parentid);
                        }
                    }
                    jsonObject.put("data",dataObject);
                    pushEventNoDialog(new DataStatisticsController(), RenvivoMessage.DATA_STATISTICS_CODE,new Object[]{jsonObject.toString()});
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }

        }

        @JavascriptInterface
        public void shareCallBack(String title, String content, String logo,String url){
            if (!TextUtils.isEmpty(url)){
                String shareTitle=TextUtils.isEmpty(title)?"":title;
                String des=TextUtils.isEmpty(content)?"":content;
                String shareLogo=TextUtils.isEmpty(logo)?"":logo;
                ShareDialogActivity.launch(getActivity(), 0, url, false, shareTitle, "",des, shareLogo, false, 0);
            }
        }

        @JavascriptInterface
        public String sendHeadInfoToWeb() {
            if (!isContentPage(mPageUrl)) {
                return "";
            }
            return GetHttpHeadUtils.webviewCookiesCombinationJson();
        }

        @JavascriptInterface
        public void pushNewPage( String url, String title) {
            if (!TextUtils.isEmpty(url)){
                if (title!=null&&!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(title.trim())){
                    WebViewActivity.launch(getActivity(),url,title);
                }else {
                    WebViewActivity.launch(getActivity(),url);
                }
            }
        }



        @JavascriptInterface
        public void pushDiscoveryVideoPage() {
            UMengUtils.pushEvent("discover_video");
            DiscoverVideoActivity.Companion.launch(getActivity());
        }
    }

    /**
     * Request code that onActivityResult matches to know the result came from the file picker.
     */
    static int REQUEST_CODE_FILE_PICKER = 1122;
    private boolean isReadFilePermission=false;
    /**
     * Holds the single pending file-input callback. Each stored callback is answered once and then
     * cleared.
     */
    ValueCallback fileChooserCallback = null;

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks,FileChooserParams fileChooserParams) {
            try {
                if (!isReadFilePermission){
                    return false;
                }
                boolean isMultiple = false;
                if (Build.VERSION.SDK_INT >= 21 && fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE){
                    isMultiple = true;
                }
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = filePathCallbacks;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (isMultiple&&Build.VERSION.SDK_INT>17){
                    i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "选择文件"),REQUEST_CODE_FILE_PICKER);
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again, if hidden, and sets its
            // level.
            if (newProgress == 100){
                mProgress.setVisibility(View.GONE);
            }else {
                if (mProgress.getVisibility() == View.GONE){
                    mProgress.setVisibility(View.VISIBLE);
                }
                mProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A single pick arrives as the data string. A multiple pick has no data string and lists
        // files in ClipData: choosing two files gives count 2 and a two-element array. Cancel or
        // missing data answers null. Every path that answers also clears fileChooserCallback so
        // the next file input can start.
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (fileChooserCallback == null) {
                        return;
                    }
                    Uri[] results = null;
                    //Handle multiple-selected files, since we are not using a single url
                    try {
                        if (data.getDataString() != null) {
                            results = new Uri[]{Uri.parse(data.getDataString())};
                        } else if (Build.VERSION.SDK_INT >= 16 && data.getClipData() != null) {
                            final int numSelectedFiles = data.getClipData().getItemCount();
                            results = new Uri[numSelectedFiles];
                            for (int i = 0; i < numSelectedFiles; i++) {
                                results[i] = data.getClipData().getItemAt(i).getUri();
                            }
                        }
                    }catch (Exception e){
                        // keep whatever was read before the failure
                    }
                    fileChooserCallback.onReceiveValue(results);
                    fileChooserCallback = null;
                } else if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
            } else {
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
            }
        }
    }

}
