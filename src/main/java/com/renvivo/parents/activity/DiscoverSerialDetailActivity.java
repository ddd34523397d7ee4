/*
 * Shows the detail screen of a discover series (a video or audio collection). It loads the
 * collection by the uuid in its launch intent, fills the header, author and like/favorite bar, and
 * passes the episode list to the pager's fragments through a sticky EventBus event. Replies to the
 * requests it pushes come back to onEventEnd and are routed by request code, which updates the
 * stored model and the selected state of the like and favorite icons. For video collections (type
 * "2"), setHeadInfo builds one GSYVideoOptionBuilder that playerVideoByIndex and playVideo reuse
 * for each episode, and currentPlayIndex advances on each auto-complete. MyHandler sends a reward
 * request 20 seconds after a video episode or an audio start, and onDestroy unregisters, drops the
 * sticky list event and clears pending messages.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.DiscoverSerialDetailFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.controller.DiscoverArticleLinkController;
import com.renvivo.parents.controller.DiscoverRecordSerialController;
import com.renvivo.parents.controller.GetDiscoverArticleDetailController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.data.DisconverMusicPlayDetailModel;
import com.renvivo.parents.data.DiscoverMusicInfoModel;
import com.renvivo.parents.event.CloseDiscoverPlayMusicEvent;
import com.renvivo.parents.event.DiscoverVideoPlayEvent;
import com.renvivo.parents.event.ListPlayOrderEvent;
import com.renvivo.parents.event.SendDiscoverMusicListDataEvent;
import com.renvivo.parents.event.StartPlayerAudioEvent;
import com.renvivo.parents.event.UpdatePlayListEvent;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.customVideo.CustomizeDiscoverGSYVideoPlayer;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.renvivo.parents.http.RenvivoMessage;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 发现-连载 视频-音乐合集详情
 */

public class DiscoverSerialDetailActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {

    private ImageView videoBg;
    private CustomizeDiscoverGSYVideoPlayer caPlay;
    private LinearLayout llBottomOpt;
    private AppBarLayout appBarLayout;
    //底部收藏,分享等操作
    private LinearLayout llZan;
    private TextView linkCount;
    private LinearLayout llCollection;
    private LinearLayout llShare;
    private ImageView ivZan;
    private ImageView ivCollection;
    //视频,音乐替换,切换容器
    private RelativeLayout videoRootView;
    private RelativeLayout voiceRootView;
    //视频简介
    private TextView videoName;
    private TextView videoPlayCount;
    private TextView videoSubtitle;
    //作者信息
    private ImageView flashbackImg;
    private TextView authorName;
    private ImageView authorAvatar;
    private TextView authorCreateTime;
    //顺序播放
    private LinearLayout videoSerialFlashback;
    private ImageView videoTag;
    //导航栏左右切换
    private CoordinatorLayout rootView;
    private ViewPager viewPager;
    private DiscoverSerialDetailFragmentAdapter courseAdapter;
    private View rightLine;
    private View leftLine;
    private TextView left_title_text;
    private TextView right_title_text;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    //暂时保存数据
    private DisconverMusicPlayDetailModel disconverMusicPlayDetailModel;
    /**
     * Created in setHeadInfo only when the collection type is "2"; playVideo then reconfigures
     * this same builder with each episode's url and title and builds it onto caPlay.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Created together with the builder for video collections and null otherwise, which is why
     * onDestroy, the quit-fullscreen callback and the lock listener check it before use.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set true in onPrepared and not cleared anywhere here; onDestroy releases the player and
     * onConfigurationChanged forwards rotation only when it is true.
     */
    private boolean isPlay;
    /**
     * Mirrors the lifecycle: set in onPause, cleared in onResume, and read by
     * onConfigurationChanged so a rotation while paused is not passed to the player.
     */
    private boolean isPause;
    private boolean isPlayVideo = false;
    /**
     * Read from the "contentUuid" intent extra in onCreate and sent with the detail, like and
     * favorite requests.
     */
    private  String contentUUid;//视频合集uuid
    /**
     * Starts at -1 before any episode plays; set to 0 on the first video detail or a cover tap,
     * incremented in onAutoComplete, and sent in each UpdatePlayListEvent together with the
     * episode uuid.
     */
    public int  currentPlayIndex = -1;//当前播放视频的position
    /**
     * Created in onCreate and set to null in onDestroy after its pending messages are removed.
     */
    private MyHandler myHandler;
    /**
     * These two values match the literal cases 1000 and 1001 in MyHandler.handleMessage, so
     * changing one means changing both places.
     */
    private final int REQUEST_FLOWER_VIDEO_TAG = 1000;//视频播放20s后，请求鲜花
    private final int REQUEST_FLOWER_AUDIO_TAG = 1001;//音频播放20s后，请求鲜花
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extra has to be read before initView, because initView sends the detail
        // request with contentUUid.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_serial_detail2);
        contentUUid = getIntent().getStringExtra("contentUuid");
        initView();
        // Subscribes to DiscoverVideoPlayEvent and StartPlayerAudioEvent; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        myHandler = new MyHandler(this);
    }

    private void initView() {
        // Binds every view, wires click listeners to this activity, sets up the two-page pager and
        // ends by sending the detail request.
        rootView = findViewById(R.id.coordinaroe_layout);

        videoBg =  findViewById(R.id.iv_video_bg);
        videoTag =  findViewById(R.id.iv_video_tag);
        voiceRootView =  findViewById(R.id.rl_voice);
        videoRootView =  findViewById(R.id.rl_video_root);
        caPlay = (CustomizeDiscoverGSYVideoPlayer) findViewById(R.id.caPlay);
        llBottomOpt =  findViewById(R.id.ll_bottom_opt);
        appBarLayout =  findViewById(R.id.app_bar);

        //底部点赞收藏分享操作
        llZan = (LinearLayout) findViewById(R.id.ll_zan);
        linkCount = (TextView) findViewById(R.id.tv_link_count);
        llCollection = (LinearLayout) findViewById(R.id.ll_collection);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        ivZan = (ImageView) findViewById(R.id.iv_zan);
        ivCollection = (ImageView) findViewById(R.id.iv_collection);
        llZan.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        llShare.setOnClickListener(this);
        //视频基本信息
        videoName = (TextView) findViewById(R.id.tv_video_name);
        videoPlayCount = (TextView) findViewById(R.id.tv_video_play_count);
        videoSubtitle = (TextView) findViewById(R.id.tv_video_subtitle);
        flashbackImg = findViewById(R.id.iv_flashback);
        //作者信息
        authorName = (TextView) findViewById(R.id.tv_author_name);
        authorAvatar = (ImageView) findViewById(R.id.iv_author_avatar);
        authorCreateTime = (TextView) findViewById(R.id.tv_author_create_time);
        //视频标志
        videoSerialFlashback =  findViewById(R.id.ll_video_serial_flashback);
        videoSerialFlashback.setOnClickListener(this);
        videoTag.setOnClickListener(this);
        //初始化viewpager
        viewPager =  findViewById(R.id.view_pager);
        leftLayout =  findViewById(R.id.left_layout);
        rightLayout =  findViewById(R.id.right_layout);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        rightLine =  findViewById(R.id.right_line);
        leftLine =  findViewById(R.id.left_line);
        left_title_text =  findViewById(R.id.left_title_text);
        right_title_text =  findViewById(R.id.right_title_text);
        // The pager gets two FragmentModel entries, 0L and 1L; page 1 is the one onPageSelected
        // pairs with the play-order toggle.
        ArrayList<FragmentModel> list=new ArrayList<>();
        list.add(new FragmentModel(0L));
        list.add(new FragmentModel(1L));
        courseAdapter = new DiscoverSerialDetailFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(courseAdapter);
        // The page listener is attached before the current item is set, so the tab styling in
        // onPageSelected can follow the switch to page 1.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(1);//默认选中第二页
        // onRefreshMusicListState sends the same detail request under a different code; the code
        // alone decides which onEventEnd branch handles the reply.
        requestData(1032);
    }

    private void requestData(int requestCode){
        // Only contentUUid is sent; the controller and the request code describe the rest.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("contentUuid", contentUUid);
        pushEvent(new GetDiscoverArticleDetailController(), maps,requestCode);
    }

    public void scrollToTop() {
        // Fully expands the app bar by resetting the behavior's top/bottom offset to 0 when it has
        // been scrolled; it does nothing when the bar uses some other behavior or is already
        // expanded.
        if (appBarLayout != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                if (topAndBottomOffset != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                }
            }
        }
    }

    @Override
    protected void onEventEnd(int requestCode, int resultCode, String result) {
        // hideDialog runs for every reply before routing; each branch that does anything acts only
        // when resultCode is 0, so failed requests leave the UI as it was.
        super.onEventEnd(requestCode, resultCode, result);
        hideDialog();
        if (requestCode == RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL) {//视频合集详情
            if (resultCode == 0) {//服务器成功返回了数据
                // The root layout is shown once detail data has arrived.
                rootView.setVisibility(View.VISIBLE);
                disconverMusicPlayDetailModel = DisconverMusicPlayDetailModel.parseData(result);
                setHeadInfo(true, disconverMusicPlayDetailModel);
                // Video collections start at the first episode at once; currentPlayIndex is set
                // before the call because playerVideoByIndex posts it in UpdatePlayListEvent.
                if ("2".equals(disconverMusicPlayDetailModel.type)) {//视频
                    isPlayVideo = true;
                    currentPlayIndex = 0;
                    playerVideoByIndex(0);
                }
            }
        } else if (requestCode == RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL_THUMBSUP) {//点赞或取消点赞
            if (resultCode == 0) {//服务器成功返回了数据
                // The icon's state tells which action was sent, since onClick sends cancel when it
                // is selected; a success flips it. Example: likes "5" and selected gives 4 and
                // deselects, unselected gives 6 and selects; a count of "0" stays 0 on cancel.
                if (ivZan.isSelected()) {
                    if (disconverMusicPlayDetailModel != null) {
                        int likeCount = Integer.parseInt(disconverMusicPlayDetailModel.likes);
                        likeCount = likeCount > 0 ? likeCount - 1 : likeCount;
                        disconverMusicPlayDetailModel.likes = String.valueOf(likeCount);
                        linkCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.serial_link_count), disconverMusicPlayDetailModel.likes));
                    }
                    ToastUtils.showShortToast(R.string.disocover_zan_cancle);
                    ivZan.setSelected(false);
                } else {
                    if (disconverMusicPlayDetailModel != null) {
                        int likeCount = Integer.parseInt(disconverMusicPlayDetailModel.likes);
                        likeCount += 1;
                        disconverMusicPlayDetailModel.likes = String.valueOf(likeCount);
                        linkCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.serial_link_count), disconverMusicPlayDetailModel.likes));
                    }
                    ToastUtils.showShortToast(R.string.discover_link);
                    ivZan.setSelected(true);
                }

            }
        } else if (requestCode == RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL_COLLECTION) {// 收藏
            if (resultCode == 0) {//服务器成功返回了数据
                // Same toggle rule as the like button: the selected state before the reply shows
                // which action succeeded, and only a success flips it.
                if (ivCollection.isSelected()) {
                    ToastUtils.showShortToast(R.string.disocover_zan_cancle);
                    ivCollection.setSelected(false);
                } else {
                    ivCollection.setSelected(true);
                    ToastUtils.showShortToast(R.string.discover_collected);
                }
            }
        } else if (requestCode == RenvivoMessage.CONTENT_ACTION_RECORDSERIAL) {//记录连载播放
            //do nothing
        } else if (requestCode == RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL2) {//刷新播放次数
            // Replaces the stored model, but setHeadInfo(false) rewrites only the play count, so
            // the player, icons and episode list stay as they are.
            if (resultCode == 0) {//服务器成功返回了数据
                disconverMusicPlayDetailModel = DisconverMusicPlayDetailModel.parseData(result);
                setHeadInfo(false, disconverMusicPlayDetailModel);
            }
        } else if (requestCode == RenvivoMessage.POINTSYSTEM_VIDEO) {//请求视频获取奖励
            if (resultCode == 0) {//服务器成功返回了数据
                // The reply is a JSON array whose first object has flower and ex_flower, and
                // optInt gives 0 for a missing key. A toast shows only when flower is positive; a
                // positive ex_flower swaps in the extra-flower message and adds to the total, e.g.
                // flower 5 and ex_flower 3 shows 8.
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {
                        String title = getString(R.string.flower_video_tips);
                        String congratulations = getString(R.string.flower_congratulations);
                        JSONObject json = jsonArray.getJSONObject(0);
                        int flower = json.optInt("flower");
                        int exFlower = json.optInt("ex_flower");
                        if (exFlower>0){
                            congratulations=String.format(getString(R.string.ex_flower_tips),exFlower);
                        }
                        if (flower>0){
                            FlowerCustomizeToast.Companion.show(title,congratulations, String.valueOf(exFlower+flower));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == RenvivoMessage.POINTSYSTEM_AUDIO) {//请求音频获取奖励
            if (resultCode == 0) {//服务器成功返回了数据
                // Same parsing and toast rule as the video reward, with the audio title text.
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {
                        String title = getString(R.string.flower_audio_tips);
                        String congratulations = getString(R.string.flower_congratulations);
                        JSONObject json = jsonArray.getJSONObject(0);
                        int flower = json.optInt("flower");
                        int exFlower = json.optInt("ex_flower");
                        if (exFlower>0){
                            congratulations=String.format(getString(R.string.ex_flower_tips),exFlower);
                        }
                        if (flower>0){
                            FlowerCustomizeToast.Companion.show(title,congratulations, String.valueOf(exFlower+flower));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setHeadInfo(boolean fullInfo, DisconverMusicPlayDetailModel disconverMusicPlayDetailModel) {
        // With fullInfo true it fills the whole header and, for video, builds the player; with
        // false it only refreshes the play count from a later reply.
        if (fullInfo) {
            llBottomOpt.setVisibility(View.VISIBLE);
            if ("2".equals(disconverMusicPlayDetailModel.type)) {//视频
                videoTag.setVisibility(View.VISIBLE);
                caPlay.getTitleTextView().setVisibility(View.GONE);
                caPlay.getBackButton().setVisibility(View.GONE);
                // OrientationUtils and the builder are created once per full detail reply; each
                // episode afterwards reuses this builder.
                orientationUtils = new OrientationUtils(this, caPlay);
                gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                // Auto-rotation is off and rotation goes through orientationUtils, which
                // onPrepared enables and the lock button toggles; caching starts off here and
                // playVideo turns it on for each episode.
                gsyVideoOptionBuilder.setIsTouchWiget(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setAutoFullWithSize(false)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setCacheWithPlay(false)
                        .setVideoTitle("")
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                // Rotation handling is enabled only after the video is ready, and
                                // isPlay marks that there is now a player to release.
                                orientationUtils.setEnable(true);
                                isPlay = true;
                            }

                            @Override
                            public void onAutoComplete(String url, Object... objects) {
                                //视频播放完毕，播放下一个
                                currentPlayIndex++;
                                autoPlayNextVideo(currentPlayIndex);
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                if (orientationUtils != null) {
                                    // Returns the screen to portrait after leaving fullscreen.
                                    orientationUtils.backToProtVideo();
                                }
                            }
                        }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            // Locking the controls turns rotation handling off; unlocking turns it
                            // back on.
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(caPlay);
                caPlay.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rotates through orientationUtils first, then opens the fullscreen window
                        // player.
                        orientationUtils.resolveByClick();
                        caPlay.startWindowFullscreen(DiscoverSerialDetailActivity.this, true, true);
                    }
                });
            } else {
                videoTag.setVisibility(View.GONE);
            }

            //标题
            if (titleHelp != null)
                titleHelp.setTitleCenterText(disconverMusicPlayDetailModel.title);
            //视频封面
            Glide.with(this)
                    .load(disconverMusicPlayDetailModel.cover)
                    .apply(new RequestOptions().placeholder(R.drawable.shape_loading_bg).override(300, 300))
                    .into(videoBg);

            //视频简介
            videoName.setText(disconverMusicPlayDetailModel.title);
            // The view count is put into the localized format string as the server sent it.
            videoPlayCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.discover_video_play_count),disconverMusicPlayDetailModel.views));
            // An empty or null summary hides the subtitle line instead of leaving a blank gap.
            if (!TextUtils.isEmpty(disconverMusicPlayDetailModel.summary)) {
                videoSubtitle.setVisibility(View.VISIBLE);
                videoSubtitle.setText(disconverMusicPlayDetailModel.summary);
            } else {
                videoSubtitle.setVisibility(View.GONE);
            }

            //作者信息
            Glide.with(this).load(disconverMusicPlayDetailModel.authorAvatar)
                    .apply(new RequestOptions().placeholder(R.drawable.icon_app_default_logo).circleCrop())
                    .into(authorAvatar);
            // The avatar is cropped to a circle, with the app logo shown until it loads.
            authorName.setText(disconverMusicPlayDetailModel.authorName);
            // createTime is reformatted by timeFormat, which gives an empty string when it cannot
            // be parsed.
            authorCreateTime.setText(timeFormat(disconverMusicPlayDetailModel.createTime));
            linkCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.serial_link_count), disconverMusicPlayDetailModel.likes));
            // The server's isLike and isFavorites set the starting selected states that onClick
            // and onEventEnd later toggle.
            ivZan.setSelected(disconverMusicPlayDetailModel.isLike);
            ivCollection.setSelected(disconverMusicPlayDetailModel.isFavorites);
            //发送合集数据 (sticky: the reply may come before the pager has built the episode list)
            EventBus.getDefault().postSticky(new SendDiscoverMusicListDataEvent(disconverMusicPlayDetailModel));
        } else {
            // Only the play count changes on a refresh; the model passed in has already replaced
            // the stored one.
            videoPlayCount.setText(String.format(RenvivoAppction.getApplication().getString(R.string.discover_video_play_count),disconverMusicPlayDetailModel.views));
        }

    }

    /**
     * 自动播放下一集
     * @param position
     */
    private void autoPlayNextVideo(int position) {
        // The caller has already incremented the index, so position may be past the last episode,
        // which playerVideoByIndex allows for.
        playerVideoByIndex(position);
    }


    private String timeFormat(String createTime) {
        try {
            // Parses a timestamp shaped yyyy-MM-ddTHH:mm:ss and returns it with a space in place
            // of the T; parse(String) ignores trailing text such as fractions or a zone, and input
            // that fails to parse is logged and gives an empty string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd" + "'T'" + "HH:mm:ss", Locale.getDefault());
            Date date = simpleDateFormat.parse(createTime);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return simpleDateFormat2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute ata) {
        super.initActivityAttribute(ata);
        // A default title and back button; setHeadInfo later replaces the center text with the
        // collection title.
        ata.titleContentText = getResources().getString(R.string.demo_help_app_name);
        ata.isTitleLeftButton = true;
    }

    public static void launch(Context context, String contentUuid) {
        // Callers pass the collection uuid, which onCreate reads back from the same "contentUuid"
        // extra.
        Intent intent = new Intent(context, DiscoverSerialDetailActivity.class);
        intent.putExtra("contentUuid", contentUuid);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The sticky list event would otherwise stay in EventBus and be delivered to later
        // subscribers, so it is removed with the screen.
        EventBus.getDefault().removeStickyEvent(SendDiscoverMusicListDataEvent.class);
        // The player is released only if a video was ever prepared.
        if (isPlay) {
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        if (myHandler!=null){
            // Pending reward messages are dropped so no request is sent after the screen is gone.
            myHandler.removeCallbacksAndMessages(null);
            myHandler=null;
        }
    }


    private GSYVideoPlayer getCurPlay() {
        // Returns the fullscreen window player when one exists, otherwise the inline caPlay.
        if (caPlay.getFullWindowPlayer() != null) {
            return caPlay.getFullWindowPlayer();
        }
        return caPlay;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Passed on only after a video is prepared and while the activity is not paused.
            caPlay.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (caPlay != null)
            caPlay.getCurrentPlayer().onVideoResume(false);
        MobclickAgent.onResume(this);
        isPause = false;
    }

    @Override
    public void onPause() {
        if (caPlay != null)
            caPlay.getCurrentPlayer().onVideoPause();
        super.onPause();
        MobclickAgent.onPause(this);
        isPause = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // Tab taps set the underline directly and switch the page; onPageSelected then
                // also sets text colors and the order toggle.
                rightLine.setVisibility(View.INVISIBLE);
                leftLine.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.right_layout:
                rightLine.setVisibility(View.VISIBLE);
                leftLine.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_video_tag://播放封面
                // A tap on the cover restarts the series from the first episode.
                currentPlayIndex=0;
                playerVideoByIndex(0);
                break;
            case R.id.ll_zan:
                // The request type follows the icon's current state: selected sends cancel,
                // otherwise click. The icon flips only when onEventEnd sees success, so a failure
                // leaves it unchanged, and taps made before the reply all send the same type.
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("contentUuid", contentUUid);
                if (ivZan.isSelected()) {
                    maps.put("type", "cancel");
                } else {
                    maps.put("type", "click");
                }
                pushEvent(new DiscoverArticleLinkController(), maps, RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL_THUMBSUP);
                break;
            case R.id.ll_collection:
                // Favorites use the same controller as likes; only the request code differs, and
                // it routes the reply to the favorite branch.
                HashMap<String, Object> map = new HashMap<>();
                map.put("contentUuid", contentUUid);
                if (ivCollection.isSelected()) {
                    map.put("type", "cancel");
                } else {
                    map.put("type", "click");
                }
                pushEvent(new DiscoverArticleLinkController(), map, RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL_COLLECTION);
                break;
            case R.id.ll_share:
                // Sharing opens only when the model has a share url; cover, title and summary go
                // with it.
                if (disconverMusicPlayDetailModel != null && !TextUtils.isEmpty(disconverMusicPlayDetailModel.shareUrl)) {
                    ShareDialogActivity.launch(this, 0, disconverMusicPlayDetailModel.shareUrl, false, disconverMusicPlayDetailModel.cover, "", disconverMusicPlayDetailModel.title, disconverMusicPlayDetailModel.summary, false);
                }
                break;
            case R.id.ll_video_serial_flashback://切换顺序/倒序播放
                // Toggles the order flag, tells subscribers through ListPlayOrderEvent and shows a
                // matching toast; for audio collections (type "3") AudioPlay's own order is
                // flipped as well.
                if (flashbackImg.isSelected()) {
                    flashbackImg.setSelected(false);
                    EventBus.getDefault().post(new ListPlayOrderEvent(false));
                    ToastUtils.showShortToast(R.string.tips_play_in_order);
                } else {
                    flashbackImg.setSelected(true);
                    EventBus.getDefault().post(new ListPlayOrderEvent(true));
                    ToastUtils.showShortToast(R.string.tips_flashback_play);
                }
                if ("3".equals(disconverMusicPlayDetailModel.type)) {//音频
                    AudioPlay.getInstance().setPlayOrder();
                }
                break;
        }
    }

    /**
     * 播放视频
     *
     * @param position
     */

    private void playerVideoByIndex(int position) {
        // A reward still waiting for the previous episode is dropped when the episode changes.
        myHandler.removeMessages(REQUEST_FLOWER_VIDEO_TAG);
        // Switches from the audio panel to the video panel.
        videoRootView.setVisibility(View.VISIBLE);
        voiceRootView.setVisibility(View.GONE);
        AudioPlay audioPlay = AudioPlay.getInstance();
        // Any running audio is stopped and listeners are told to close the music player before
        // video starts.
        if (audioPlay.isPlaying()) {
            audioPlay.stopPlay();
            EventBus.getDefault().post(new CloseDiscoverPlayMusicEvent());
        }

        if (disconverMusicPlayDetailModel != null) {
            List<DiscoverMusicInfoModel> content = disconverMusicPlayDetailModel.content;
            // An index outside the list skips playback, the list update and the play record, which
            // is what happens after the last episode auto-completes.
            if (content != null && content.size() > position) {
                DiscoverMusicInfoModel discoverMusicInfoModel = content.get(position);
                EventBus.getDefault().post(new UpdatePlayListEvent(currentPlayIndex, discoverMusicInfoModel.uuid));
                String videoTitle = discoverMusicInfoModel.title;
                String vocationVideoUrl = discoverMusicInfoModel.body;
                if (!TextUtils.isEmpty(vocationVideoUrl)) {
                    playVideo(vocationVideoUrl, videoTitle);
                    // The reward timer starts only for an episode with a url; its 20 000 ms run
                    // from the play request, so they include playVideo's one-second start delay.
                    myHandler.sendEmptyMessageDelayed(REQUEST_FLOWER_VIDEO_TAG,20*1000);
                }
                //上传视频播放数据
                HashMap<String, Object> maps = new HashMap<>();
                // The play is recorded even when the episode has no url, without a loading dialog.
                maps.put("serialUuid", discoverMusicInfoModel.uuid);
                maps.put("serialized", 1);
                pushEventNoDialog(new DiscoverRecordSerialController(), maps, RenvivoMessage.CONTENT_ACTION_RECORDSERIAL);
            }
        }
    }

    private void playVideo(String vocationVideoUrl, String videoTitle) {
        // The previous playback is released, then the shared builder is pointed at the new url and
        // title with caching on; playback starts 1000 ms later through postDelayed on caPlay.
        caPlay.release();
        gsyVideoOptionBuilder.setUrl(vocationVideoUrl).setCacheWithPlay(true).setVideoTitle(videoTitle).build(caPlay);
        gsyVideoOptionBuilder.build(caPlay);
        caPlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                caPlay.startPlayLogic();
            }
        }, 1000);
    }


    /**
     * 根据事件类型播放视频或刷新详情
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMusicListState(DiscoverVideoPlayEvent event) {
        // Type 0 plays the given url without changing currentPlayIndex or starting a reward timer;
        // type 1 asks for the detail again under its own request code.
        if (event.getType() == 0) {
            playVideoByUrl(event.getVideoUrl(),event.getTitle());
        }else if (event.getType() == 1) {
            requestData(1036);
        }
    }

    /**
     * 音乐播放20s后请求服务器
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartPlayerAudioState(StartPlayerAudioEvent event) {
        // Each audio start queues a reward request 20 seconds later, replacing any pending one.
        myHandler.removeMessages(REQUEST_FLOWER_AUDIO_TAG);
        // Example: two audio starts 10 s apart send one request, 20 s after the second.
        myHandler.sendEmptyMessageDelayed(REQUEST_FLOWER_AUDIO_TAG,20*1000);
    }


    private void playVideoByUrl(String vocationVideoUrl, String videoTitle) {
        // Unlike playerVideoByIndex, this path expands the app bar but does not stop AudioPlay or
        // record the play.
        scrollToTop();
        if (videoRootView.getVisibility() == View.GONE) {
            videoRootView.setVisibility(View.VISIBLE);
        }
        if (voiceRootView.getVisibility() == View.VISIBLE) {
            voiceRootView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(vocationVideoUrl)) {
            playVideo(vocationVideoUrl, videoTitle);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 highlights the right tab and shows the play-order toggle; any other page
        // highlights the left tab and hides it.
        if (position==1){
            rightLine.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.INVISIBLE);
            left_title_text.setTextColor(Color.parseColor("#888888"));
            right_title_text.setTextColor(Color.parseColor("#333333"));
            videoSerialFlashback.setVisibility(View.VISIBLE);
        }else {
            rightLine.setVisibility(View.INVISIBLE);
            leftLine.setVisibility(View.VISIBLE);
            right_title_text.setTextColor(Color.parseColor("#888888"));
            left_title_text.setTextColor(Color.parseColor("#333333"));
            videoSerialFlashback.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void requestFlowerVideo(){
        // The reward is requested only when RenvivoAppction.isParentApp is set; the reply is
        // handled in the POINTSYSTEM_VIDEO branch of onEventEnd.
        if (RenvivoAppction.isParentApp)
            pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_VIDEO, "flower_content_video");
    }

    private void requestFlowerAudio(){
        // Same rule as the video reward, routed to the POINTSYSTEM_AUDIO branch.
        if (RenvivoAppction.isParentApp)
            pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_AUDIO, "flower_content_audio");
    }


    /**
     * Holds the activity through a WeakReference so a queued 20-second reward message does not
     * keep a finished activity in memory; a message that arrives after the activity is collected
     * is ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<DiscoverSerialDetailActivity> activityRef;

        MyHandler(DiscoverSerialDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DiscoverSerialDetailActivity reference = activityRef.get();
            if (reference != null && msg != null) {
                switch (msg.what) {
                    // 1000 and 1001 are the values of REQUEST_FLOWER_VIDEO_TAG and
                    // REQUEST_FLOWER_AUDIO_TAG.
                    case 1000:
                        reference.requestFlowerVideo();
                        break;
                    case 1001:
                        reference.requestFlowerAudio();
                        break;
                }
            }
        }
    }
}
