package com.renvivo.app.ui.lives.activity

/**
 * describe:  摄像头点击事件回调
 */
interface OnCameraClickCallback {

    /**
     *  @param classIndex 第几个班级 从 0 开始
     *  @param index 第几个摄像头 从 0 开始
     */
    fun onCameraClick(classIndex:Int,index:Int)

}
