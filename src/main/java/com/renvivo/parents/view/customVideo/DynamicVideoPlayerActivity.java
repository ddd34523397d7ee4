/*
 * startTActivity pauses and stores the calling list player in SwitchUtil, then opens this page
 * with the video URL, cover URL and isMy flag as extras. onCreate makes a StandardGSYVideoPlayer
 * the whole content, sets the cover, wires the back button to finish, unmutes the manager and
 * starts playing. The lifecycle callbacks pause, resume and release the player, and onDestroy also
 * clears the player stored in SwitchUtil.
 */
package com.renvivo.parents.view.customVideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvivo.parents.view.customVideo.utils.SwitchUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Full-page player of a post's video: shows the cover and plays the video with sound; the back
 * button or key closes it.
 */
public class DynamicVideoPlayerActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_THUMB = "thumb";
    private static final String EXTRA_IS_MY = "isMy";
    private StandardGSYVideoPlayer player;

    /** Opens the page for url; from is the list player it takes over (null: none). */
    public static void startTActivity(Context context, StandardGSYVideoPlayer from, String url, String thumbUrl, boolean isMy) {
        if (from != null) {
            SwitchUtil.savePlayState(from);
        }
        Intent intent = new Intent(context, DynamicVideoPlayerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_THUMB, thumbUrl);
        intent.putExtra(EXTRA_IS_MY, isMy);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new StandardGSYVideoPlayer(this);
        player.setBackgroundColor(Color.BLACK);
        setContentView(player);
        String url = getIntent().getStringExtra(EXTRA_URL);
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_THUMB)).into(cover);
        player.setThumbImageView(cover);
        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unmutes the shared manager so this page plays with sound even if list players were
        // muted.
        GSYVideoManager.instance().setNeedMute(false);
        player.setUp(url, true, "");
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback while the page is in the background; onResume picks it up again.
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this page's player, then drops the stored list player.
        player.release();
        SwitchUtil.release();
    }
}
