/*
 * Expects the list's scroll listener to forward its events: onScrollStateChanged starts playback
 * when scrolling goes idle, and onScroll stops a playing video that has left view or the band. A
 * player is in range when the vertical centre of its visible on-screen rectangle lies between
 * rangeTop and rangeBottom inclusive, both in screen pixels. The playing position comes from
 * GSYVideoManager's shared state, and nothing is stopped while the activity shows a full-screen
 * player.
 */
package com.renvivo.parents.view.customVideo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Plays the list's videos as they scroll by: when the list stops, the first player (view id
 * playId) whose centre lies between rangeTop and rangeBottom on screen starts; a playing video
 * scrolled out of that band stops.
 */
public class ScrollCalculatorHelper {
    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        GSYVideoManager manager = GSYVideoManager.instance();
        int playing = manager.getPlayPosition();
        // Releases when the playing item is outside the visible positions or its player's centre
        // has left the band; e.g. with a 300–900 band, a centre at 950 stops it.
        if (playing >= 0 && (playing < firstVisibleItem || playing > lastVisibleItem
                || !playingInRange(view, playing)) && !isFull(view)) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    private boolean playingInRange(RecyclerView view, int position) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        View child = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        View player = child == null ? null : child.findViewById(playId);
        // When the item's view or player cannot be found it counts as in range, so only the
        // visible-position check can stop it.
        return player == null || inRange(player);
    }

    private boolean isFull(View view) {
        Activity activity = CommonUtil.scanForActivity(view.getContext());
        return activity != null && GSYVideoManager.isFullState(activity);
    }

    private boolean inRange(View player) {
        Rect rect = new Rect();
        // A player with no visible part is never in range.
        if (!player.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Uses the centre of the visible part only, so a partly clipped player is judged by what
        // shows.
        int centre = rect.centerY();
        return centre >= rangeTop && centre <= rangeBottom;
    }

    private void playVideo(RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Children are scanned in layout order, so the first player inside the band wins and later
        // ones are not started.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            View player = child == null ? null : child.findViewById(playId);
            if (player instanceof GSYBaseVideoPlayer && inRange(player)) {
                GSYBaseVideoPlayer videoPlayer = (GSYBaseVideoPlayer) player;
                // An already-playing player is left alone, but the loop still ends there.
                if (!videoPlayer.isInPlayingState()) {
                    videoPlayer.startPlayLogic();
                }
                return;
            }
        }
    }
}
