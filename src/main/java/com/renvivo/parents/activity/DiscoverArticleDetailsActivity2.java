/*
 * Shows one content item chosen by the "contentUuid" intent extra and awards flower points for
 * consuming it. onCreate builds the views, configures the WebView and requests the detail;
 * onEventEnd parses the reply and picks one of three layouts by type: HTML article, video with an
 * HTML intro, or audio with an HTML intro. Reward requests are not sent directly: they go through
 * MyHandler as delayed messages 1 (read), 2 (video) and 3 (audio), and their replies come back to
 * onEventEnd. Like and favourite taps send a request first; the icon's selected state flips only
 * when a successful reply arrives. A native ad may also be loaded into flAdView.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.DiscoverArticleLinkController;
import com.renvivo.parents.controller.GetDiscoverArticleDetailController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.data.DisconverMusicPlayDetailModel2;
import com.renvivo.parents.utils.AppSkipUtils;
import com.renvivo.parents.utils.AppletJumpUtils;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.DiscoverPlayCountUploadUtils;
import com.renvivo.parents.utils.HtmlUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.WebViewUtils;
import com.renvivo.parents.utils.ad.AdControlUtils;
import com.renvivo.parents.utils.ad.AdPreloadUtils;
import com.renvivo.parents.utils.adutils.AdLoadUtils;
import com.renvivo.parents.utils.adutils.callback.InformationFlowCallback;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.ScrollBottomScrollView;
import com.renvivo.parents.view.customVideo.CustomizeDiscoverGSYAudioPlayer;
import com.renvivo.parents.view.customVideo.CustomizeDiscoverGSYVideoPlayer;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.renvivo.parents.http.RenvivoMessage;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both BaseActivity callbacks (onEventEnd, initActivityAttribute) and the three implemented
 * listeners route through this one class, so shared fields such as hander and
 * discoverMusicPlayDetailModel are read from UI callbacks, web callbacks and handler messages
 * alike.
 */
public class DiscoverArticleDetailsActivity2 extends BaseActivity implements DownloadListener, View.OnClickListener , ScrollBottomScrollView.OnScrollBottomListener {

    private TextView tvTitle, tvAuthorName, tvAuthorCreateTime, tvReadCount, linkCount;
    private ScrollBottomScrollView scrollBottomScrollView;
    private ImageView ivAuthorAvatar, ivCopyright, ivMultimediaBg, ivMultimediaTag, ivZan;
    private ImageView ivCollection;
    private RelativeLayout rlMultimediaCover, rlVideoRoot, rlAudioRoot;
    private LinearLayout llBuy, rootView;
    private OrientationUtils orientationUtils;
    private CustomizeDiscoverGSYVideoPlayer caVideoPlay;
    private CustomizeDiscoverGSYAudioPlayer caAudioPlay;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private WebView webView;
    /**
     * Stays null until the first successful detail reply, which is why the click and like handlers
     * check it before use.
     */
    private DisconverMusicPlayDetailModel2 discoverMusicPlayDetailModel;
    private String contentUUid = "";
    /**
     * Detail type from the last reply: 1 article, 2 video, 3 audio. scrollToBottom only schedules
     * a read reward when it is 1.
     */
    private int currentDetailsType = 1;
    /**
     * One-shot flag for the read reward. It is set when an article loads and cleared by whichever
     * fires first, calcIsSlideBottom or scrollToBottom, so only one read reward message is queued
     * per load.
     */
    private boolean isNeedAddPoint = false;
    /**
     * Set in the player's onPrepared callback, so onDestroy releases the video player only if
     * playback actually got that far.
     */
    private boolean isPlayVideo;
    private boolean isPlayAudio;

    private FrameLayout flAdView;

    /**
     * The shared AudioPlay singleton is paused before anything else so its audio does not run
     * alongside this page's player. The handler is assigned after initView has already issued the
     * detail request. onEventEnd, scrollToBottom and calcIsSlideBottom all use that handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_article_details);
        forciblyCloseSerialAudio();
        initView();
        // 请求广告
        requestAd();

        hander = new MyHandler(this);
    }

    /**
     * 强制关闭连载
     */
    private void forciblyCloseSerialAudio() {
        AudioPlay.getInstance().pause();
    }

    /**
     * Reads the content id first, because requestData at the end sends it as the request
     * parameter. Views are bound and click listeners attached before the request goes out.
     */
    private void initView() {
        contentUUid = getIntent().getStringExtra("contentUuid");
        scrollBottomScrollView = findViewById(R.id.scrollBottomScrollview);
        scrollBottomScrollView.onScrollViewScrollToBottom(this);
        rootView = findViewById(R.id.rootView);
        tvTitle = findViewById(R.id.tv_title);
        ivAuthorAvatar = findViewById(R.id.iv_author_avatar);
        tvAuthorName = findViewById(R.id.tv_author_name);
        tvAuthorCreateTime = findViewById(R.id.tv_author_create_time);
        tvReadCount = findViewById(R.id.tv_read_count);
        ivCopyright = findViewById(R.id.iv_copyright);
        rlMultimediaCover = findViewById(R.id.rl_multimedia_cover);
        ivMultimediaBg = findViewById(R.id.iv_multimedia_bg);
        ivMultimediaTag = findViewById(R.id.iv_multimedia_tag);
        rlVideoRoot = findViewById(R.id.rl_video_root);
        caVideoPlay = findViewById(R.id.caPlay);
        rlAudioRoot = findViewById(R.id.rl_audio_root);
        caAudioPlay = findViewById(R.id.caAudioPlay);
        webView = findViewById(R.id.webview);
        flAdView = findViewById(R.id.flAdView);

        llBuy = findViewById(R.id.ll_buy);
        LinearLayout llZan = findViewById(R.id.ll_zan);
        linkCount = findViewById(R.id.tv_link_count);
        LinearLayout llCollection = findViewById(R.id.ll_collection);
        LinearLayout llShare = findViewById(R.id.ll_share);
        ivZan = findViewById(R.id.iv_zan);
        ivCollection = findViewById(R.id.iv_collection);

        llZan.setOnClickListener(this);
        llBuy.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        llShare.setOnClickListener(this);

        webViewSetting();
        requestData();

        //当子版不显示广告
        if(!RenvivoAppction.isParentApp) {
            flAdView.setVisibility(View.GONE);
        }
    }


    /**
     * Mixed content is allowed only on API 21+, since setMixedContentMode does not exist below
     * that level. The last two calls replace the earlier default chrome client with
     * MyWebChromeClient and install WebViewListener, which routes link taps.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void webViewSetting() {
        WebSettings settings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient());
        settings.setJavaScriptEnabled(true);//JavaScript是否可用
        settings.setSupportZoom(true); //支持缩放
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// JS打开新窗口可用
        settings.setPluginState(WebSettings.PluginState.ON);//打开插件，可运行flash
        settings.setAllowFileAccess(false);//不允许通过文件的方式 去加载本地文件
        settings.setBuiltInZoomControls(false);//隐藏缩放按钮
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setSaveFormData(true);
        settings.setDomStorageEnabled(true);//文本存储可用
        settings.setSupportMultipleWindows(true);//允许多个窗口

        webView.setDownloadListener(this);//加载自定义的下载监视器
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new WebViewListener());
    }


    /**
     * '下载监视器'
     *
     * @param url                下载URL
     * @param userAgent
     * @param contentDisposition
     * @param mimetype           文件类型：apk还是jpg,拿到此参数判断区分
     * @param contentLength      文件长度
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Nothing is downloaded in the WebView. The URL is handed to whatever app handles an
        // ACTION_VIEW intent for it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Loads the HTML with no base URL. A null or empty string is ignored, so whatever page was
     * shown before stays.
     */
    private void loadHtmlCode(String htmlText){
        if(!TextUtils.isEmpty(htmlText)){
            webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
        }
    }

    /**
     * Sets the title text from a string resource and enables the left title button.
     */
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.demo_help_app_name);
        activityAttribute.isTitleLeftButton = true; //是否有左侧按钮 默认返回按钮
    }

    /**
     * Entry point for other screens. The extra key must match the one read in initView.
     */
    public static void launch(Context context, String contentUUid) {
        Intent intent = new Intent(context, DiscoverArticleDetailsActivity2.class);
        intent.putExtra("contentUuid", contentUUid);
        context.startActivity(intent);
    }

    /**
     * The reply arrives in onEventEnd under GET_DISCOVER_ARTICLE_DETAIL2.
     */
    private void requestData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentUuid", contentUUid);
        pushEvent(new GetDiscoverArticleDetailController(), params, RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL2);
    }


    /**
     * Converts a server timestamp with a literal 'T' between date and time into the same fields
     * separated by a space. If parsing fails it returns an empty string, so the create-time label
     * shows blank rather than the raw value.
     */
    private String timeFormat(String time) {
        try {
            DateFormat from = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            Date parse = from.parse(time);
            DateFormat to = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return to.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * For articles, body holds the HTML itself. All media containers are hidden and only the
     * WebView is shown.
     */
    private void showDiscoveryArticleView() {
        rlMultimediaCover.setVisibility(View.GONE);
        rlVideoRoot.setVisibility(View.GONE);
        rlAudioRoot.setVisibility(View.GONE);

        webView.setVisibility(View.VISIBLE);
        loadHtmlCode(HtmlUtils.discoverH5CodeConver(discoverMusicPlayDetailModel.body));
    }

    /**
     * For videos, body is the video URL and intro is the HTML shown below. Only the cover image
     * and tag are visible at first; onPrepared later swaps the cover for the player.
     */
    private void showDiscoveryVideoView() {
        webView.setVisibility(View.VISIBLE);
        rlAudioRoot.setVisibility(View.GONE);
        rlMultimediaCover.setVisibility(View.VISIBLE);
        rlVideoRoot.setVisibility(View.GONE);

        ivMultimediaTag.setVisibility(View.VISIBLE);
        Glide.with(this).load(discoverMusicPlayDetailModel.cover).into(ivMultimediaBg);

        caVideoPlay.getTitleTextView().setVisibility(View.GONE);
        caVideoPlay.getBackButton().setVisibility(View.GONE);

        // Built before the option builder because the callbacks and the fullscreen button below
        // all dereference it.
        orientationUtils = new OrientationUtils(this, caVideoPlay);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Runs once the stream is ready. It hides the cover, shows the player, enables
                    // rotation and sets isPlayVideo so onDestroy knows a release is needed.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        rlMultimediaCover.setVisibility(View.GONE);
                        rlVideoRoot.setVisibility(View.VISIBLE);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlayVideo = true;
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    // Restores portrait orientation when leaving fullscreen.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                    }
                }).setLockClickListener((view, lock) -> {
                    // 锁屏时禁止自动旋转
                    if (orientationUtils != null) {
                        // While the screen is locked, automatic rotation is disabled; unlocking
                        // re-enables it.
                        orientationUtils.setEnable(!lock);
                    }
                }).build(caVideoPlay);

        caVideoPlay.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            caVideoPlay.startWindowFullscreen(DiscoverArticleDetailsActivity2.this, true, true);
        });

        // The intro HTML is loaded before playback starts, so the text appears while the video is
        // still preparing.
        loadHtmlCode(HtmlUtils.discoverH5CodeConver(discoverMusicPlayDetailModel.intro));
        playVideo(discoverMusicPlayDetailModel.body);
    }


    /**
     * For audio, body is the audio URL and intro is the HTML text. The audio player shows the
     * item's cover itself, so the multimedia cover view stays hidden.
     */
    private void showDiscoverAudioView() {
        rlAudioRoot.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        rlMultimediaCover.setVisibility(View.GONE);
        rlVideoRoot.setVisibility(View.GONE);

        caAudioPlay.setAudioCover(discoverMusicPlayDetailModel.cover);
        caAudioPlay.getTitleTextView().setVisibility(View.GONE);
        caAudioPlay.getBackButton().setVisibility(View.GONE);
        // Unlike the video builder, touch gestures and full-screen locking are off here, and no
        // orientation helper is involved.
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Only marks that audio started, so onDestroy releases the audio player.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        isPlayAudio = true;
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                    }
                }).build(caAudioPlay);

        loadHtmlCode(HtmlUtils.discoverH5CodeConver(discoverMusicPlayDetailModel.intro));
        playAudio(discoverMusicPlayDetailModel.body);
    }


    /**
     * Pauses whichever GSY player is active through the library's global manager; onResume resumes
     * it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Releases any earlier stream on this player, then sets the URL with caching enabled and
     * applies the options to the player.
     */
    private void playVideo(String videoUrl) {
        //先释放上个视频
        caVideoPlay.release();
        // 设置视频播放
        gsyVideoOptionBuilder.setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .build(caVideoPlay);

        gsyVideoOptionBuilder.build(caVideoPlay);
        // Playback starts 500 ms later, posted on the player view itself, rather than inside this
        // call.
        caVideoPlay.postDelayed(() -> caVideoPlay.startPlayLogic(), 500);
    }


    /**
     * Same sequence as playVideo, but applied to the audio player with the builder configured in
     * showDiscoverAudioView.
     */
    private void playAudio(String audioUrl) {
        //先释放上个音频
        caAudioPlay.release();
        gsyVideoOptionBuilder.setUrl(audioUrl)
                .setCacheWithPlay(true)
                .setVideoTitle("").build(caAudioPlay);

        // 设置音频播放
        gsyVideoOptionBuilder.build(caAudioPlay);
        caAudioPlay.postDelayed(() -> caAudioPlay.startPlayLogic(), 500);
    }

    // 计算是否已显示到底部（内容不足一屏时无法滑动）
    private void calcIsSlideBottom() {
        // getBottom is relative to the image's parent. When the scroll view's height is at least
        // that value, the whole article fits on screen and no scroll-to-bottom event will come.
        // For example, a height of 1800 and a bottom of 1500 count as already read.
        int top = ivCopyright.getBottom();
        int rootViewTop = scrollBottomScrollView.getHeight();

        if (rootViewTop >= top) {
            if (isNeedAddPoint) {
                isNeedAddPoint = false;
                // The hasMessages check keeps a second read message from being queued if
                // scrollToBottom already scheduled one.
                if (!hander.hasMessages(1)) {
                    hander.sendEmptyMessageDelayed(1, 10 * 1000);
                }
            }
        }
    }

    /**
     * Single result sink for every request this screen sends, keyed by event code. A non-zero
     * resultCode is ignored in every branch, so no state changes on failure.
     */
    @Override
    protected void onEventEnd(int eventCode, int resultCode, String eventAsynLoaderMsg) {
        switch (eventCode) {
            // 发现详情数据回调
            case RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL2:
                // The content root is revealed only after a successful reply. recordSerial runs
                // before the reply is parsed, using the id from the intent rather than the reply.
                if (resultCode == 0) {
                    rootView.setVisibility(View.VISIBLE);
                    recordSerial();
                    discoverMusicPlayDetailModel = DisconverMusicPlayDetailModel2.parseData(eventAsynLoaderMsg);
                    // Any type other than "1", "2" or "3" shows no content layout and schedules no
                    // reward, but the header and buy button below are still filled.
                    if ("1".equals(discoverMusicPlayDetailModel.type)) {
                        currentDetailsType = 1;
                        showDiscoveryArticleView();
                        isNeedAddPoint = true;
                        // The 500 ms delay lets the WebView and the header views lay out first, so
                        // the height comparison in calcIsSlideBottom sees real sizes.
                        hander.postDelayed(() -> {
                            calcIsSlideBottom();
                        }, 500);
                    } else if ("2".equals(discoverMusicPlayDetailModel.type)) {
                        // Video and audio rewards are queued 10 seconds after the detail loads.
                        // Whether playback has started is not checked.
                        currentDetailsType = 2;
                        showDiscoveryVideoView();

                        // 视频积分处理
                        hander.sendEmptyMessageDelayed(2, 10 * 1000);
                    } else if ("3".equals(discoverMusicPlayDetailModel.type)) {
                        currentDetailsType = 3;
                        showDiscoverAudioView();
                        // 音频积分处理
                        hander.sendEmptyMessageDelayed(3, 10 * 1000);
                    }
                    setHeadInfo(discoverMusicPlayDetailModel);
                    // The buy button shows only when productLink is non-empty, matching the check
                    // in handBuyClick.
                    setBuyView(!TextUtils.isEmpty(discoverMusicPlayDetailModel.productLink));
                }
                break;
            case RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL_THUMBSUP:
                if (resultCode == 0) {
                    // The selected state still holds the pre-request value here, so a selected
                    // icon means an unlike just succeeded.
                    if (ivZan.isSelected()) {
                        if (discoverMusicPlayDetailModel != null) {
                            // The count is decremented but never goes below zero. For example, "5"
                            // becomes "4", while "0" stays "0".
                            int likes = Integer.parseInt(discoverMusicPlayDetailModel.likes);
                            if (likes > 0) {
                                likes--;
                            }

                            discoverMusicPlayDetailModel.likes = String.valueOf(likes);
                            linkCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.serial_link_count), discoverMusicPlayDetailModel.likes));
                        }
                        ToastUtils.showShortToast(R.string.disocover_zan_cancle);
                        ivZan.setSelected(false);
                    } else {
                        if (discoverMusicPlayDetailModel != null) {
                            // A like adds one, so "4" becomes "5". The label is rebuilt from the
                            // stored string, keeping the model and the text view in step.
                            int likes = Integer.parseInt(discoverMusicPlayDetailModel.likes) + 1;
                            discoverMusicPlayDetailModel.likes = String.valueOf(likes);
                            linkCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.serial_link_count), discoverMusicPlayDetailModel.likes));
                        }
                        ToastUtils.showShortToast(R.string.discover_link);
                        ivZan.setSelected(true);
                    }
                }
                break;
            case RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL_COLLECTION:
                if (resultCode == 0) {
                    // As with likes, the pre-request selected state decides which toast to show
                    // and which way to flip the icon.
                    if (ivCollection.isSelected()) {
                        ToastUtils.showShortToast(R.string.disocover_zan_cancle);
                        ivCollection.setSelected(false);
                    } else {
                        ivCollection.setSelected(true);
                        ToastUtils.showShortToast(R.string.discover_collected);
                    }
                }
                break;
            // 视频积分回调
            case RenvivoMessage.POINTSYSTEM_VIDEO:
                if (resultCode == 0) {
                    try {
                        // The reply is a JSON array, and only its first object is read. Missing
                        // "flower" or "ex_flower" keys count as 0 through optInt.
                        JSONArray jsonArray = new JSONArray(eventAsynLoaderMsg);
                        if (jsonArray.length() > 0) {
                            String text = getString(R.string.flower_video_tips);

                            String congratulation = getString(R.string.flower_congratulations);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            int flower = jsonObject.optInt("flower");
                            int exFlower = jsonObject.optInt("ex_flower");
                            // With flower 5 and ex_flower 3, the congratulation line is formatted
                            // with 3 and the toast shows a total of "8".
                            if (exFlower > 0) {
                                congratulation = String.format(getString(R.string.ex_flower_tips), exFlower);
                            }

                            int total = flower + exFlower;
                            // No toast appears when flower is 0, even if ex_flower is positive.
                            if (flower > 0) {
                                FlowerCustomizeToast.Companion.show(text, congratulation, String.valueOf(total));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 音频积分回调
            case RenvivoMessage.POINTSYSTEM_AUDIO:
                if (resultCode == 0) {
                    try {
                        // Same parsing and toast rules as the video branch; only the tip text
                        // differs.
                        JSONArray jsonArray = new JSONArray(eventAsynLoaderMsg);
                        if (jsonArray.length() > 0) {
                            String text = getString(R.string.flower_audio_tips);
                            String congratulation = getString(R.string.flower_congratulations);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            int flower = jsonObject.optInt("flower");
                            int exFlower = jsonObject.optInt("ex_flower");
                            if (exFlower > 0) {
                                congratulation = String.format(getString(R.string.ex_flower_tips), exFlower);
                            }

                            int total = flower + exFlower;
                            if (flower > 0) {
                                FlowerCustomizeToast.Companion.show(text, congratulation, String.valueOf(total));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // 阅读积分回调
            case RenvivoMessage.POINTSYSTEM_READ:
                if (resultCode == 0) {
                    try {
                        // Same parsing and toast rules again, using the read tip text.
                        JSONArray jsonArray = new JSONArray(eventAsynLoaderMsg);
                        if (jsonArray.length() > 0) {
                            String text = getString(R.string.discover_read);
                            String congratulation = getString(R.string.flower_congratulations);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            int flower = jsonObject.optInt("flower");
                            int exFlower = jsonObject.optInt("ex_flower");
                            if (exFlower > 0) {
                                congratulation = String.format(getString(R.string.ex_flower_tips), exFlower);
                            }

                            int total = flower + exFlower;
                            if (flower > 0) {
                                FlowerCustomizeToast.Companion.show(text, congratulation, String.valueOf(total));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    // 闪购
    private void setBuyView(boolean isShow) {
        // GONE rather than INVISIBLE, so the button takes no space when there is no product link.
        llBuy.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Releases only the players that reached onPrepared. Clearing the handler's messages drops any
     * reward requests still pending, so none is sent after the page closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getCurVideoPlay returns the full-window player if one is active, so a page closed while
        // in fullscreen releases that instance.
        if (isPlayVideo && caVideoPlay != null) {
            getCurVideoPlay().release();
        }

        if (isPlayAudio && caAudioPlay != null) {
            getCurAudioPlay().release();
        }

        if (orientationUtils != null)
            orientationUtils.releaseListener();

        if (hander != null) {
            hander.removeCallbacksAndMessages(null);
            hander = null;
        }
    }

    /**
     * When fullscreen is active, the library plays through a separate full-window player. This
     * returns that player, or the inline one otherwise.
     */
    private GSYVideoPlayer getCurVideoPlay() {
        if (caVideoPlay.getFullWindowPlayer() != null) {
            return caVideoPlay.getFullWindowPlayer();
        }
        return caVideoPlay;
    }

    private GSYVideoPlayer getCurAudioPlay() {
        if (caAudioPlay.getFullWindowPlayer() != null) {
            return caAudioPlay.getFullWindowPlayer();
        }
        return caAudioPlay;
    }


    /**
     * Fills the title, author, time, read count, like count and the like and favourite states from
     * the reply. The avatar is loaded at 200 by 200 with a circular crop and a placeholder.
     */
    private void setHeadInfo(DisconverMusicPlayDetailModel2 model) {
        if (model == null)
            return;
        tvTitle.setText(model.title);
        Glide.with(this).load(model.authorAvatar).apply(new RequestOptions().placeholder(R.drawable.icon_app_default_logo).override(200, 200).transform(new CircleCrop())).into(ivAuthorAvatar);
        tvAuthorName.setText(model.authorName);
        tvAuthorCreateTime.setText(timeFormat(model.createTime));
        if (!TextUtils.isEmpty(model.views)) {
            // Counts up to 10000 are shown whole, so 10000 is shown as "10000".
            double views = Integer.parseInt(model.views);
            if (views <= 10000) {
                tvReadCount.setText(String.format(getString(R.string.discover_views), String.valueOf((int) views)));
            } else {
                // Larger counts are shown in units of ten thousand with one decimal. For example,
                // 12345 gives "1.2".
                String formatViews = new DecimalFormat("#.0").format(views / 10000);
                int dianIndex = formatViews.indexOf(".");
                String dianBack = formatViews.substring(dianIndex + 1);
                // A trailing ".0" is dropped, so 20000 becomes "2.0" and then "2".
                if (dianBack.equals("0")) {
                    formatViews = formatViews.substring(0, dianIndex);
                }
                tvReadCount.setText(String.format(getString(R.string.discover_views2), formatViews));
            }
        }

        linkCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.serial_link_count), model.likes));
        ivZan.setSelected(model.isLike);

        ivCollection.setSelected(model.isFavorites);
    }

    /**
     * Like and favourite taps only send a request. The icon and count change later, in onEventEnd,
     * after a successful reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zan:
                HashMap<String, Object> linkParams = new HashMap<>();

                linkParams.put("contentUuid", contentUUid);
                // The request type comes from the current icon state: "cancel" if selected,
                // otherwise "click".
                if (ivZan.isSelected()) {
                    linkParams.put("type", "cancel");
                } else {
                    linkParams.put("type", "click");
                }

                pushEvent(new DiscoverArticleLinkController(), linkParams, RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL_THUMBSUP);

                break;
            case R.id.ll_collection:

                HashMap<String, Object> collectionParams = new HashMap<>();
                collectionParams.put("contentUuid", contentUUid);
                if (ivCollection.isSelected()) {
                    collectionParams.put("type", "cancel");
                } else {
                    collectionParams.put("type", "click");
                }

                // Uses the same controller as the like tap. Only the event code differs, and
                // onEventEnd uses it to tell the two replies apart.
                pushEvent(new DiscoverArticleLinkController(), collectionParams, RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL_COLLECTION);
                break;
            case R.id.ll_buy:
                // Tapping buy before the detail has loaded does nothing.
                if (discoverMusicPlayDetailModel != null) {
                    handBuyClick(discoverMusicPlayDetailModel.productLink);
                }
                break;
            case R.id.ll_share:
                // Share opens only when the loaded item has a non-empty share URL. The cover,
                // title and summary are passed along with it.
                if (discoverMusicPlayDetailModel != null && !TextUtils.isEmpty(discoverMusicPlayDetailModel.shareUrl)) {
                    ShareDialogActivity.launch(this, 0, this.discoverMusicPlayDetailModel.shareUrl, false, this.discoverMusicPlayDetailModel.cover, "", this.discoverMusicPlayDetailModel.title, this.discoverMusicPlayDetailModel.summary, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty link is ignored. Otherwise AppSkipUtils resolves the link to its destination.
     */
    private void handBuyClick(String productLink) {
        if (TextUtils.isEmpty(productLink)) {
            return;
        }

        AppSkipUtils.INSTANCE.linkSkipFunction(this, productLink);
    }

    /**
     * Decides which links open inside this WebView. Every branch below except the last returns
     * true, so those links never load here.
     */
    class WebViewListener extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // If no app can take the payment scheme, startActivity throws. The catch then shows a
            // dialog whose button opens the app's download page.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    ConfirmDialog mConfirmDialog = new ConfirmDialog(DiscoverArticleDetailsActivity2.this);
                    mConfirmDialog.setText("未检测到支付宝客户端，请安装后重试。");
                    mConfirmDialog.setRightBtnText("立即安装");
                    mConfirmDialog.setCallback(() -> {
                        Uri alipayUlr = Uri.parse("https://d.alipay.com");
                        startActivity((new Intent("android.intent.action.VIEW", alipayUlr)));

                    });
                    mConfirmDialog.show();
                }
                return true;
            } else if (url.startsWith("miniapp")) {
                try {
                    // Expects "miniapp:<appId>#<path>". For example, "miniapp:abc#pages/x" gives
                    // the appId "abc" and the path "pages/x".
                    int startIndex = url.indexOf(":");
                    int index = url.indexOf("#");

                    // Without a '#' after the ':', nothing is launched, but the URL is still
                    // consumed by the return below.
                    if (index >= 0 && index > startIndex) {
                        String appId = url.substring(startIndex + 1, index);
                        String url1 = url.substring(index + 1);
                        AppletJumpUtils.appletJump(DiscoverArticleDetailsActivity2.this, appId, url1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {// 应用内拦截电话，地址，邮件地址
                // Any failure to start the handling app is only printed. The link is still
                // consumed.
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("http")) {
                // Any http or https link opens in a separate WebViewActivity, so the article page
                // itself never navigates away.
                WebViewActivity.launch(DiscoverArticleDetailsActivity2.this, url);
                return true;
            } else {
                // Schemes not matched above fall back to the default WebViewClient behaviour.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        /**
         * Cancelling makes the WebView abort any load whose certificate check failed, instead of
         * proceeding.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时拒绝加载
            handler.cancel();
        }

        /**
         * Handles errors on API 23+. Only a failure of the main document hides the WebView; failed
         * subresources such as images leave it visible.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            //6.0以上执行
            if (request.isForMainFrame()) {
                view.setVisibility(View.GONE);
            }
        }

        /**
         * The older error callback. The version check leaves 6.0+ to the request-based overload
         * above, so each error hides the view only once.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以下执行
                return;
            }
            view.setVisibility(View.GONE);
        }

        /**
         * Makes the view visible again at the start of each load, undoing a hide from an earlier
         * error.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Only onCreateWindow adds behaviour. The other two overrides just call the defaults.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Pages that open a new window get a throwaway WebView. It is handed back through the
         * WebViewTransport in resultMsg, so the first URL loaded in it reaches the client below,
         * which redirects it and then destroys the view.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            /* 新建一个WebView，用于接收新的URL */
            WebView newWebView = new WebView(view.getContext());
            // Each check tries one kind of redirect. If any of them handles the URL, the temporary
            // view is stopped and destroyed.
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 处理支付宝跳转
                    if (WebViewUtils.isSkipAlipaysPage(
                            DiscoverArticleDetailsActivity2.this, url)) {
                        view.stopLoading();
                        view.destroy();
                        return true;
                    }
                    // 处理小程序跳转
                    if (WebViewUtils.isSkipMiniAPP(
                            DiscoverArticleDetailsActivity2.this, url)) {
                        view.stopLoading();
                        view.destroy();
                        return true;
                    }
                    if (WebViewUtils.isSkipNewPageByAction(
                            DiscoverArticleDetailsActivity2.this, url)) {
                        view.stopLoading();
                        view.destroy();
                        return true;
                    }

                    // For any other URL, the link opens in WebViewActivity. JavaScript is then
                    // switched off and the temporary view is cleared and destroyed, so it never
                    // shows content.
                    WebViewActivity.launch(DiscoverArticleDetailsActivity2.this, url);
                    view.stopLoading();
                    WebSettings webSettings = view.getSettings();
                    webSettings.setJavaScriptEnabled(false);
                    view.clearHistory();
                    view.removeAllViews();
                    view.destroy();
                    return true;
                }
            });
            /* 将newWebView 添加到Transport，并发送消息 */
            WebView.WebViewTransport transport =
                    (WebView.WebViewTransport) resultMsg.obj;
            // Returning true after sending the message tells the WebView a new window was
            // provided.
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }

    /**
     * Schedules the reward requests by message code. onDestroy clears it and sets it to null.
     */
    private MyHandler hander;
    private final int WHAT_READ = 1;
    private final int WHAT_VIDEO = 2;
    private final int WHAT_AUDIO = 3;

    /**
     * Static, holding the activity only through a WeakReference, so queued delayed messages do not
     * keep a finished activity alive.
     */
    static class MyHandler extends Handler {

        WeakReference<DiscoverArticleDetailsActivity2> wrf;

        MyHandler(DiscoverArticleDetailsActivity2 discoverArticleDetailsActivity2) {
            wrf = new WeakReference<DiscoverArticleDetailsActivity2>(discoverArticleDetailsActivity2);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is silently dropped.
            DiscoverArticleDetailsActivity2 activity = wrf.get();
            if (activity != null) {
                if (msg.what == 1) {
                    activity.requestReadAddPoint();
                } else if (msg.what == 3) {
                    activity.requestAudioAddPoint();
                } else if (msg.what == 2) {
                    activity.requestVideoAddPoint();
                }
            }

        }
    }


    /**
     * Called by ScrollBottomScrollView when the user scrolls to the bottom. It follows the same
     * one-shot, no-duplicate rules as calcIsSlideBottom, and applies to articles only.
     */
    @Override
    public void scrollToBottom() {

        if (currentDetailsType == 1) { // 发现文章
            if (isNeedAddPoint) {  // 增加积分
                isNeedAddPoint = false;
                if (!hander.hasMessages(1)) {
                    hander.sendEmptyMessageDelayed(1, 10 * 1000);
                }
            }
        }
    }


    /**
     * @Title: requestReadAddPoint
     * @Description: 发现文章阅读积分
     */
    private void requestReadAddPoint() {
        // Sent without a progress dialog. The reply is handled under POINTSYSTEM_READ in
        // onEventEnd.
        pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_READ, new Object[]{"read"});
    }

    /**
     * @Title: requestVideoAddPoint
     * @Description: 发现文章视频积分
     */
    private void requestVideoAddPoint() {
        // The reply arrives under POINTSYSTEM_VIDEO.
        pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_VIDEO, new Object[]{"flower_content_video"});
    }

    /**
     * @Title: requestAudioAddPoint
     * @Description: 发现文章音频积分
     */
    private void requestAudioAddPoint() {
        // The reply arrives under POINTSYSTEM_AUDIO.
        pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_AUDIO, new Object[]{"flower_content_audio"});
    }

    /**
     * @Title: recordSerial
     * @Description: 记录连载
     */
    private void recordSerial() {
        // Runs on every successful detail reply, and only when an id was passed in.
        if (!TextUtils.isEmpty(contentUUid)) {
            DiscoverPlayCountUploadUtils.rquestPosintData(contentUUid);
        }
    }


    /**
     * The ad is requested only when ads are exposed and the slot keyed "7" is allowed to show. In
     * every other case the container is hidden.
     */
    private void requestAd() {
        if(AdControlUtils.isExposure() && AdPreloadUtils.getInstance().isShowAd("7")){
            // This app-wide flag is set in onADClosed, so after one close, later detail pages skip
            // the ad.
            if(RenvivoAppction.isCloseDiscvoerDetailAd){
                flAdView.setVisibility(View.GONE);
                return;
            }

            // Platform settings come from a stored JSON string. Without it, or if parsing fails,
            // the type defaults to 1 and both ids stay null.
            String preference = mDataInitConfig.getRenvivoPreferences().getPreferences().getString("ad_platform_info", "");
            int adverType = 1;
            String adverId = null;
            String codeId = null;
            if(!TextUtils.isEmpty(preference)){
                try {
                    JSONObject jsonObject = new JSONObject(preference);
                    adverType = JsonUtils.getInt(jsonObject, "ad_platform_type", 1);
                    adverId = JsonUtils.getString(jsonObject, "adver_gdt_app_id");
                    codeId = JsonUtils.getString(jsonObject, "7");
                } catch (JSONException e) {
                    e.printStackTrace();
                    adverType = 1;
                    adverId = null;
                    codeId = null;
                }
            }

            // For platform types 2 and 3 the method returns without loading an ad and without
            // changing the container.
            if(adverType == 2 || adverType == 3){
                return;
            }

            InformationFlowCallback callback = new InformationFlowCallback() {
                @Override
                public void onADLoaded(List adList) {
                    if(adList == null){
                        return;
                    }
                    if (adList.size() <= 0) {
                        return;
                    }

                    View view= (View) adList.get(0);
                    // Only the first ad view is used, and it is added only while the container is
                    // empty, so repeated loads do not stack ads.
                    if (flAdView.getChildCount() == 0) {
                        flAdView.addView(view);
                    }
                }

                // Records the close for slot "7", hides the container, sets the app-wide flag
                // checked above, and releases the ad object in a way that depends on type.
                @Override
                public void onADClosed(int type, View adView, ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                    AdPreloadUtils.getInstance().saveCloseAdCountToSp("7");
                    flAdView.setVisibility(View.GONE);
                    RenvivoAppction.isCloseDiscvoerDetailAd = true;
                    // Type 1 destroys an express ad view. Type 4 releases the native ad info
                    // unless it is null or already released.
                    if (type == 1) {
                        if (adView instanceof NativeExpressADView) {
                            NativeExpressADView nativeExpressADView = (NativeExpressADView) adView;
                            nativeExpressADView.destroy();
                        }
                    } else if (type == 4) {
                        ADSuyiNativeAdInfo adSuyiNativeAdInfo1 = adSuyiNativeAdInfo;
                        if (adSuyiNativeAdInfo1 == null) {
                            return;
                        }
                        if (!adSuyiNativeAdInfo1.isReleased()) {
                            adSuyiNativeAdInfo1.release();
                        }
                    }
                }
            };

            AdLoadUtils.with(this)
                    .getInformationFlowAD()
                    .setAdvertisersType(adverType)
                    .setRequestAdCount(1)
                    .setAdAppId(adverId)
                    .setPosId(codeId)
                    .setInformationFlowCallback(callback)
                    .build();
        }else{
            flAdView.setVisibility(View.GONE);
        }
    }
}
