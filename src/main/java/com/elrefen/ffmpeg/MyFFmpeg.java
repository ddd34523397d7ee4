/*
 * Java side of a native FFmpeg-based transcoder. The public methods check the input file and
 * prepare the output directory, returning -1 on any failure, then pass the job to the native
 * transcoding call with an optional array of GIF overlays sorted by start frame. The native
 * libraries load once, when the class is initialized.
 */
package com.elrefen.ffmpeg;

import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyFFmpeg {
    static {
        // Loaded in this order on first use of the class. A missing library makes class
        // initialization fail with UnsatisfiedLinkError.
        System.loadLibrary("x264159");
        System.loadLibrary("avutil");
        System.loadLibrary("swscale");
        System.loadLibrary("postproc");
        System.loadLibrary("swresample");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("avfilter");
        System.loadLibrary("avdevice");
        System.loadLibrary("myffmpeg");
    }


    public int addGifToVideoMix(long id ,String path, String endpath, List<GifModel> list) {
        // Defaults to 640x360, bitrate 2097152 (2 x 1024 x 1024), and no progress listener.
        return addGifToVideoMix(id,path, endpath,640, 360,2097152,list,null);
    }
    public int addGifToVideoMix(long id,String path, String endpath,int width,int heigth,int bitrate,List<GifModel> list) {
        return addGifToVideoMix(id,path, endpath,width,heigth,bitrate,list,null);
    }

    public int addGifToVideoMix(long id,String path, String endpath,int width,int heigth,int bitrate,List<GifModel> list,CompressListener listener) {
        if (!FileHelper.isFileExists(path)) {
            return -1;
        }
        if (TextUtils.isEmpty(endpath)) {
            return -1;
        }
        if (!FileHelper.checkOrCreateDirectory(endpath)) {
            return -1;
        }
        GifModel[] data = null;
        if (null != list && list.size() > 0) {
            // Sorts by start_frame ascending in place, so the caller's list order changes too.
            Collections.sort(list, new Comparator<GifModel>() {
                @Override
                public int compare(GifModel gifModel, GifModel t1) {
                    return gifModel.start_frame - t1.start_frame;
                }
            });
            data = new GifModel[list.size()];
            // An overlay's slot is filled as soon as one of its frames is found. It stays null
            // when frame 0 is missing or count is 0. The first missing frame logs a warning and
            // ends the check for that overlay.
            for (int i = 0; i < list.size(); i++) {
                // 每一帧图片以 filename_序号.png 的形式存放
                for (int j = 0; j < list.get(i).count; j++) {
                    if (FileHelper.isFileExists(list.get(i).filename+"_"+j+".png")) {
                        data[i] = list.get(i);
                    } else {
                        Log.w("MyFFmpeg","Gif is destroyed");
                        break;
                    }
                }
            }
        }

        if (null != data){
            if (data.length == 0){
                data = null;
            }
        }
        int ret = transcoding(id,path, endpath,width,heigth,bitrate,data,listener);
        return ret;
    }

    public int compressionVideo(long id,String path, String endpath,int width,int heigth,int bitrate) {
        return compressionVideo(id,path, endpath,width,heigth,bitrate,null);
    }

    public int compressionVideo(long id,String path, String endpath,int width,int heigth,int bitrate,CompressListener listener) {
        if (!FileHelper.isFileExists(path)) {
            return -1;
        }
        if (TextUtils.isEmpty(endpath)) {
            return -1;
        }
        if (!FileHelper.checkOrCreateDirectory(endpath)) {
            return -1;
        }

        int ret = transcoding(id,path, endpath,width,heigth,bitrate,null,listener);
        return ret;
    }

    /**
     * synchronized, so concurrent calls on one instance run one after another.
     */
    private synchronized native int transcoding(long id,String path, String endpath,int width,int heigth,int bitrate,Object[] list,CompressListener listener);

    public native void stop();


    public VideoInfo getLocalVideoInfo(String path){
        if (!FileHelper.isFileExists(path)) {
            return null;
        }
        return getvideoinfo(path);
    }

    private native VideoInfo getvideoinfo(String path);

}
