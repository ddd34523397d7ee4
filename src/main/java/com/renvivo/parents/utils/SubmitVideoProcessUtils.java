/*
 * Prepares a video for publishing off the main thread. On a new thread it either mixes stickers
 * into the video or only compresses it with FFmpeg, saves a cover image, optionally deletes the
 * source, and posts the final path and result code to the caller's Handler. Progress flows back
 * through one shared listener that scales FFmpeg progress into the callback stored by the latest
 * call, so overlapping calls share one callback and one MyFFmpeg instance.
 */
package com.renvivo.parents.utils;

import android.os.Handler;
import android.os.Message;

import com.renvivo.parents.data.OutVideoInfo;
import com.elrefen.ffmpeg.CompressListener;
import com.elrefen.ffmpeg.MyFFmpeg;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SubmitVideoProcessUtils {

    private static SubmitVideoProcessUtils submitVideoProcessUtils;//单例模式

    private MyFFmpeg myFFmpeg;

    private VideoProgerssCallBack callBack;

    /**
     * Creates the single instance lazily, taking the class lock only while it is still null.
     */
    public static SubmitVideoProcessUtils getInstace() {
        if (submitVideoProcessUtils == null) {
            synchronized (SubmitVideoProcessUtils.class) {
                if (submitVideoProcessUtils == null) {
                    submitVideoProcessUtils = new SubmitVideoProcessUtils();
                }
            }
        }
        return submitVideoProcessUtils;
    }

    private SubmitVideoProcessUtils() {

    }

    /**
     * 处理并发布视频
     */
    public void processAndPublishVideo(final String videoPath, final OutVideoInfo outVideoInfo, final Handler videoProcessHandle, VideoProgerssCallBack callBack) {
        // Stored in a field that the shared compressListener reads, so a later call replaces the
        // callback of one still running.
        this.callBack = callBack;
        MobclickAgent.onEvent(DataInitConfig.getInstance().getContext(), "f_a_video_add_gif");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (myFFmpeg == null) {
                    myFFmpeg = new MyFFmpeg();
                }
                String newUrl = com.renvivo.parents.video.recorder.Util.createFinalPath(DataInitConfig.getInstance().getContext());
                File newNewFile = new File(newUrl);
                String finalFileUrl = newUrl;
                int result;
                // A non-empty sticker list selects the mix path; otherwise the video is only
                // compressed. Both write to a fresh path from createFinalPath with the same size
                // arguments.
                if (outVideoInfo.gifModels != null && outVideoInfo.gifModels.size() != 0) {//有贴纸
                    result = myFFmpeg.addGifToVideoMix(0, videoPath, newNewFile.getAbsolutePath(), outVideoInfo.out_width, outVideoInfo.out_height, 5 * 1024 * 1024, outVideoInfo.gifModels, compressListener);
                } else {
                    //压缩视频
                    result = myFFmpeg.compressionVideo(0, videoPath, newNewFile.getAbsolutePath(), outVideoInfo.out_width, outVideoInfo.out_height, 5 * 1024 * 1024, compressListener);
                }
                //失败时改用原视频
                if (result < 0 && result != -4) {
                    // Negative codes other than -4 count as failure: the partial output is
                    // deleted, and if the source still exists its path is sent instead with result
                    // 0; otherwise the failing code and the deleted output path are sent. A result
                    // of -4 takes the success branch below.
                    com.renvivo.parents.video.recorder.Util.videoContentValues = null;
                    if (newNewFile.exists()) {
                        newNewFile.delete();
                    }
                    if (FileUtils.isFileExists(videoPath)) {
                        ProcessVideo.saveImg(videoPath);//保存封面
                        finalFileUrl = videoPath;
                        result = 0;
                    }
                } else {
                    ProcessVideo.saveImg(newNewFile.getAbsolutePath());//保存封面
                    com.renvivo.parents.video.recorder.Util.videoContentValues = null;
                    if (outVideoInfo.isDeleteSrc) {
                        //删除原视频
                        File file = new File(videoPath);
                        // String.replace changes every "mp4" in the path, not just the extension;
                        // when no png sibling exists, a jpg one is tried.
                        File pngFile = new File(videoPath.replace("mp4", "png"));

                        if (file.exists()) {
                            file.delete();
                        }
                        if (pngFile.exists()) {
                            pngFile.delete();
                        } else {
                            pngFile = new File(videoPath.replace("mp4", "jpg"));
                            if (pngFile.exists()) {
                                pngFile.delete();
                            }
                        }
                    }
                }
                // The result reaches the caller through its handler: obj is the final path and
                // arg1 the result code.
                Message message = videoProcessHandle.obtainMessage();
                message.obj = finalFileUrl;
                message.arg1 = result;
                videoProcessHandle.sendMessage(message);
            }
        }).start();
    }

    public interface VideoProgerssCallBack {
        void onProgress(int progress);
    }

    /**
     * 压缩回调
     */
    private CompressListener compressListener = new CompressListener() {
        @Override
        public void onCompress(long time, int totalTime, int progess) {
            if (callBack != null) {
                // Maps FFmpeg progress to the range 0 to 5: 50 of 100 gives 50 * 0.05 = 2.5,
                // truncated to 2.
                int sss = (int) (((float) progess / (float) (totalTime) * 100f) * 0.05);//压缩最多5%;
                callBack.onProgress(sss);
            }
        }
    };

}
