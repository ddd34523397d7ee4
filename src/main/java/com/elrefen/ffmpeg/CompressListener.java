package com.elrefen.ffmpeg;

/**
 * How a running transcoding (MyFFmpeg.compressionVideo, addGifToVideoMix) reports its progress:
 * the job's id, the video's length and the time transcoded so far.
 */
public interface CompressListener {
    void onCompress(long id, int duration, int currentTime);
}
