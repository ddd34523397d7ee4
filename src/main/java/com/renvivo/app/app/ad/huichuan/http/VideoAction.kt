package com.renvivo.app.app.ad.huichuan.http

/**
 * 视频的播放状态
 */
enum class VideoAction(val eid: Int) {
    /**
     * 自动播放
     */
    AUTOPLAY(1002),

    /**
     * 手动播放
     */
    MANUAL_PLAYBACK(1003),

    /**
     * 暂停播放
     */
    PAUSE_PLAYBACK(1005),

    /**
     * 播放完毕
     */
    FINISH_PLAY(6),

    /**
     * 退出播放
     */
    EXIT_PLAYBACK(1004);
}
