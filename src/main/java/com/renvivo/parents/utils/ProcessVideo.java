/*
 * Runs a video through an FFmpeg wrapper on a background thread, either compressing it or mixing
 * GIF overlays into it, and reports back through the caller's Handler. When the result counts as
 * success, it saves a PNG first-frame image beside the output and can delete the source video with
 * its png or jpg cover. On failure it deletes the partial output instead. In both cases the
 * Handler receives the output path in obj and the FFmpeg result code in arg1, so the receiver must
 * check arg1 before using the path.
 */
package com.renvivo.parents.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.renvivo.parents.data.OutVideoInfo;
import com.elrefen.ffmpeg.MyFFmpeg;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProcessVideo {
    /**
     * Records an analytics event, then does all work on a new thread so the caller returns at
     * once; the result arrives later on the Handler's own thread.
     */
    public static void processAndPublishVideo(final String videoSrcPath, final OutVideoInfo outVideoInfo, final Handler videoProcessHandle) {
        MobclickAgent.onEvent(DataInitConfig.getInstance().getContext(),
                "f_a_video_add_gif");
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyFFmpeg mp = new MyFFmpeg();
                // The output path is created once and reused for the write and for the message, so
                // the receiver gets the same path even when the file has been deleted after a
                // failure.
                String path = com.renvivo.parents.video.recorder.Util.createFinalPath(DataInitConfig.getInstance().getContext());
                File f = new File(path);
                int result;
                // A null or empty GIF list selects plain compression; any GIF models select the
                // mixing call, which gets the same size arguments.
                if(outVideoInfo.gifModels==null||outVideoInfo.gifModels.size()==0){
                    // 视频压缩
                    result = mp.compressionVideo(0, videoSrcPath, f.getAbsolutePath(), outVideoInfo.out_width, outVideoInfo.out_height, 1048576 * 1);
                }else{
                    // 添加GIF动画
                    result = mp.addGifToVideoMix(0, videoSrcPath, f.getAbsolutePath(), outVideoInfo.out_width, outVideoInfo.out_height, 1048576*1,outVideoInfo.gifModels);
                }
                // Non-negative codes and -4 both count as having produced an output; every other
                // negative code takes the cleanup branch.
                if(result >= 0 || result==-4) {
                    // save first image
                    saveImg(f.getAbsolutePath());
                    // The shared recorder values are cleared in both branches.
                    com.renvivo.parents.video.recorder.Util.videoContentValues = null;

                    if (outVideoInfo.isDeleteSrc) {
                        File file = new File(videoSrcPath);
                        // replace swaps every "mp4" in the whole path, not only the extension,
                        // e.g. "/mp4dir/a.mp4" becomes "/pngdir/a.png".
                        File imgPng = new File(videoSrcPath.replace("mp4", "png"));
                        if (file.exists()) {
                            file.delete();
                        }
                        if (imgPng.exists()) {
                            imgPng.delete();
                        }else{
                            File imgjpg = new File(videoSrcPath.replace("mp4", "jpg"));
                            if (imgjpg.exists()) {
                                imgjpg.delete();
                            }
                        }
                    }
                }else  {
                    com.renvivo.parents.video.recorder.Util.videoContentValues = null;
                    if(f.exists()){
                        f.delete();
                    }
                }

                // Sent after either branch, so the Handler hears about success and failure alike.
                Message m = videoProcessHandle.obtainMessage();
                m.obj = path;
                m.arg1 = result;
                videoProcessHandle.sendMessage(m);
            }
        }).start();
    }

    /**
     * Writes a full-screen-kind thumbnail of the video as a PNG at the path with "mp4" replaced by
     * "png". Returns quietly when no thumbnail can be made; write errors are printed, not thrown.
     */
    public static void saveImg(String srcPathVideo) {
        Bitmap bitmapVideo = null;
        try {
            bitmapVideo = ThumbnailUtils.createVideoThumbnail(srcPathVideo, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            if (bitmapVideo == null) {
                return;
            }
            OutputStream outputStream = null;
            String pngSrcPathVideo = srcPathVideo.replace("mp4", "png");
            try {
                File fileVideo = new File(pngSrcPathVideo);
                outputStream = new FileOutputStream(fileVideo);
                bitmapVideo.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            // The outer finally recycles the bitmap even when writing the PNG failed.
            if (bitmapVideo != null && !bitmapVideo.isRecycled()) {
                bitmapVideo.recycle();
                System.gc();
            }
        }
    }
}
