package com.renvivo.app.data.model.bean

/**
 *
文件存储类型枚举：
camera  cloud  im  listening meeting log cameraFrame pbl moment
 */
class UploadFileDirType {

    /**
     * These const strings are inlined into callers at compile time, so changing one requires
     * recompiling all users. The class itself holds no state.
     */
    companion object {

        // 摄像头图片存储
        const val CAMERA = "camera"

        // 摄像头云存视频
        const val CLOUD = "cloud"

        // 通讯模块视频,图片，语音
        const val IM = "im"

        // 听课
        const val LISTENING = "listening"

        // 会议
        const val MEETING = "meeting"

        // 日志
        const val LOG = "log"

        // 摄像头视频图片
        const val CAMERA_FRAME = "cameraFrame"

        // pbl大作业
        const val PBL = "pbl"

        // 瞬息精彩
        const val MOMENT = "moment"
    }
}
