package com.renvivo.parents.listener;

/**
 * 视频加载时，出现异常进行的操作
 *
 */
public interface OnVideoErrorListener {
	/**
	 * 视频加载时，应该进行的操作
	 */
	public void videoErrorTimer();
}
