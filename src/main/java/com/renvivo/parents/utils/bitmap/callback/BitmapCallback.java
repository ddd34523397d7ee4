package com.renvivo.parents.utils.bitmap.callback;

/**
 * 加载图片时的回调: 处理图片 (BitmapTransformationCallback) 或关注下载过程 (BitmapDownloadCallbackAdapter).
 */
public interface BitmapCallback {
}
