/*
 * Previews a news draft in a WebView and publishes it when the right title button is tapped. The
 * preview page is loaded from the H5 domain. Page script can read the draft through the
 * newsjsinterface bridge and report the chosen template id back through it. Publishing first
 * uploads local images and videos and collects the returned keys into needUploadImg and
 * needUploadVideo. It then renders the draft as HTML and sends it inside a URL-encoded JSON
 * payload as an add or edit request, and onEventEnd sets the activity result and finishes on
 * success. The shared Handler brings upload callbacks and background threads back to the main
 * thread, and it also drives a delete, download and unzip chain that installs a local HTML
 * template and stores its version in shared preferences.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.JetPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetdownloadinfoController;
import com.renvivo.parents.controller.NewsVersionNewsController;
import com.renvivo.parents.data.EditModel;
import com.renvivo.parents.data.NewNewsEditModel;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.event.ClearNewsCacheEvent;
import com.renvivo.parents.event.EditNewsUpdateListEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.SSLContextEx;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ThreadPoolManager;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.ZipUtils;
import com.renvivo.parents.utils.dynamicDb.DynamicUploadCacheDao;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.publish.PublishUpdateFile;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑咚帮的webView页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewsBlowerWebViewActivity extends BaseActivity implements JetPlayer.OnJetEventListener, DownloadListener, UploadImage.UploadCallback {
    /**
     * mWebView属性
     **/
    protected WebView mWebView;

    /**
     * 前一页面传递过来的参数
     **/
    private String newsid;
    /**
     * Index of the edited item in the caller's list, returned with the edit result so the caller
     * can replace that row; -1 when the extra is absent, as in the new-news launch.
     */
    private int position;
    /**
     * Built in onCreate from the KEY_H5 module domain. It is compared by exact string in
     * onPageFinished and by host only in isPreviewHost.
     */
    private String previewUrl;
    /**
     * The draft being previewed. The upload list builders, toHtml, getCommitNewsParams and the JS
     * bridge read it, and getModelId writes the chosen template id into it, so that id reaches the
     * payload.
     */
    private NewNewsEditModel newsDetailsmodel;
    /**
     * Image URLs that toHtml consumes in content order. After an upload it holds the host-prefixed
     * keys; with nothing to upload, commitImgToQiniu fills it straight from the content paths.
     */
    private List<String> needUploadImg = new ArrayList<>();
    /**
     * After a video upload, holds host-prefixed keys in pairs: each video is followed by its
     * poster, matching the order getNeedCommitVideoList queued them in.
     */
    private List<String> needUploadVideo = new ArrayList<>();
    private ProgressBar mProgress;
    /**
     * Blocks a second publish while one is running. It is cleared when an add or edit result
     * arrives, when the payload cannot be built, and when the network drops.
     */
    private boolean isPublishing = false;
    private String nickName = "";
    private boolean isEditNews;
    private String contentHtml;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private IntenterBoradCastReceiver intenterBoradreceiver;//网络状态广播接收器
    /**
     * Passed unparsed to the page as "background"; it stays "" when the launching intent has no
     * such extra.
     */
    private String backgroundJsonStr = "";
    /**
     * Both paths are assigned in onCreate and are null before it runs; the unzip target is the
     * same folder as HTML_FOLDER_PATH, so the template lands at this path.
     */
    public String HTML_FILE_PATH;//执行模板文件路径的地址
    public String HTML_FOLDER_PATH;//存放Html相关的文件夹
    private String ZIP_FILE_DOWNLOAD_ADDRESS;//zip包下载地址
    /**
     * Set from "prefix" in the GET_DOWNLOAD_INFO reply and prepended to every upload key; until
     * that reply arrives it is null.
     */
    private String IMG_HOST_ADDRESS;//接口返回预览图片的前缀
    /**
     * Written under "news_html_versation" only after an unzip succeeds, and compared with the
     * cached value in checkIsNeedUpadteZipFile.
     */
    private int SERVICE_ZIP_FILE_VERSATION;//服务器zip文件的版本号
    /**
     * Distinct what-codes for handler messages posted by the worker threads and upload callbacks.
     * DELETE_HTMLFILE_ERROR has no case in handleMessage and falls to default.
     */
    public final int UNZIP_SUCCEED = 0x0001;//文件解压完后的消息类型
    public final int DOWNLOAD_ZIPFILE_SUCCEED = 0x0002;//zip文件下载完成的消息
    public final int START_DOWNLOAD_ZIPFILE = 0x0003;
    public final int RESOURCE_INIT_ERROR = 0x0004;//资源初始化失败
    public final int DELETE_HTMLFILE_SUCCEED = 0x0005;//删除老版本的文件成功
    public final int DELETE_HTMLFILE_ERROR = 0x0006;//删除老版本的文件失败

    /**
     * True means no upload of that kind is pending. commitImgToQiniu sets a flag false when it
     * starts an upload, the matching callback sets it back, and the draft is only submitted when
     * both flags are true.
     */
    private boolean UPLOAD_IMG_COMPLETE = true;
    private boolean UPLOAD_VIDEO_COMPLETE = true;
    public final int UPLOAD_IMG_COMPLEATE = 0x0007;
    public final int UPLOAD_VIDEO_COMPLEATE = 0x0008;

    /**
     * Launch for editing an existing item. It also passes the id, the list position and the
     * background JSON that the edit payload and result need.
     */
    public static void launch(Activity activity, int position, String newsid, NewNewsEditModel newsDetailsmodel,
                              String contentHtml, String nickName, boolean isEditNews, int REQUESTCODE, String backgroundJsonStr) {
        Intent intent = new Intent(activity, NewsBlowerWebViewActivity.class);
        intent.putExtra("newsid", newsid);
        intent.putExtra("contentHtml", contentHtml);
        intent.putExtra("position", position);
        intent.putExtra("newsdatamodel", newsDetailsmodel);
        intent.putExtra("isEditNews", isEditNews);
        intent.putExtra("nickName", nickName);
        intent.putExtra("backgroundJsonStr", backgroundJsonStr);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * 新建页面跳转编辑咚帮预览页
     *
     * @param activity
     * @param newsDetailsmodel
     * @param contentHtml
     * @param nickName
     * @param isEditNews
     * @param REQUESTCODE
     */
    public static void launch(Activity activity, NewNewsEditModel newsDetailsmodel, String contentHtml, String nickName, boolean isEditNews,
                              int REQUESTCODE) {
        // newsid, position and backgroundJsonStr are not put here, so onCreate reads null and -1
        // and keeps backgroundJsonStr at "".
        Intent intent = new Intent(activity, NewsBlowerWebViewActivity.class);
        intent.putExtra("contentHtml", contentHtml);
        intent.putExtra("newsdatamodel", newsDetailsmodel);
        intent.putExtra("nickName", nickName);
        intent.putExtra("isEditNews", isEditNews);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // An app-specific folder under external storage; HTML_FILE_PATH points inside the
        // news_template subfolder of the unpacked zip.
        HTML_FOLDER_PATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/newsresource";
        HTML_FILE_PATH = HTML_FOLDER_PATH + "/news_template/news_template.html";
        contentHtml = getIntent().getStringExtra("contentHtml");
        newsid = getIntent().getStringExtra("newsid");
        nickName = getIntent().getStringExtra("nickName");
        // hasExtra keeps the "" default instead of overwriting it with null when the extra is
        // missing.
        if (getIntent().hasExtra("backgroundJsonStr")) {
            backgroundJsonStr = getIntent().getStringExtra("backgroundJsonStr");
        }
        position = getIntent().getIntExtra("position", -1);
        // May be null if the caller put no model. onPageFinished and the JS bridge check for that;
        // the publish path reads it directly.
        newsDetailsmodel = getIntent().getParcelableExtra("newsdatamodel");
        isEditNews = getIntent().getBooleanExtra("isEditNews", false);
        mWebView = findViewById(R.id.newsWebview);
        mProgress = findViewById(R.id.progressBar);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setSupportZoom(true);//是否支持放大、缩小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSaveFormData(true);//保存表单数据
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setDownloadListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting only exists from Lollipop on; here http resources are
            // allowed inside https pages.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Page script reaches NewsBlowerJsInterface under the global name newsjsinterface.
        mWebView.addJavascriptInterface(new NewsBlowerJsInterface(), "newsjsinterface");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and it is shown again as soon as a later load reports
                // less than 100.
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
        });

        String wait = getResources().getString(R.string.dialog_loading);
        // Asynchronous request; its reply is handled in onEventEnd under GET_DOWNLOAD_INFO, where
        // IMG_HOST_ADDRESS is set.
        pushEvent(new GetdownloadinfoController(), RenvivoMessage.GET_DOWNLOAD_INFO);
        previewUrl = UrlModule.getModuleDomain("KEY_H5") + "news/detail/?type=preview";
        try {
            // getGlobalizationUrl adjusts the URL for the current language; a failure is only
            // logged, so the activity still opens with an empty WebView.
            mWebView.loadUrl(MultiLanguageUtil.getGlobalizationUrl(previewUrl, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerIntenterBroadrecevicer();
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        // The network check comes first; isPublishing then drops repeated taps until the current
        // publish ends.
        if (NetWorkStateUtils.checkNetworkState(this)) {
            if (!isPublishing) {
                isPublishing = true;
                commitImgToQiniu();
            }
        } else {
            ToastUtils.showLongToastSafe(R.string.network_warning);
            isPublishing = false;
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views and dialogs posted from pool threads.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both upload messages lead to uploadDataToService, which re-checks both flags, so
                // the upload that finishes last is the one that submits the draft.
                case UPLOAD_IMG_COMPLEATE:
                    uploadDataToService();
                    break;

                case UPLOAD_VIDEO_COMPLEATE:
                    uploadDataToService();
                    break;

                case START_DOWNLOAD_ZIPFILE:
                    showWaitDialog(getString(R.string.news_blower_res_init), true);
                    break;

                // The worker puts the downloaded zip path in msg.obj; unpacking is handed back to
                // the pool so the main thread does not block.
                case DOWNLOAD_ZIPFILE_SUCCEED:
                    String zipFilePath = (String) msg.obj;
                    ThreadPoolManager.getInstance().execute(new UnZipFile(zipFilePath));
                    break;
                case UNZIP_SUCCEED:
                    //资源初始化完，将版本号到缓存到本地
                    mDataInitConfig.getSharedPreferences().edit()
                            .putInt("news_html_versation", SERVICE_ZIP_FILE_VERSATION)
                            .commit();
                    hideDialog();
                    // The template is loaded only if the unzip produced the expected file;
                    // otherwise the dialog closes and the WebView keeps its current page.
                    File file = new File(HTML_FILE_PATH);
                    if (file.exists()) {
                        try {
                            mWebView.loadUrl("file://" + HTML_FILE_PATH);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The delete step only leads to a download when an address is set; with an empty
                // address the chain stops here.
                case DELETE_HTMLFILE_SUCCEED:
                    if (!TextUtils.isEmpty(ZIP_FILE_DOWNLOAD_ADDRESS)) {
                        ThreadPoolManager.getInstance().execute(new DownloadZipFile());
                    }
                    break;
                // Posted by the download and unzip threads on any exception; the version is not
                // cached, so the next check treats the resource as outdated again.
                case RESOURCE_INIT_ERROR:
                    hideDialog();
                    RenvivoToast.showFailure(getString(R.string.news_blower_res_err));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检查是否需要更新ZIP文件，更新的话就重新下载ZIP文件
     *
     * @param SERVICE_ZIP_FILE_VERSATION
     */
    public void checkIsNeedUpadteZipFile(int SERVICE_ZIP_FILE_VERSATION) {
        // -1 means no template was ever installed, so it is downloaded directly. A newer server
        // version, for example cached 3 and server 4, deletes the old files first, which then
        // triggers a download. An equal or older version loads the cached file, or re-installs it
        // if the file is gone.
        int cacheZipFileVersation = mDataInitConfig.getSharedPreferences().getInt("news_html_versation", -1);
        if (cacheZipFileVersation == -1) {
            ThreadPoolManager.getInstance().execute(new DownloadZipFile());
        } else if (SERVICE_ZIP_FILE_VERSATION > cacheZipFileVersation) {
            ThreadPoolManager.getInstance().execute(new DeleteOldFile());
        } else {
            File file = new File(HTML_FILE_PATH);
            if (file.exists()) {
                try {
                    mWebView.loadUrl("file://" + HTML_FILE_PATH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ThreadPoolManager.getInstance().execute(new DeleteOldFile());
            }
        }
    }

    /**
     * Starts both uploads before either finishes; when neither kind has local files, it builds and
     * submits the payload at once.
     */
    private void commitImgToQiniu() {
        // Video upload runs first. Its list holds video and thumbnail pairs, and its result
        // arrives through UploadVideoCallback instead of this activity's callback.
        List<Object> list2 = getNeedCommitVideoList();
        if (list2 != null && list2.size() > 0) {
            UPLOAD_VIDEO_COMPLETE = false;
            UploadVideoCallback uploadCallback2 = new UploadVideoCallback();
            UpldoaVideoProgress uploadProgressCallback2 = new UpldoaVideoProgress();
            UploadImage uploadImage2 = new UploadImage(mDataInitConfig, uploadCallback2, 0L, uploadProgressCallback2);
            // 10000L is the same id onEventEnd later passes to DynamicUploadCacheDao to drop the
            // upload cache after a successful add.
            uploadImage2.setmId(10000L);
            uploadImage2.setSourceTag(1);
            uploadImage2.executeRun(list2, true);
            showWaitDialog(getString(R.string.resource_handler_ing), true);
        } else {
            UPLOAD_VIDEO_COMPLETE = true;
        }

        List<Object> list = getNeedCommitImgList();
        if (list != null && list.size() > 0) {
            UPLOAD_IMG_COMPLETE = false;
            UploadImage uploadImage = new UploadImage(mDataInitConfig, this);
            uploadImage.setmId(10000L);
            uploadImage.setSourceTag(1);
            uploadImage.executeRun(list, false);
            showWaitDialog(getString(R.string.resource_handler_ing), true);
        } else {
            UPLOAD_IMG_COMPLETE = true;
        }
        // Reached as true only when neither list had local files; otherwise the upload callbacks
        // finish the job through the handler.
        if (UPLOAD_IMG_COMPLETE && UPLOAD_VIDEO_COMPLETE) {
            List<EditModel> content = newsDetailsmodel.getContent();
            // Every non-empty image path is taken as is, in content order, because toHtml reads
            // picList by counting the sections that have an image.
            needUploadImg.clear();
            for (int index = 0; index < content.size(); index++) {
                EditModel editModel = content.get(index);
                if (!TextUtils.isEmpty(editModel.getPath())) {
                    needUploadImg.add(editModel.getPath());
                }
            }

            // Video paths here are all http ones, since any local one would have started an upload
            // above; toHtml writes http videos from the model, not from this list.
            for (int index = 0; index < content.size(); index++) {
                EditModel editModel = content.get(index);
                if (!TextUtils.isEmpty(editModel.getVideoPath())) {
                    needUploadVideo.add(editModel.getVideoPath());
                }
            }
            String webContentString = toHtml(needUploadImg, needUploadVideo);
            String params = getCommitNewsParams(webContentString);
            // getCommitNewsParams returns null when building or encoding the JSON throws; the
            // publish is abandoned so the user can try again.
            if (params == null) {
                isPublishing = false;
                hideDialog();
                return;
            }
            String wait = getResources().getString(R.string.dialog_loading);
            if (isEditNews) {
                showWaitDialog(wait, true);
                // The wait dialog is shown here, so the request itself is sent without one;
                // onEventEnd hides the dialog when the reply comes.
                pushEventNoDialog(new NewsVersionNewsController(), RenvivoMessage.NEW_VERSITION_EDITNEWS, new Object[]{params});
            } else {
                showWaitDialog(wait, true);
                pushEventNoDialog(new NewsVersionNewsController(), RenvivoMessage.NEW_VERSITION_ADDNEWS, new Object[]{params});
            }
        }
    }

    @Override
    public void uploadSuccessCallback(List<String> keys) {
        hideDialog();
        needUploadImg.clear();
        for (String str : keys) {
            needUploadImg.add(IMG_HOST_ADDRESS + str);
        }
        UPLOAD_IMG_COMPLETE = true;
        Message it = Message.obtain();
        it.what = UPLOAD_IMG_COMPLEATE;
        handler.sendMessage(it);
    }


    /**
     * Only videos whose path does not start with http are queued, each as its path followed by its
     * thumbnail, so the keys come back in the pairs toHtml reads two at a time.
     */
    private List<Object> getNeedCommitVideoList() {
        List<Object> fileList = new ArrayList<>();
        List<EditModel> content = newsDetailsmodel.getContent();
        for (int index = 0; index < content.size(); index++) {
            EditModel editModel = content.get(index);
            String videoPath = editModel.getVideoPath();
            String videoThumbnail = editModel.getVideoThumbnail();
            if (!TextUtils.isEmpty(videoPath) && !videoPath.startsWith("http")) {
                fileList.add(videoPath);
                fileList.add(videoThumbnail);
            }
        }
        return fileList;
    }

    /**
     * Local image paths are queued in content order and a local cover last; both branches apply
     * the same filter. getCommitNewsParams depends on the cover being the final entry.
     */
    private List<Object> getNeedCommitImgList() {
        List<Object> files = new ArrayList<>();
        if (!isEditNews) {
            List<EditModel> content1 = newsDetailsmodel.getContent();
            for (int index = 0; index < content1.size(); index++) {
                EditModel editModel = content1.get(index);
                String path = editModel.getPath();
                if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                    files.add(path);
                }
            }
            if (!TextUtils.isEmpty(newsDetailsmodel.getCover()) && !newsDetailsmodel.getCover().startsWith("http")) {
                files.add(newsDetailsmodel.getCover());
            }
        } else {
            List<EditModel> content = newsDetailsmodel.getContent();
            for (int index = 0; index < content.size(); index++) {
                EditModel editModel = content.get(index);
                String path = editModel.getPath();
                if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                    files.add(path);
                }
            }
            if (!TextUtils.isEmpty(newsDetailsmodel.getCover()) && !newsDetailsmodel.getCover().startsWith("http")) {
                files.add(newsDetailsmodel.getCover());
            }
        }
        return files;
    }

    /**
     * Builds the add or edit payload and returns it URL-encoded as UTF-8, or null on any
     * exception. Among other fields, it derives "cover" by keeping only the text after the first
     * ".com/" in a URL.
     */
    public String getCommitNewsParams(String webContent) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("title", newsDetailsmodel.getTitle());
            // 判断更换封面的情况
            if (TextUtils.isEmpty(newsDetailsmodel.getCover())) {
                List<EditModel> content = newsDetailsmodel.getContent();
                if (content != null) {
                    for (int i = 0; i < content.size(); i++) {
                        EditModel editModel = content.get(i);
                        if (TextUtils.isEmpty(editModel.getPath())) {
                            continue;
                        } else {
                            if (editModel.getPath().startsWith("http")) {
                                int index = editModel.getPath().indexOf(".com/");
                                if (index >= 0) {
                                    jo.put("cover", editModel.getPath().substring(index + ".com/".length()));
                                }
                                break;
                            } else {
                                if (needUploadImg.size() > 0) {
                                    String str = needUploadImg.get(0);
                                    if (str.startsWith("http")) {
                                        int index = str.indexOf(".com/");
                                        if (index >= 0) {
                                            jo.put("cover", str.substring(index + ".com/".length()));
                                            break;
                                        } else {
                                            jo.put("cover", "");
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                } else {
                                    jo.put("cover", "");
                                    break;
                                }
                            }

                        }
                    }
                }
            } else {
                if (newsDetailsmodel.getCover().startsWith("http")) {
                    int index = newsDetailsmodel.getCover().indexOf(".com/");
                    if (index >= 0) {
                        jo.put("cover", newsDetailsmodel.getCover().substring(index + ".com/".length()));
                    }
                } else {
                    // A local cover was queued last in getNeedCommitImgList, so the last uploaded
                    // URL is taken as its address; this relies on the keys coming back in queue
                    // order.
                    String str = needUploadImg.get(needUploadImg.size() - 1);
                    int index = str.indexOf(".com/");
                    if (index >= 0) {
                        jo.put("cover", str.substring(index + ".com/".length()));
                    }
                }
            }
            jo.put("webcontent", webContent);
            jo.put("version", 1);
            jo.put("display_mode", newsDetailsmodel.getDisplayMode());
            // The template id goes out as a string, from the value getModelId may have set through
            // the JS bridge.
            if (TextUtils.isEmpty("" + newsDetailsmodel.getNewsModelId())) {
                jo.put("templateid", "1");
            } else {
                jo.put("templateid", String.valueOf(newsDetailsmodel.getNewsModelId()));
            }

            // Only an edit carries "id"; a new item gets no id in the payload.
            if (isEditNews) {
                jo.put("id", newsid);
            }

            // With a group id, music is sent as "groupId,id", for example "7,42"; otherwise only
            // the id is sent.
            if (newsDetailsmodel.getSelectMusic() != null) {
                if (TextUtils.isEmpty(newsDetailsmodel.getSelectMusic().getGroupId())) {
                    jo.put("music", newsDetailsmodel.getSelectMusic().getId());
                } else {
                    jo.put("music", newsDetailsmodel.getSelectMusic().getGroupId() + "," + newsDetailsmodel.getSelectMusic().getId());
                }
            }

            // The vote is sent as a nested object, with type turned into a string and each option
            // wrapped as {"text": option}.
            if (newsDetailsmodel.getVoteModel() != null) {
                JSONObject jo2 = new JSONObject();
                jo2.put("title", newsDetailsmodel.getVoteModel().getTitle());
                jo2.put("endtime", newsDetailsmodel.getVoteModel().getEndTime());
                jo2.put("type", newsDetailsmodel.getVoteModel().getType() + "");
                JSONArray ja = new JSONArray();
                for (String str : newsDetailsmodel.getVoteModel().getItems()) {
                    JSONObject jo3 = new JSONObject();
                    jo3.put("text", str);
                    ja.put(jo3);
                }
                jo2.put("option", ja);
                jo.put("vote", jo2);
            }
            String paramsString = jo.toString();
            // The whole JSON text is percent-encoded, so the controller receives a single encoded
            // parameter string.
            return URLEncoder.encode(paramsString, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Renders each content entry as a renvivo_news_section div holding an optional image, an
     * optional video and optional text. Uploaded URLs are matched to entries by running counters;
     * any exception yields "".
     */
    private String toHtml(List<String> picList, List<String> videoList) {
        try {
            List<EditModel> content = newsDetailsmodel.getContent();
            // In new mode every section with an image takes the next picList entry. In edit mode
            // http images are written from the model and only local ones use picList.
            if (!isEditNews) {
                String webContentString;
                int index1 = 0;
                int index2 = 0;
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < content.size(); index++) {
                    EditModel editModel = content.get(index);
                    sb.append("<div  class=\"renvivo_news_section\">");
                    // 构建图片
                    if (!TextUtils.isEmpty(editModel.getPath())) {
                        sb.append("<p>");
                        sb.append("<img  id=\"renvivo_news_picture_browsing_id\" src=\"");
                        // If the list is shorter than the number of image sections, the src is
                        // left empty instead of throwing.
                        sb.append(picList.size() > index1 ? picList.get(index1) : "");
                        sb.append("\" width=\"100%\" />");
                        sb.append("</p>");
                        index1++;
                    }
                    // A video already on a server is written with its own URL and thumbnail as
                    // poster.
                    if (!TextUtils.isEmpty(editModel.getVideoPath()) && editModel.getVideoPath().startsWith("http")) {
                        sb.append("<p>");
                        sb.append("<video  id=\"renvivo_news_video_id\"  width=\"100%\" height=\"100%\"  src= \"");
                        sb.append(editModel.getVideoPath());
                        sb.append("\"  controls=\"controls\"");
                        sb.append("poster=\"");
                        sb.append(editModel.getVideoThumbnail());
                        sb.append("\">");
                        sb.append("</video>");
                        sb.append("</p>");
                    } else if (!TextUtils.isEmpty(editModel.getVideoPath()) && !editModel.getVideoPath().startsWith("http")) {
                        // A local video takes two entries from videoList, the uploaded video and
                        // then its poster. With keys v1,t1,v2,t2 the first local video gets v1 and
                        // t1, index2 becomes 2, and the next one gets v2 and t2.
                        String videoPath = "";
                        if (videoList.size() > index2) {
                            videoPath = videoList.get(index2);
                            index2++;
                        }
                        String poster = "";
                        if (videoList.size() > index2) {
                            poster = videoList.get(index2);
                            index2++;
                        }
                        sb.append("<p>");
                        sb.append("<video  id=\"renvivo_news_video_id\"  width=\"100%\" height=\"100%\"  src= \"");
                        sb.append(videoPath);
                        sb.append("\"  controls=\"controls\"");
                        sb.append("poster=\"");
                        sb.append(poster);
                        sb.append("\">");
                        sb.append("</video>");
                        sb.append("</p>");
                    }
                    // 构建文字
                    if (editModel.getText() != null && !TextUtils.isEmpty(editModel.getText())) {
                        sb.append("<div id=\"renvivo_news_txt_id\">");
                        sb.append("<p>");
                        sb.append(editModel.getText().toString());
                        sb.append("</p>");
                        sb.append("</div>");
                    }
                    sb.append("</div>");
                }
                webContentString = sb.toString();
                return webContentString;
            } else {
                StringBuffer sb3 = new StringBuffer();
                int PIC_INDEX = 0;
                int VIDEO_INDEX = 0;
                for (int i = 0; i < content.size(); i++) {
                    EditModel editModel = content.get(i);
                    sb3.append("<div  class=\"renvivo_news_section\">");
                    if (!TextUtils.isEmpty(editModel.getPath())) {
                        if (!editModel.getPath().startsWith("http")) {
                            sb3.append("<p>");
                            sb3.append("<img  id=\"renvivo_news_picture_browsing_id\" src=\"");
                            sb3.append(picList.size() > PIC_INDEX ? picList.get(PIC_INDEX) : "");
                            sb3.append("\" width=\"100%\" />");
                            sb3.append("</p>");
                            PIC_INDEX = PIC_INDEX + 1;
                        } else {
                            sb3.append("<p>");
                            sb3.append("<img  id=\"renvivo_news_picture_browsing_id\" src=\"");
                            sb3.append(editModel.getPath());
                            sb3.append("\" width=\"100%\" />");
                            sb3.append("</p>");
                        }
                    }

                    if (!TextUtils.isEmpty(editModel.getVideoPath())) {
                        // Same pairing as new mode: VIDEO_INDEX moves two steps per local video,
                        // one for the URL and one for the poster.
                        if (!editModel.getVideoPath().startsWith("http")) {
                            if (!TextUtils.isEmpty(editModel.getVideoPath())) {
                                String url = "";
                                if (videoList.size() > VIDEO_INDEX) {
                                    url = videoList.get(VIDEO_INDEX);
                                    VIDEO_INDEX++;
                                }
                                String icon = "";
                                if (videoList.size() > VIDEO_INDEX) {
                                    icon = videoList.get(VIDEO_INDEX);
                                    VIDEO_INDEX++;
                                }
                                sb3.append("<p  >");
                                sb3.append("<video  id=\"renvivo_news_video_id\"  width=\"100%\" height=\"100%\"  src= \"");
                                sb3.append(url);
                                sb3.append("\"  controls=\"controls\"");
                                sb3.append("poster=\"");
                                sb3.append(icon);
                                sb3.append("\">");
                                sb3.append("</video>");
                                sb3.append("</p>");
                            }
                        } else {
                            if (!TextUtils.isEmpty(editModel.getVideoPath())) {
                                sb3.append("<p>");
                                sb3.append("<video id=\"renvivo_news_video_id\" width=\"100%\" height=\"100%\"  src= \"");
                                sb3.append(editModel.getVideoPath());
                                sb3.append("\"  controls=\"controls\"");
                                sb3.append("poster=\"");
                                sb3.append(editModel.getVideoThumbnail());
                                sb3.append("\">");
                                sb3.append("</video>");
                                sb3.append("</p>");
                            }
                        }
                    }

                    if (editModel.getText() != null && !TextUtils.isEmpty(editModel.getText())) {
                        sb3.append("<div  id=\"renvivo_news_txt_id\">");
                        sb3.append("<p>");
                        sb3.append(editModel.getText().toString());
                        sb3.append("</p>");
                        sb3.append("</div>");
                    }
                    sb3.append("</div>");
                }
                return sb3.toString();
            }
        } catch (Exception e) {
            hideDialog();
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * webViewClient
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        /**
         * 防止加载网页时调起系统浏览器
         * */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // mailto, geo and tel links are handed to another app through ACTION_VIEW; a missing
            // handler is caught and the WebView does not load them.
            if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // The session cookie is only set for URLs on the preview host.
            if (isPreviewHost(url)) {
                synCookies(url, false);
            }
            // Every other URL is reloaded in this WebView after language adjustment; returning
            // true stops the default loading of the raw URL.
            mWebView.loadUrl(MultiLanguageUtil.getGlobalizationUrl(url, true));
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs only when the finished URL is exactly previewUrl.
            if (url.equals(previewUrl)) {
                String newsHtmlContent =
                        CalendarUtil.getTimeFormat(System.currentTimeMillis());
                if (newsDetailsmodel != null) {
                    String musicUrl = "";
                    String musicName = "";
                    if (newsDetailsmodel.getSelectMusic() != null) {
                        musicUrl = newsDetailsmodel.getSelectMusic().getUrl();
                        musicName = newsDetailsmodel.getSelectMusic().getName();
                    }
                    String voteInfo = "";
                    if (newsDetailsmodel.getVoteModel() != null) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("title", newsDetailsmodel.getVoteModel().getTitle());
                            json.put("endtime", newsDetailsmodel.getVoteModel().getEndTime());
                            json.put("type", newsDetailsmodel.getVoteModel().getType() + "");

                            JSONArray jsonArray = new JSONArray();
                            for (String str : newsDetailsmodel.getVoteModel().getItems()) {
                                JSONObject jo3 = new JSONObject();
                                jo3.put("text", str);
                                jsonArray.put(jo3);
                            }
                            json.put("option", jsonArray);
                            voteInfo = json.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // After a zoom change, focus is requested again so the page keeps receiving touch and
            // key input.
            mWebView.requestFocus();
            mWebView.requestFocusFromTouch();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load, so the page does not load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }
    };

    @Override
    protected void onLeftTitleClick(View v) {
        // Steps back through WebView history first and leaves the activity only when there is
        // none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化Activity的属性值
     *
     * @param ty 属性数据对象
     */
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute ty) {
        ty.isTitleLeftButton = true;
        // The right title button is the publish button handled in onRightTitleClick.
        ty.isTitleRightButton = true;
        ty.titleRightText = getString(R.string.title_new_notice_preview_publish);
        ty.titleContentText = getString(R.string.title_new_notice_preview);
    }

    private boolean isPreviewHost(String url) {
        if (url == null || previewUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String previewHost = Uri.parse(previewUrl).getHost();
        return host != null && previewHost != null && host.equalsIgnoreCase(previewHost);
    }

    /**
     * 同步cookie
     *
     * @param url
     * @param append true表示先清除session cookie
     */
    public void synCookies(String url, boolean append) {
        // Sets PHPSESSID from the stored session so the page runs in the user's session. Callers
        // passing false keep existing session cookies.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 需要时清除session cookie
        if (append) {
            cookieManager.removeSessionCookie();
        }
        String phpSESSIONID = "PHPSESSID=" + mDataInitConfig.getSession();
        cookieManager.setCookie(url, phpSESSIONID);
        //同步到cookies
        CookieSyncManager.getInstance().sync();
    }


    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before it is stopped and destroyed, and the
        // field is nulled so later calls cannot reach the destroyed view.
        super.onDestroy();
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pairs with registerIntenterBroadrecevicer in onCreate.
        unregisterReceiver(intenterBoradreceiver);
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // Download links are handed to another app through ACTION_VIEW instead of being saved
        // here.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected void onEventEnd(int eventid, int resultCode, String errorMsg) {
        super.onEventEnd(eventid, resultCode, errorMsg);
        // The dialog is hidden for every finished event; on success (resultCode 0) errorMsg
        // carries the reply as a JSON array whose first object holds the data.
        hideDialog();
        switch (eventid) {
            case RenvivoMessage.GET_DOWNLOAD_INFO:
                // A failed or unparsable reply leaves IMG_HOST_ADDRESS null.
                if (resultCode == 0) {
                    try {
                        JSONArray ja = new JSONArray(errorMsg);
                        JSONObject jo = ja.getJSONObject(0);
                        IMG_HOST_ADDRESS = jo.getString("prefix");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case RenvivoMessage.NEW_VERSITION_ADDNEWS:
                isPublishing = false;
                if (resultCode == 0) {
                    DynamicUploadCacheDao.deleteDynamicCacheByDynamicId(10000L);//发布成功后，删除缓存记录
                    try {
                        JSONArray ja = new JSONArray(errorMsg);
                        JSONObject jo = ja.getJSONObject(0);
                        // A missing audittype counts as 0. Type 1 for a user who is not a director
                        // shows the waiting-for-audit toast; every other case shows plain success.
                        int auditStatus = jo.has("audittype") ? jo.getInt("audittype") : 0;
                        if (auditStatus == 1 && !mDataInitConfig.isDirector()) {
                            RenvivoToast.show(getString(R.string.new_notice_publish_s), getString(R.string.news_blower_wait_audit), R.drawable.toast_y);
                        } else {
                            RenvivoToast.show(getString(R.string.new_notice_publish_s));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Other screens are told to clear their news cache, and the caller gets
                    // isfinsh=true before the activity closes.
                    EventBus.getDefault().post(new ClearNewsCacheEvent());
                    Intent it = new Intent();
                    it.putExtra("isfinsh", true);
                    setResult(RESULT_OK, it);
                    finish();
                }
                break;

            case RenvivoMessage.NEW_VERSITION_EDITNEWS:
                // isPublishing is cleared whatever the result, so a failed edit can be sent again.
                isPublishing = false;
                if (resultCode == 0) {
                    parseNewsEditData(errorMsg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The success toast shows first. Then id, title, cover, createuserid and createdate are read
     * with getString, which throws if any is missing; in that case the catch leaves the activity
     * open with no result set.
     */
    private void parseNewsEditData(String errorMsg) {
        RenvivoToast.show(getString(R.string.new_blower_edit_s));
        try {
            NewsDataItem mItemData = new NewsDataItem();
            JSONArray ja = new JSONArray(errorMsg);
            JSONObject jo = ja.getJSONObject(0);
            mItemData.setId(jo.getString("id"));
            mItemData.setTitle(jo.getString("title"));
            if (jo.has("name") && !jo.isNull("name")) {
                mItemData.setName(jo.getString("name"));
            }
            if (jo.has("unread") && !jo.isNull("unread")) {
                mItemData.setUnread(jo.getString("unread"));
            }
            if (jo.has("version") && !jo.isNull("version")) {
                mItemData.setVersion(jo.getInt("version"));
            }
            // The cover is always a string, never null, in the returned item.
            mItemData.setCover(TextUtils.isEmpty(jo.getString("cover")) ? "" : jo.getString("cover"));
            mItemData.setCreateuserid(jo.getString("createuserid"));
            if (jo.has("isnew") && !jo.isNull("isnew")) {
                mItemData.setIsnew(jo.getString("isnew"));
            }
            mItemData.setCreatedate(jo.getString("createdate"));
            if (jo.has("content") && !jo.isNull("content")) {
                mItemData.setContent(jo.getString("content"));
            }
            if (jo.has("webcontent") && !jo.isNull("webcontent")) {
                mItemData.setWebcontent(jo.getString("webcontent"));
            }
            mItemData.setAvatarurl((jo.has("avatarurl") && !jo.isNull("avatarurl")) ? jo.getString("avatarurl") : "");
            mItemData.setShareUrl((jo.has("shareurl") && !jo.isNull("shareurl")) ? jo.getString("shareurl") : "");
            mItemData.setUrl((jo.has("url") && !jo.isNull("url")) ? jo.getString("url") : "");
            Intent it = new Intent();
            // position and action "replace" tell the caller which list row to swap for the
            // returned item.
            it.putExtra("position", position);
            it.putExtra("data", mItemData);
            it.putExtra("action", "replace");
            it.putExtra("isfinsh", true);
            setResult(RESULT_OK, it);
            EventBus.getDefault().post(new EditNewsUpdateListEvent());
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJetEvent(JetPlayer arg0, short arg1, byte arg2, byte arg3, byte arg4, byte arg5) {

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

    /**
     * Runs on the pool thread, unpacks the downloaded zip into the news resource folder, deletes
     * the zip and reports to the handler.
     */
    class UnZipFile extends Thread {
        private String zipFilePath;

        public UnZipFile(String zipFilePath) {
            this.zipFilePath = zipFilePath;
        }

        @Override
        public void run() {
            super.run();

            try {
                String tagerFilePath = "/Android/data/" + getPackageName() + "/newsresource";
                File targerFilePathDir = new File(Environment.getExternalStorageDirectory().getPath() + tagerFilePath);
                if (!targerFilePathDir.exists()) {
                    targerFilePathDir.mkdirs();
                }
                String targerPath = "/Android/data/" + getPackageName() + "/newsresource";
                File path = new File(Environment.getExternalStorageDirectory().getPath() + targerPath);
                if (!targerFilePathDir.exists()) {
                    targerFilePathDir.mkdirs();
                }
                // Unpacks into the same folder HTML_FOLDER_PATH names, so the template appears at
                // HTML_FILE_PATH.
                ZipUtils.unzipFile(zipFilePath, path.getAbsolutePath());
                File zipFile = new File(zipFilePath);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                handler.sendEmptyMessage(UNZIP_SUCCEED);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, whether unpacking or deleting, takes the RESOURCE_INIT_ERROR path,
                // and the version is not cached.
                handler.sendEmptyMessage(RESOURCE_INIT_ERROR);
            }
        }
    }

    /**
     * Downloads the template zip from ZIP_FILE_DOWNLOAD_ADDRESS into the resource folder on a pool
     * thread, then posts its path to the handler.
     */
    class DownloadZipFile extends Thread {
        private InputStream is;
        private FileOutputStream fos;

        @Override
        public void run() {
            super.run();
            try {
                // Only runs when external storage is mounted; otherwise no message is posted at
                // all.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Posted first so the handler shows the wait dialog on the main thread while
                    // the download runs.
                    handler.sendEmptyMessage(START_DOWNLOAD_ZIPFILE);
                    String targerPath = "/Android/data/" + getPackageName() + "/newsresource";
                    File path = new File(Environment.getExternalStorageDirectory().getPath() + targerPath);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    URL url = new URL(ZIP_FILE_DOWNLOAD_ADDRESS);
                    HttpURLConnection httpConnection;
                    // https connections use the socket factory of the SSLContext from
                    // SSLContextEx; plain http opens a normal connection.
                    if (url.getProtocol().toLowerCase().contains("https")) {
                        httpConnection = (HttpsURLConnection) url.openConnection();
                        SSLContext sslContext = SSLContextEx.getSSlContext();
                        ((HttpsURLConnection) httpConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                    } else {
                        //如果不是https，打开http通道
                        httpConnection = (HttpURLConnection) url.openConnection();
                    }
                    httpConnection.connect();
                    int fileLength = httpConnection.getContentLength();
                    is = httpConnection.getInputStream();
                    String fileName = "newshtml.zip";
                    // Only runs when fileName is blank. It walks the header fields by index until
                    // a null value and takes the lowercased text after filename= from a
                    // Content-Disposition header.
                    if ("".equals(fileName.trim())) {
                        for (int i = 0; ; i++) {
                            String mine = httpConnection.getHeaderField(i);
                            if (mine == null) break;
                            if ("content-disposition".equals(httpConnection.getHeaderFieldKey(i).toLowerCase())) {
                                Matcher m = Pattern.compile(".*filename=(.*)").matcher(mine.toLowerCase());
                                if (m.find())
                                    fileName = m.group(1);
                            }
                        }
                    }
                    File file = new File(path, fileName);
                    String zipFilePath = file.getAbsolutePath();
                    fos = new FileOutputStream(zipFilePath);
                    int len;
                    byte[] buffer = new byte[1024];
                    // Copies the body in 1024-byte chunks until read returns -1.
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    // The zip path travels in msg.obj to the DOWNLOAD_ZIPFILE_SUCCEED case, which
                    // starts UnZipFile.
                    Message msg = handler.obtainMessage();
                    msg.obj = zipFilePath;
                    msg.what = DOWNLOAD_ZIPFILE_SUCCEED;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(RESOURCE_INIT_ERROR);
            } finally {
                // Both streams are closed on success and on failure; a close error is only logged.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Clears the resource folder, or creates it when missing, then posts DELETE_HTMLFILE_SUCCEED,
     * which starts a download when an address is set.
     */
    class DeleteOldFile extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                File file = new File(HTML_FOLDER_PATH);
                if (file.exists()) {
                    FileUtils.deleteFolderFile(file.getAbsolutePath(), false);
                } else {
                    file.mkdirs();
                }
                handler.sendEmptyMessage(DELETE_HTMLFILE_SUCCEED);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(DELETE_HTMLFILE_ERROR);
            }
        }
    }

    /**
     * 咚帮script代码中的接口
     *
     */
    public class NewsBlowerJsInterface {
        /**
         * Last template id reported by page script; the draft model receives the same value when
         * it is not null.
         */
        public int newsModelId;

        @JavascriptInterface
        public String getNewsContet() {
            try {
                JSONObject jo = new JSONObject();
                jo.put("title", newsDetailsmodel.getTitle());
                String newsHtmlContent =
                        CalendarUtil.getTimeFormat(System.currentTimeMillis());
                jo.put("time", newsHtmlContent);
                // Display mode 1 shows the user's nickname as author; any other mode shows the
                // current school name.
                if (newsDetailsmodel.getDisplayMode() == 1) {
                    jo.put("nickName", nickName);
                } else {
                    jo.put("nickName", mDataInitConfig.getCurrentSchoolName());
                }
                jo.put("newsModelId", newsDetailsmodel != null ? String.valueOf(newsDetailsmodel.getNewsModelId()) : "");
                jo.put("content", contentHtml);
                String musicUrl = "";
                String musicName = "";
                String voteInfo = "";
                if (newsDetailsmodel != null) {
                    if (newsDetailsmodel.getSelectMusic() != null) {
                        musicUrl = newsDetailsmodel.getSelectMusic().getUrl();
                        musicName = newsDetailsmodel.getSelectMusic().getName();
                    }
                    if (newsDetailsmodel.getVoteModel() != null) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("title", newsDetailsmodel.getVoteModel().getTitle());
                            json.put("endtime", newsDetailsmodel.getVoteModel().getEndTime());
                            json.put("type", newsDetailsmodel.getVoteModel().getType() + "");

                            JSONArray jsonArray = new JSONArray();
                            for (String str : newsDetailsmodel.getVoteModel().getItems()) {
                                JSONObject jo3 = new JSONObject();
                                jo3.put("text", str);
                                jsonArray.put(jo3);
                            }
                            json.put("option", jsonArray);
                            voteInfo = json.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                jo.put("musicUrl", musicUrl);
                jo.put("background", backgroundJsonStr);
                jo.put("musicName", musicName);
                jo.put("voteInfo", voteInfo);
                return jo.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * js选择模板返回时主动调用的方法
         *
         * @param modelId
         */
        @JavascriptInterface
        public void getModelId(int modelId) {
            // Called by page script when a template is chosen; writing the id into the draft makes
            // the next payload carry it as templateid. A UMeng event records the choice.
            this.newsModelId = modelId;
            if (newsDetailsmodel != null) {
                newsDetailsmodel.setNewsModelId(modelId);
            }
            UMengUtils.pushEvent("e_edit_news_select_template", String.valueOf(modelId));
        }

    }

    /**
     * Progress and completion reports from the video upload are ignored; the video result arrives
     * through UploadVideoCallback.
     */
    class UpldoaVideoProgress implements UploadImage.UploadProgressCallback {

        @Override
        public void progress(long progressId, double percent) {
        }

        @Override
        public void complete(long progressId, PublishUpdateFile result) {
        }
    }

    class UploadVideoCallback implements UploadImage.UploadCallbackForCode {
        @Override
        public void uploadSuccessCallback(List<String> keys, long id) {
            hideDialog();
            // The list is rebuilt from host-prefixed keys, kept in the video-then-poster order
            // that toHtml reads in pairs.
            if (keys != null) {
                needUploadVideo.clear();
                for (String key : keys) {
                    needUploadVideo.add(IMG_HOST_ADDRESS + key);
                }
                UPLOAD_VIDEO_COMPLETE = true;
                Message it = Message.obtain();
                it.what = UPLOAD_VIDEO_COMPLEATE;
                handler.sendMessage(it);
            }
        }
    }

    /**
     * Runs on the main thread from the handler. It submits only when both uploads are done, so an
     * earlier upload message does nothing while the other upload is still pending.
     */
    private void uploadDataToService() {
        if (UPLOAD_IMG_COMPLETE && UPLOAD_VIDEO_COMPLETE) {
            String webContentString = toHtml(needUploadImg, needUploadVideo);
            String params = getCommitNewsParams(webContentString);
            if (params == null) {
                isPublishing = false;
                hideDialog();
                return;
            }
            String wait = getResources().getString(R.string.dialog_loading);
            if (isEditNews) {
                showWaitDialog(wait, true);
                pushEventNoDialog(new NewsVersionNewsController(), RenvivoMessage.NEW_VERSITION_EDITNEWS, new Object[]{params});
            } else {
                showWaitDialog(wait, true);
                pushEventNoDialog(new NewsVersionNewsController(), RenvivoMessage.NEW_VERSITION_ADDNEWS, new Object[]{params});
            }
        }
    }

    /**
     * 监听网络状态变化的广播
     *
     */
    public class IntenterBoradCastReceiver extends BroadcastReceiver {

        private NetworkInfo netInfo;//用NetworkInfo对网络进行判断

        private ConnectivityManager mConnectivityManager;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                mConnectivityManager = (ConnectivityManager)
                        getSystemService(CONNECTIVITY_SERVICE);
                if (mConnectivityManager != null) {
                    netInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (netInfo == null || !netInfo.isAvailable()) {
                        isPublishing = false;
                        hideDialog();
                    }
                }
            }
        }
    }

    private void registerIntenterBroadrecevicer() {
        // Listens only for CONNECTIVITY_CHANGE; the receiver is stored so onDestroy can unregister
        // it.
        intenterBoradreceiver = new IntenterBoradCastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(intenterBoradreceiver, mFilter);
    }

    private void playAudio() {
    }

    private void pausePlayAudio() {
    }
}
