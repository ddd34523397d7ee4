/*
 * Opens the video record, preview and trim screens, and sizes the encoded output. The launchers
 * choose the length cap from the source tag: PUBLIC_HOMEWORK_PAGE gets the homework limit and
 * every other tag gets the default. The tag is passed on to the launched activity.
 * calculationVideoOutInfo turns a source width, height and bitrate into the output dimensions and
 * bitrate.
 */
package com.renvivo.parents.utils.qnvideo

import android.app.Activity

import com.renvivo.parents.activity.QNVideoTrimActivity
import com.renvivo.parents.activity.QnVideoPreviewActivity
import com.renvivo.parents.activity.QnVideoRecordActivity

class QnVideoHelp {
    companion object{
        const val VIDEO_RECORD_TIME = "VIDEO_RECORD_MAX_TIME"//最大录制
        const val VIDEO_TRIM_MAX_TIME = "video_trim_max_time"//可编辑的最大剪切时间
        /**
         * The homework cap is 60 000 ms (one minute), and the default cap is 360 000 ms (six
         * minutes).
         */
        const val HW_DEFAULT_MAX_RECORD_DURATION = 60 * 1000L
        const val DEFAULT_MAX_RECORD_DURATION = 60 * 1000L * 6
        const val DEFAULT_MIN_RECORD_DURATION = 3 * 1000L
        const val actionFinish = "renvivo.video.finish"

        // 区别具体的界面
        // 根据此类型，区别返回到具体的业务界面
        public const val PUBLIC_DYNAMIC_PAGE = 1
        public const val PUBLIC_HOMEWORK_PAGE = 2
        public const val PUBLIC_GROUPING_PAGE = 3//圈子
        public const val PUBLIC_NEWS_PAGE = 4//资讯
        public const val PUBLIC_FLOWER_PAGE = 5
        const val SOURCE_TAG = "REQUST_SOURCE_TAG"

        /**
         * Any tag other than PUBLIC_HOMEWORK_PAGE, including unknown values, gets the six-minute
         * cap.
         */
        fun launchToQnVideoRecord(ctx: Activity,sourceTag:Int){
            if (sourceTag == PUBLIC_HOMEWORK_PAGE)QnVideoRecordActivity.launch(ctx,sourceTag, HW_DEFAULT_MAX_RECORD_DURATION)
            else QnVideoRecordActivity.launch(ctx,sourceTag, DEFAULT_MAX_RECORD_DURATION)
        }

        fun launchToQnVideoPreview(ctx: Activity,path:String,sourceTag:Int){
            QnVideoPreviewActivity.launch(ctx, path,sourceTag)
        }

        fun launchToQnVideoTirm(ctx: Activity,path:String,sourceTag:Int){
            if (sourceTag == PUBLIC_HOMEWORK_PAGE) QNVideoTrimActivity.launch(ctx,sourceTag, path,HW_DEFAULT_MAX_RECORD_DURATION)
            else QNVideoTrimActivity.launch(ctx,sourceTag, path, DEFAULT_MAX_RECORD_DURATION)
        }

        /**
         * Sources up to 720 wide keep their size and get at most 2 000 000 bitrate. Wider sources
         * are resized to known targets and get at most 3 000 000.
         */
        fun calculationVideoOutInfo(videoWidth: Int, videoHeight: Int,bitRate:Int): VideoInfo{
            var newWidth: Int
            var newHeight: Int
            var videoBit=3*1000*1000
            if(videoWidth <= 720){
                newWidth=videoWidth
                newHeight=videoHeight
                videoBit=2*1000*1000
                // A lower source bitRate is kept, e.g. 1 500 000 stays 1 500 000.
                if(bitRate<2*1000*1000)videoBit=bitRate
            }else{
                // These are exact float comparisons, e.g. 1080x1920 has the ratio 0.5625 and
                // becomes 720x1280.
                if((videoWidth.toFloat()/videoHeight.toFloat())==0.5625f){
                    newWidth=720
                    newHeight=1280
                }else if((videoWidth.toFloat()/videoHeight.toFloat())==1.3333334f){
                    newWidth=640
                    newHeight=480
                }else if((videoWidth>videoHeight)){
                    newWidth=720
                    newHeight=(720*(videoHeight.toFloat()/videoWidth.toFloat())).toInt()
                }else{
                    // For portrait, the height is fixed at 720 and the width is scaled, e.g.
                    // 1000x1500 becomes 480x720.
                    newWidth=(720*(videoWidth.toFloat()/videoHeight.toFloat())).toInt()
                    newHeight=720
                }
                if(bitRate<3*1000*1000)videoBit=bitRate
            }
            return VideoInfo(newWidth, newHeight, videoBit)
        }
    }
    /**
     * Mutable result holder, and videoBitrate uses the same unit as the bitRate argument.
     */
    class VideoInfo(var outWidth: Int, var outHeight: Int, var videoBitrate: Int)
}
