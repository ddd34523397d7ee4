/*
 * Native bridge for RTMP pushing, reached through one lazily created shared instance. The static
 * block loads the FFmpeg libraries and then myrtmp before any native method can run.
 */
package com.elrefen.myrtmp;

public class MyRtmpHandle {

    static {
        System.loadLibrary("avutil");
        System.loadLibrary("swscale");
        System.loadLibrary("postproc");
        System.loadLibrary("swresample");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("avfilter");
        System.loadLibrary("avdevice");
        System.loadLibrary("myrtmp");
    }

    private static MyRtmpHandle mInstance = null;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized MyRtmpHandle getInstance() {
        if (null == mInstance) {
            mInstance = new MyRtmpHandle();
        }
        return mInstance;
    }

    /**
    *@function 添加回调
    *
    */
    public native int setCallback(PushCallback callback);

    /**
    *@function 移除回调
    *
    */
    public native void removeCallback();

    public native int pushRtmpFile(String pushPath, String inputFilePath);

    public native int initVideo(String pushPath, int w, int h);

    public native int onFrameCallback(byte[] data);

    public native int initVideo2(String pushPath);

    public native int sendH264(byte[] buf, int size);

    public native int close();

    public native String getAvcodecConfiguration();

    public native void stop();
}
