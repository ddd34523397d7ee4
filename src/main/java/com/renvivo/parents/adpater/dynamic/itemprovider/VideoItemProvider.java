/*
 * Binds a feed row that holds a GSY video player. convert looks up the container, the duration
 * badge and the player, then calls initData. initData fills the badge and configures the player
 * through GSYVideoOptionBuilder, with callbacks that set mute on the shared GSYVideoManager. It
 * also loads the cover and routes taps to showWifiDialog. showWifiDialog asks for confirmation
 * when mobile-data playback has not been allowed and Wi-Fi is off; otherwise it launches
 * DynamicVideoPlayerActivity directly. Launches are debounced through lastClickPlayTime. State is
 * shared through the static flags RenvivoAppction.isAllow4gAutoPlayer and
 * isCloseDynamicVideoSound, and the GSYVideoManager singleton.
 */
package com.renvivo.parents.adpater.dynamic.itemprovider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.data.VideoModel;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.view.customVideo.CustomizeRenvivoGSYVideoPlayer;
import com.renvivo.parents.view.customVideo.DynamicVideoPlayerActivity;
import com.renvivo.parents.view.customVideo.utils.SwitchUtil;
import com.renvivo.parents.view.shinebutton.shinebuttonlib.ShineImageButton;
import com.renvivo.parents.utils.DateUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import org.jetbrains.annotations.NotNull;

public class VideoItemProvider extends BaseDynamicItemProvider{

    private RelativeLayout rlVideoContainer;
    /**
     * Time of the last launch of the full-screen player. It lives on the provider, so the debounce
     * covers every row this instance binds. Its start value of 0 lets the first tap through.
     */
    private long lastClickPlayTime = 0L;
    private LinearLayout dynamic_ll;
    private TextView video_time;
    /**
     * The Activity is kept because AlertDialog needs an Activity context and the player screen is
     * started from it.
     */
    public VideoItemProvider(Activity activity,ItemListener itemListener) {
        this.itemListener = itemListener;
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, DynamicModel item) {
        super.convert(holder, item);
        rlVideoContainer=holder.findView(R.id.rl_video_container);
        dynamic_ll = holder.findView(R.id.dynamic_ll);
        video_time = holder.findView(R.id.video_time);
        CustomizeRenvivoGSYVideoPlayer videoPlayer = holder.findView(R.id.video_item_player);
        // The container gets a fixed string tag rather than a position.
        rlVideoContainer.setTag("Dynamic_video_tag");
        initData(holder.findView(R.id.btnLike),videoPlayer,holder.getAdapterPosition(),item);
    }

    public void initData(ShineImageButton shineImageButton, CustomizeRenvivoGSYVideoPlayer videoPlayer, int position, DynamicModel item) {
        super.initData(shineImageButton, position, item);
        VideoModel video = item.video;
        if(video!=null){
            String duration = item.video.getDuration();
            // The badge follows the same rule as the single-image row: "0" hides it, and anything
            // else is parsed as milliseconds.
            if (duration.equals("0")) {
                dynamic_ll.setVisibility(View.GONE);
                video_time.setVisibility(View.GONE);
            } else {
                dynamic_ll.setVisibility(View.VISIBLE);
                video_time.setVisibility(View.VISIBLE);
                long ms = Long.parseLong(duration);
                String time = DateUtil.getVideoTime(ms);
                video_time.setText(time);
            }
            // The player is tagged with the raw duration string.
            videoPlayer.setTag(duration);

            // The same play tag on every row, together with the row position, lets GSYVideoManager
            // tell which list row owns the active playback. setCacheWithPlay caches the stream
            // while it plays.
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            gsyVideoOption.setIsTouchWiget(false)
                    .setUrl(video.getVideourl())
                    .setVideoTitle("")
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(false)
                    .setLockLand(true)
                    .setPlayTag("Dynamic_Video")
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(position)
                    .setVideoAllCallBack(new GSYSampleCallBack() {

                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            //设置音量关闭
                            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                                GSYVideoManager.instance().setNeedMute(true);
                            } else {
                                GSYVideoManager.instance().setNeedMute(RenvivoAppction.isCloseDynamicVideoSound);
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            // This unmutes the shared manager on leaving full screen. The mute
                            // from onPrepared comes back only when a video is prepared again.
                            super.onQuitFullscreen(url, objects);
                            //非全屏下开启音量
                            GSYVideoManager.instance().setNeedMute(false);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            // The first callback extra is cast to String and used as the
                            // full-screen title, so that argument must be a String.
                            videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }).build(videoPlayer);


            // Title and back button are hidden in the list row; the full-screen callback sets the
            // title text.
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);

            videoPlayer.loadCoverImage(video.getThumburl(),R.drawable.shape_loading_bg);


            // A tap never starts inline playback; it always goes through showWifiDialog.
            videoPlayer.setOnVideoPlayerClickListener(() -> {
                showWifiDialog(activity, videoPlayer, item);
            });

        }

    }


    private void showWifiDialog(Activity activity, CustomizeRenvivoGSYVideoPlayer videoPlayer, DynamicModel item) {
        // The dialog appears only when mobile-data playback has not been allowed and Wi-Fi is not
        // connected.
        if(!RenvivoAppction.isAllow4gAutoPlayer&&!CommonUtil.isWifiConnected(activity)){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(RenvivoAppction.getApplication().getResources().getString(R.string.tips_not_wifi));
            builder.setPositiveButton(RenvivoAppction.getApplication().getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Launches closer than 1500 ms together are dropped. For example, with
                    // lastClickPlayTime at 10000, a tap at 11000 (1000 ms later) is ignored, while
                    // one at 11600 launches.
                    if(System.currentTimeMillis() - lastClickPlayTime > 1500) {
                        // A player that is already playing has its state saved and is set as the
                        // last listener, so the full-screen screen can continue from it. Otherwise
                        // null is passed and playback starts fresh.
                        if (videoPlayer.isInPlayingState()) {
                            SwitchUtil.savePlayState(videoPlayer);
                            videoPlayer.getGSYVideoManager().setLastListener(videoPlayer);
                            boolean isMy = item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId());
                            DynamicVideoPlayerActivity.startTActivity(activity, videoPlayer, item.video.getVideourl(), item.video.getThumburl(), isMy);

                       } else {
                           boolean  isMy = item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId());
                            DynamicVideoPlayerActivity.startTActivity(activity, null, item.video.getVideourl(), item.video.getThumburl(), isMy);
                        }
                            // The timestamp is updated only when a launch actually happened.
                            lastClickPlayTime = System.currentTimeMillis();
                    }

                    // Confirming stores the permission both in preferences and in the static flag,
                    // even when the debounce skipped the launch, so later taps skip this dialog.
                    RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).put("is_allow_4g_autoplayer", true);
                    RenvivoAppction.isAllow4gAutoPlayer = true;
                }
            });

            builder.setNegativeButton(RenvivoAppction.getApplication().getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancel only closes the dialog; the flag stays false, so the next tap asks
                    // again.
                    dialogInterface.dismiss();
                }
            });

            AlertDialog dialog=builder.create();
            dialog.show();

        }else {
                // This is the same debounced launch path, taken without a dialog when Wi-Fi is on
                // or mobile-data playback is already allowed.
                if (System.currentTimeMillis() - lastClickPlayTime > 1500) {
                    if (videoPlayer.isInPlayingState()) {
                        SwitchUtil.savePlayState(videoPlayer);
                        videoPlayer.getGSYVideoManager().setLastListener(videoPlayer);
                        boolean isMy = item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId());
                        DynamicVideoPlayerActivity.startTActivity(activity, videoPlayer, item.video.getVideourl(), item.video.getThumburl(), isMy);
 
                } else {
                   boolean  isMy = item.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId());
                    DynamicVideoPlayerActivity.startTActivity(activity, null, item.video.getVideourl(), item.video.getThumburl(), isMy);
                }
                lastClickPlayTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public int getItemViewType() {
        // View type 4 selects this provider for video rows.
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dynamic_video_new;
    }

}
