/*
 * Each frame is a message posted on a main-looper handler, so frames run on the main thread
 * whichever thread builds the animation, and release, which empties that handler's queue, stops
 * playback at once.
 */
package com.renvivo.parents.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays drawable frames as the image's background, one every `duration` ms, from the moment it is
 * made; once through, or again and again when repeat is set. The listener hears start, each repeat and the end.
 */
public class FrameAnimation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationRepeat();

        void onAnimationEnd();
    }

    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AnimationListener mListener;
    private boolean mStopped;
    private boolean mStarted;

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        mImageView = imageView;
        mFrameRes = frameRes == null ? new int[0] : frameRes;
        mDuration = duration;
        mIsRepeat = isRepeat;
        // The first frame is posted, not run, so a listener set right after construction on the
        // main thread still hears onAnimationStart.
        mHandler.post(() -> play(0));
    }

    public void setAnimationListener(AnimationListener listener) {
        mListener = listener;
    }

    public void release() {
        mStopped = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void play(int index) {
        if (mStopped) {
            return;
        }
        // mStarted makes onAnimationStart fire once, not again at each repeat.
        if (!mStarted) {
            mStarted = true;
            if (mListener != null) {
                mListener.onAnimationStart();
            }
        }
        if (index >= mFrameRes.length) {
            // An empty frame list never repeats, which would otherwise recurse without end; it
            // ends at once.
            if (mIsRepeat && mFrameRes.length > 0) {
                if (mListener != null) {
                    mListener.onAnimationRepeat();
                }
                play(0);
            } else if (mListener != null) {
                mListener.onAnimationEnd();
            }
            return;
        }
        // Ids of 0 or less are skipped but still take their full duration.
        if (mFrameRes[index] > 0) {
            mImageView.setBackgroundResource(mFrameRes[index]);
        }
        mHandler.postDelayed(() -> play(index + 1), mDuration);
    }
}
