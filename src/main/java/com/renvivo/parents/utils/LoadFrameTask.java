package com.renvivo.parents.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

/**
 * Loads frameCount frames spread evenly over the video, each scaled to width x height, and hands
 * each one to the listener on the main thread as soon as it is read.
 */
public class LoadFrameTask extends AsyncTask<Void, Bitmap, Void> {

    public interface OnLoadFrameListener {
        void onFrameReady(Bitmap bitmap);
    }

    private final PLMediaFile mMediaFile;
    private final int mFrameCount;
    private final int mWidth;
    private final int mHeight;
    private final OnLoadFrameListener mListener;

    public LoadFrameTask(Context context, PLMediaFile mediaFile, int frameCount, int width, int height,
                         OnLoadFrameListener listener) {
        mMediaFile = mediaFile;
        mFrameCount = frameCount;
        mWidth = width;
        mHeight = height;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        long step = mMediaFile.getDurationMs() / Math.max(mFrameCount, 1);
        for (int i = 0; i < mFrameCount && !isCancelled(); i++) {
            PLVideoFrame frame = mMediaFile.getVideoFrameByTime(i * step, true, mWidth, mHeight);
            publishProgress(frame == null ? null : frame.toBitmap());
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Bitmap... bitmaps) {
        if (mListener != null) {
            mListener.onFrameReady(bitmaps[0]);
        }
    }
}
