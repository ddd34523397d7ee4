package com.elrefen.ffmpeg;

/**
 * What the native probe reads from a local video (MyFFmpeg.getLocalVideoInfo): its length in
 * seconds, size in pixels, rotation in degrees and number of frames.
 */
public class VideoInfo {
    public int duration;
    public int width;
    public int height;
    public int rotate;
    public int frames;
}
