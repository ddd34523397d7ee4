package com.renvivo.app.data.model.bean.cloud

/**
 * Each entry carries an integer code in type, running 0 to 11 without gaps.
 */
enum class FileType(val type: Int) {
    UNKNOWN(0),
    FOLDER(1),//文件夹
    IMAGE(2),//图片
    GIF(3),//gif动图
    VIDEO(4),//视频
    AUDIO(5),//音频
    TXT(6),
    PDF(7),
    WORD(8),
    EXCEL(9),
    PPT(10),
    ZPI(11)//作品包
}
